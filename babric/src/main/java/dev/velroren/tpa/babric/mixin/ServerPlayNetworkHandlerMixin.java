/*
 * Runs at the head of method_836 on class_11 and passes the incoming string together with the
 * shadowed field_920 to BabricCommands.handleCommand. A true result cancels method_836, so the
 * original handling never sees that text.
 */
package dev.velroren.tpa.babric.mixin;

import dev.velroren.tpa.babric.BabricCommands;

import net.minecraft.class_11;
import net.minecraft.class_69;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11.class)
public abstract class ServerPlayNetworkHandlerMixin {
    @Shadow
    private class_69 field_920;

    @Inject(method = "method_836(Ljava/lang/String;)V", at = @At("HEAD"), cancellable = true)
    private void yethsTpa$handleCommand(String message, CallbackInfo ci) {
        if (BabricCommands.handleCommand(message, field_920)) ci.cancel();
    }
}
