/*
 * Runs the TPA manager's tick on each server update, using the server, manager and adapter that
 * BtaBabricBootstrap.attach supplied.
 */
package dev.velroren.tpa.btababric;

import dev.velroren.tpa.TpaManager;

import net.minecraft.core.net.IUpdatePlayerListBox;
import net.minecraft.server.MinecraftServer;

/**
 * Per-tick manager.tick(), registered via MinecraftServer.addPlayerListBox in
 * BtaBabricBootstrap.attach(...). Re-binds the adapter to its server every tick.
 */
final class BtaBabricTickHook implements IUpdatePlayerListBox {

    private final MinecraftServer server;
    private final TpaManager manager;
    private final BtaBabricAdapter adapter;

    BtaBabricTickHook(MinecraftServer server, TpaManager manager, BtaBabricAdapter adapter) {
        this.server = server;
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public void update() {
        // The adapter is rebound first so that the adapter calls made during this tick use this
        // server.
        adapter.setServer(server);
        manager.tick();
    }

}
