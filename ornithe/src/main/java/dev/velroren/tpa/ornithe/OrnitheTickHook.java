/*
 * On each tick callback, points the adapter at the server and collects the UUIDs of the online
 * players from the server's player manager. Each UUID seen in the previous pass but missing now is
 * reported to the manager as having left. The new set is then kept, and the manager ticks.
 * knownPlayers is the only state carried from one call to the next.
 */
package dev.velroren.tpa.ornithe;

import dev.velroren.tpa.TpaManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.unmapped.C_03832126;
import net.minecraft.unmapped.C_29639016;
import net.minecraft.unmapped.C_49202226;

/**
 * Per-tick hook installed via {@code MinecraftServer.m_24899969}. Detects
 * disconnects by diffing the online set against last pass's set, then
 * ticks the manager.
 */
final class OrnitheTickHook implements C_03832126 {
    private final MinecraftServer server;
    private final TpaManager manager;
    private final OrnitheAdapter adapter;
    /**
     * UUIDs online during the previous pass; empty before the first tick, so that pass reports no
     * departures.
     */
    private final Set<UUID> knownPlayers = new HashSet<>();

    OrnitheTickHook(MinecraftServer server, TpaManager manager, OrnitheAdapter adapter) {
        this.server = server;
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public void m_65302345() {
        adapter.setServer(server);
        Set<UUID> currentPlayers = new HashSet<>();
        C_29639016 playerManager = server.m_49852985();
        if (playerManager != null) {
            for (Object entry : playerManager.f_62748363) {
                // Entries that are not C_49202226 are skipped.
                if (entry instanceof C_49202226) {
                    currentPlayers.add(OrnitheAdapter.uuidForPlayer((C_49202226) entry));
                }
            }
        }
        // Example: known {A, B} and current {B} gives one playerLeft(A); a newly joined player
        // causes no call here.
        for (UUID known : knownPlayers) {
            if (!currentPlayers.contains(known)) {
                manager.playerLeft(known);
            }
        }
        knownPlayers.clear();
        knownPlayers.addAll(currentPlayers);

        // Departures are always reported before manager.tick in the same pass.
        manager.tick();
    }
}
