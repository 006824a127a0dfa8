/*
 * Sets the mod up on a dedicated server by creating one adapter and one TpaManager, then hooking
 * command registration, end-of-tick and disconnect events to that manager.
 */
package dev.velroren.tpa.fabric;

import dev.velroren.tpa.TpaManager;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class YethsTpaMod implements DedicatedServerModInitializer {

    private TpaManager manager;

    @Override
    public void onInitializeServer() {
        FabricAdapter adapter = new FabricAdapter();
        manager = new TpaManager(adapter);
        // Runs before any server has been handed to the adapter, so any player or world lookups
        // made here find nothing.
        manager.init();

        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) ->
            FabricCommands.register(dispatcher, manager));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Handing the server over before tick() lets the manager's adapter calls during that
            // tick resolve players and worlds.
            adapter.setServer(server);
            manager.tick();
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            manager.playerLeft(handler.field_14140.method_5667()));
    }
}
