/*
 * Injects at the start of PlayerList.playerLoggedOut, so the TPA manager receives the leaving
 * player's UUID through BtaBabricBootstrap.playerLeft before the server's own logout handling
 * runs.
 */
package dev.velroren.tpa.btababric.mixin;

import dev.velroren.tpa.btababric.BtaBabricAdapter;
import dev.velroren.tpa.btababric.BtaBabricBootstrap;

import net.minecraft.server.entity.player.PlayerServer;
import net.minecraft.server.net.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Notifies the manager when a player disconnects.
 */
@Mixin(PlayerList.class)
public abstract class PlayerListMixin {

    /**
     * Each PlayerList gets its own adapter, which playerLeft binds to the leaving player's server.
     */
    @Unique
    private final BtaBabricAdapter yethsTpa$adapter = new BtaBabricAdapter();

    @Inject(method = "playerLoggedOut", at = @At("HEAD"))
    private void yethsTpa$playerLeft(PlayerServer player, CallbackInfo ci) {
        BtaBabricBootstrap.playerLeft(yethsTpa$adapter, player);
    }

}
