/*
 * Mixes into C_99660737. Before its m_21987675 handler processes a C_16198061 packet, the packet's
 * string is offered to OrnitheCommands.handleCommand, and the handler is cancelled when that call
 * claims it.
 */
package dev.velroren.tpa.ornithe;

import net.minecraft.unmapped.C_16198061;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_99660737;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(C_99660737.class)
public abstract class ServerPlayNetworkHandlerMixin {

    /**
     * Shadows the handler's own C_49202226 field, so the command is dispatched for that
     * connection's player.
     */
    @Shadow
    public C_49202226 f_49078788;

    @Inject(method = "m_21987675", at = @At("HEAD"), cancellable = true)
    private void yethsTpa$handleCommand(C_16198061 packet, CallbackInfo ci) {
        if (packet == null) return;
        if (OrnitheCommands.handleCommand(packet.m_62454108(), f_49078788)) {
            ci.cancel();
        }
    }
}
