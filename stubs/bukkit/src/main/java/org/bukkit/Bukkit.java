package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's static gateway to the running server. */
public final class Bukkit {
    public static Server server;

    private Bukkit() {}

    public static Player getPlayer(UUID id) {
        return server.players.get(id);
    }

    public static Player getPlayerExact(String name) {
        for (Player player : server.players.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    /** The stand-in's one region thread owns every entity and location. */
    public static boolean isOwnedByCurrentRegion(Entity entity) {
        return Thread.currentThread() == server.region;
    }

    public static boolean isOwnedByCurrentRegion(Location location) {
        return Thread.currentThread() == server.region;
    }
}
