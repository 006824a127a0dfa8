package dev.velroren.tpa.btababric.mixin;

import dev.velroren.tpa.btababric.BtaBabricBootstrap;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ties the mod to run: attach when it starts, shutdown when it returns.
 */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    @Inject(method = "run", at = @At("HEAD"))
    private void yethsTpa$attach(CallbackInfo ci) {
        // Runs as the server starts; attach adds the tick hook once.
        BtaBabricBootstrap.attach((MinecraftServer) (Object) this);
    }

    /**
     * A RETURN injection does not fire when run exits by throwing, so shutdown is then skipped.
     */
    @Inject(method = "run", at = @At("RETURN"))
    private void yethsTpa$shutdown(CallbackInfo ci) {
        // run returns once the server has stopped.
        BtaBabricBootstrap.shutdown();
    }
}
