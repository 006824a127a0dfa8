/*
 * Registered by BabricBootstrap.attach through method_2158. Each method_148 call refreshes the
 * adapter's server, collects the name-derived UUIDs of all class_69 entries in field_578, and
 * calls playerLeft for every UUID present on the previous call but absent now. The known set is
 * then replaced, and manager.tick runs last.
 */
package dev.velroren.tpa.babric;

import dev.velroren.tpa.TpaManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_46;
import net.minecraft.class_69;
import net.minecraft.server.MinecraftServer;

final class BabricTickHook implements class_46 {
    private final MinecraftServer server;
    private final TpaManager manager;
    private final BabricAdapter adapter;
    /**
     * UUIDs from the previous call; it starts empty, so players online at the first call are never
     * reported as leaving.
     */
    private final Set<UUID> knownPlayers = new HashSet<>();

    BabricTickHook(MinecraftServer server, TpaManager manager, BabricAdapter adapter) {
        this.server = server;
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public void method_148() {
        adapter.setServer(server);
        Set<UUID> current = new HashSet<>();
        if (server.field_2842 != null) {
            for (Object object : server.field_2842.field_578) {
                if (object instanceof class_69) current.add(BabricAdapter.uuidForPlayer((class_69) object));
            }
        }
        // Players seen last tick but gone now have left the server.
        for (UUID id : knownPlayers) {
            if (!current.contains(id)) manager.playerLeft(id);
        }
        knownPlayers.clear();
        knownPlayers.addAll(current);
        // Departures are reported before tick, so the manager no longer counts those players when
        // it ticks.
        manager.tick();
    }
}
