/*
 * Server entry point that builds the adapter and TpaManager, registers the command and hooks tick
 * and disconnect events. At the end of every server tick the current server is handed to the
 * adapter before the combat scan and manager tick. Those steps depend on adapter lookups, which
 * see nothing until a server is set. Disconnects pass the leaving player's UUID to the manager.
 */
package dev.velroren.tpa.legacyfabric;

import dev.velroren.tpa.TpaManager;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.legacyfabric.fabric.api.command.v2.CommandRegistrar;
import net.legacyfabric.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.legacyfabric.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1561;
import net.minecraft.class_1699;
import net.minecraft.class_798;
import net.minecraft.server.MinecraftServer;

public class YethsTpaMod implements DedicatedServerModInitializer {
    private TpaManager manager;

    @Override
    public void onInitializeServer() {
        LegacyFabricAdapter adapter = new LegacyFabricAdapter();
        manager = new TpaManager(adapter);
        manager.init();

        CommandRegistrar.EVENT.register((dispatcher, dedicated) -> LegacyFabricCommands.register(dispatcher, manager));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Must come before scanCombat and tick, since both rely on the adapter resolving
            // players through this server.
            adapter.setServer(server);
            scanCombat(server, manager);
            manager.tick();
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                manager.playerLeft(handler.field_8928.method_6099()));
    }

    // Marks players who were recently attacked by another player as in combat.
    private static void scanCombat(MinecraftServer server, TpaManager manager) {
        for (class_798 player : server.method_3004().method_10783()) {
            class_1561 tracker = player.method_6123();
            // Players whose tracker reports a value above 1 are skipped for this tick.
            if (tracker.method_10916() > 1) continue;
            class_1699 attacker = tracker.method_6077();
            // Only attackers that are themselves player objects mark combat; other attackers are
            // ignored.
            if ((Object) attacker instanceof class_798 attackingPlayer) {
                // The attacker's UUID goes first and the victim's second.
                manager.markCombat(attackingPlayer.method_6099(), player.method_6099());
            }
        }
    }
}
