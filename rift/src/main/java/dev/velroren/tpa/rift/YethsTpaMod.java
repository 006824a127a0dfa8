/*
 * Serves as the Rift listener that owns one adapter and one manager, registers the commands, and
 * drives the manager from the server tick. On each tick it gives the adapter the server, reports
 * players who left, records combat, and then ticks the manager, in that order.
 */
package dev.velroren.tpa.rift;

import com.mojang.brigadier.CommandDispatcher;

import dev.velroren.tpa.TpaManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.dimdev.rift.listener.CommandAdder;
import org.dimdev.rift.listener.ServerTickable;

import unnamed.afa;
import unnamed.bu;
import unnamed.tf;

public class YethsTpaMod implements CommandAdder, ServerTickable {
    private final RiftAdapter adapter = new RiftAdapter();
    private final TpaManager manager = new TpaManager(adapter);
    /**
     * Holds the UUIDs seen on the previous tick, used to detect who has left since then.
     */
    private final Set<UUID> onlinePlayers = new HashSet<>();

    private boolean initialized;

    @Override
    public void registerCommands(CommandDispatcher<bu> dispatcher) {
        // Init runs once, whichever of command registration or the first tick comes first.
        ensureInit();
        RiftCommands.register(dispatcher, manager);
    }

    @Override
    public void serverTick(MinecraftServer server) {
        ensureInit();
        adapter.setServer(server);
        syncPlayers(server);
        scanCombat(server);
        manager.tick();
    }

    private void ensureInit() {
        if (!initialized) {
            manager.init();
            initialized = true;
        }
    }

    private void syncPlayers(MinecraftServer server) {
        Set<UUID> current = new HashSet<>();
        for (tf player : server.ac().v()) {
            current.add(player.bt());
        }
        // Takes the difference of the two sets: previous {A, B} and current {B, C} call
        // playerLeft(A) only. Joins are not reported.
        Set<UUID> left = new HashSet<>(onlinePlayers);
        left.removeAll(current);
        for (UUID id : left) {
            manager.playerLeft(id);
        }
        onlinePlayers.clear();
        onlinePlayers.addAll(current);
    }

    private void scanCombat(MinecraftServer server) {
        for (tf player : server.ac().v()) {
            // Skips tf values whose aB is zero or less. For the rest, if cu().c() is a tf,
            // markCombat gets that value's UUID first and this player's UUID second.
            if (player.aB <= 0) continue;
            afa attacker = player.cu().c();
            if (attacker instanceof tf) {
                tf attackerPlayer = (tf) attacker;
                manager.markCombat(attackerPlayer.bt(), player.bt());
            }
        }
    }
}
