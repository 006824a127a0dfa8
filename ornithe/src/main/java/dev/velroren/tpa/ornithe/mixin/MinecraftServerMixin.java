/*
 * Ties the bootstrap to the server lifecycle: at the head of run it attaches the manager and tick
 * hook to this server, and at the head of m_68213073 it shuts the manager down.
 */
package dev.velroren.tpa.ornithe.mixin;

import dev.velroren.tpa.ornithe.OrnitheBootstrap;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net/minecraft/server/MinecraftServer", remap = false)
public abstract class MinecraftServerMixin {

    @Inject(method = "run", at = @At("HEAD"), remap = false)
    private void yethsTpa$attach(CallbackInfo ci) {
        // The cast through Object lets the mixin instance be used as the target MinecraftServer at
        // runtime.
        OrnitheBootstrap.attach((MinecraftServer) (Object) this);
    }

    @Inject(method = "m_68213073", at = @At("HEAD"), remap = false)
    private void yethsTpa$shutdown(CallbackInfo ci) {
        OrnitheBootstrap.shutdown();
    }
}
