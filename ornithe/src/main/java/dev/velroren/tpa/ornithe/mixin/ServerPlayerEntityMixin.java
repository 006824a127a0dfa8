/*
 * After m_40469716 returns true on a player, records combat in the manager between the attacking
 * player and this player. The attacker is found from the damage source. m_24947399 is tried first,
 * then m_93915426 if it is a player. Last comes that direct entity's f_51018179 when it is a
 * C_29057998.
 */
package dev.velroren.tpa.ornithe.mixin;

import dev.velroren.tpa.TpaManager;
import dev.velroren.tpa.ornithe.OrnitheAdapter;
import dev.velroren.tpa.ornithe.OrnitheBootstrap;

import java.util.UUID;

import net.minecraft.unmapped.C_29057998;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_83334639;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/unmapped/C_49202226", remap = false)
public abstract class ServerPlayerEntityMixin {

    @Inject(method = "m_40469716", at = @At("RETURN"), remap = false)
    private void yethsTpa$markCombat(C_83334639 source, int amount, CallbackInfoReturnable<Boolean> cir) {
        // A false return marks nothing.
        if (!cir.getReturnValueZ()) return;
        TpaManager manager = OrnitheBootstrap.manager();
        // No manager exists before the bootstrap has initialized, so no combat is marked then.
        if (manager == null) return;
        UUID attackerId = resolveAttacker(source);
        // Damage with no player behind it marks nothing.
        if (attackerId == null) return;
        manager.markCombat(attackerId, OrnitheAdapter.uuidForPlayer((C_49202226) (Object) this));
    }

    /**
     * Checks run in a fixed order. Example: m_24947399 is not a player, m_93915426 is a
     * C_29057998, and its f_51018179 is a player, so that player's UUID is returned.
     */
    private static UUID resolveAttacker(C_83334639 source) {
        if (source == null) return null;
        C_42232651 attacker = source.m_24947399();
        if (attacker instanceof C_49202226) {
            return OrnitheAdapter.uuidForPlayer((C_49202226) attacker);
        }
        C_42232651 direct = source.m_93915426();
        if (direct instanceof C_49202226) {
            return OrnitheAdapter.uuidForPlayer((C_49202226) direct);
        }
        if (direct instanceof C_29057998) {
            C_42232651 shooter = ((C_29057998) direct).f_51018179;
            if (shooter instanceof C_49202226) {
                return OrnitheAdapter.uuidForPlayer((C_49202226) shooter);
            }
        }
        return null;
    }
}
