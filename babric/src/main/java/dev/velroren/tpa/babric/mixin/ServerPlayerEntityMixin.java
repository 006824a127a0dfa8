/*
 * After method_1355 on class_69 returns true, records a combat pair with TpaManager.markCombat,
 * passing the attacker's UUID first and the damaged entity's UUID second. A false return, a
 * missing manager or a source that does not resolve to a player records nothing.
 */
package dev.velroren.tpa.babric.mixin;

import dev.velroren.tpa.TpaManager;
import dev.velroren.tpa.babric.BabricAdapter;
import dev.velroren.tpa.babric.BabricBootstrap;

import java.util.UUID;

import net.minecraft.class_127;
import net.minecraft.class_410;
import net.minecraft.class_57;
import net.minecraft.class_69;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_69.class)
public abstract class ServerPlayerEntityMixin {
    @Inject(method = "method_1355(Lnet/minecraft/class_57;I)Z", at = @At("RETURN"))
    private void yethsTpa$markCombat(class_57 damageSource, int amount, CallbackInfoReturnable<Boolean> cir) {
        // Only calls that returned true are recorded.
        if (!cir.getReturnValueZ()) return;
        TpaManager manager = BabricBootstrap.manager();
        if (manager == null) return;
        UUID attacker = resolveAttacker(damageSource);
        if (attacker == null) return;
        manager.markCombat(attacker, BabricAdapter.uuidForPlayer((class_69) (Object) this));
    }

    // Direct player hits, or projectiles shot by a player.
    private static UUID resolveAttacker(class_57 damageSource) {
        if (damageSource instanceof class_69) {
            return BabricAdapter.uuidForPlayer((class_69) damageSource);
        }
        // The cast through Object lets this check compile even when javac treats the declared
        // types as unrelated; at runtime the source can still be a class_410.
        if ((Object) damageSource instanceof class_410) {
            class_127 owner = ((class_410) (Object) damageSource).field_1576;
            // A null or non-class_69 owner fails the instanceof check, so such sources fall
            // through to null.
            if ((Object) owner instanceof class_69) return BabricAdapter.uuidForPlayer((class_69) (Object) owner);
        }
        return null;
    }
}
