/*
 * Credits landed hits on a player to the attacking player through TpaManager.markCombat. A direct
 * hit from a player, or an arrow whose owner is a player, yields an attacker UUID. Any other
 * source is ignored.
 */
package dev.velroren.tpa.btababric.mixin;

import dev.velroren.tpa.TpaManager;
import dev.velroren.tpa.btababric.BtaBabricBootstrap;

import java.util.UUID;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.server.entity.player.PlayerServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes server-side player damage into TpaManager.markCombat.
 * The attacker is either a player hitting directly or the player owning an arrow.
 */
@Mixin(PlayerServer.class)
public abstract class PlayerServerMixin {

    /**
     * Injecting at RETURN lets the hook read whether hurt reported the damage as applied.
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void yethsTpa$markCombat(Entity source, int damage, DamageType damageType,
                                     CallbackInfoReturnable<Boolean> cir) {
        // only hits that actually landed count.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) return;
        TpaManager manager = BtaBabricBootstrap.manager();
        // Before the bootstrap has built a manager, hits are not recorded.
        if (manager == null) return;
        UUID attacker = resolveAttacker(source);
        // Mobs, environmental damage and a null source all leave no player attacker.
        if (attacker == null) return;
        // The cast through Object is needed because this class is not statically a PlayerServer,
        // although at runtime it is the mixin target.
        manager.markCombat(attacker, ((PlayerServer) (Object) this).uuid);
    }

    private static UUID resolveAttacker(Entity source) {
        if (source instanceof PlayerServer) {
            return ((PlayerServer) source).uuid;
        }
        if (source instanceof ProjectileArrow) {
            // Arrows count only when their owner is a player; for example, skeleton arrows are
            // ignored.
            Mob owner = ((ProjectileArrow) source).owner;
            if (owner instanceof PlayerServer) return ((PlayerServer) owner).uuid;
        }
        return null;
    }

}
