/*
 * At the head of m_21987675, hands the packet's f_07603144 and the handler's player to
 * OrnitheCommands, which decides whether the original method still runs.
 */
package dev.velroren.tpa.ornithe.mixin;

import dev.velroren.tpa.ornithe.OrnitheCommands;

import net.minecraft.unmapped.C_47185453;
import net.minecraft.unmapped.C_49202226;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Passes incoming chat/command packets to the mod's command handler and
 * cancels vanilla handling when the mod consumed the command.
 */
@Mixin(targets = "net/minecraft/unmapped/C_99660737", remap = false)
public abstract class ServerPlayNetworkHandlerMixin {

    /**
     * Shadowed field of the target class, passed on as the sender of the packet.
     */
    @Shadow(remap = false)
    public C_49202226 f_49078788;

    @Inject(method = "m_21987675", at = @At("HEAD"), cancellable = true, remap = false)
    private void yethsTpa$handleCommand(C_47185453 packet, CallbackInfo ci) {
        // A null packet is left to the original method unchanged.
        if (packet == null) return;
        if (OrnitheCommands.handleCommand(packet.f_07603144, f_49078788)) {
            // Cancelling at HEAD skips the entire original method, so vanilla never processes a
            // command the mod consumed.
            ci.cancel();
        }
    }
}
