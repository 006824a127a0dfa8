/*
 * Implements the platform adapter with plain collections so the core's tests can run without a
 * server. join registers a player with a location and an empty chat log, the overridden methods
 * read and write those maps, and read replays the chat log. Tests set granted, solid, hazards and
 * mobs directly, and most lookups expect the player to have joined first.
 */
package dev.velroren.tpa;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** An in-memory server for the core's tests: players, their chat, permissions and blocks. */
class TestAdapter implements Adapter {
    /**
     * Keeps join order, so onlinePlayerNames lists players in the order they joined.
     */
    final Map<String, UUID> players = new LinkedHashMap<>();
    final Map<UUID, Location> locations = new HashMap<>();
    final Map<UUID, List<String>> chat = new HashMap<>();
    /**
     * Permission nodes held by every player at once, since hasPermission ignores which player
     * asks.
     */
    final Set<String> granted = new HashSet<>();
    /**
     * Block keys are "x,y,z" with the world left out, so marking (1, 64, 0) as solid means adding
     * "1,64,0".
     */
    final Set<String> solid = new HashSet<>();
    final Set<String> hazards = new HashSet<>();
    int mobs;
    final Path dir;

    TestAdapter(Path dir) {
        this.dir = dir;
    }

    UUID join(String name, double x) {
        // The id depends only on the name's bytes, so joining "alice" twice gives the same UUID
        // and replaces her location and chat log.
        UUID id = UUID.nameUUIDFromBytes(name.getBytes());
        players.put(name, id);
        locations.put(id, new Location("world", x, 64, 0, 0, 0));
        chat.put(id, new ArrayList<>());
        return id;
    }

    /** Everything the player read, one line each. */
    String read(UUID player) {
        // Only for joined players, since an unknown id has no chat list to join.
        return String.join("\n", chat.get(player));
    }

    @Override public void sendMessage(UUID player, String text, ChatColor color) { chat.get(player).add(text); }
    @Override public void teleport(UUID player, Location loc) { locations.put(player, loc); }
    @Override public Location getLocation(UUID player) { return locations.get(player); }
    @Override public boolean isOnline(UUID player) { return players.containsValue(player); }
    @Override public UUID playerUuid(String name) { return players.get(name); }
    @Override public Collection<String> onlinePlayerNames() { return players.keySet(); }
    @Override public boolean hasPermission(UUID player, String node) { return granted.contains(node); }
    @Override public boolean isSolidBlock(String w, int x, int y, int z) { return solid.contains(x + "," + y + "," + z); }
    @Override public boolean isHazardBlock(String w, int x, int y, int z) { return hazards.contains(x + "," + y + "," + z); }
    /**
     * Returns the same count for any world, position and radius.
     */
    @Override public int hostileMobsNear(String w, double x, double y, double z, int r) { return mobs; }
    @Override public Path dataDir() { return dir; }

    @Override
    public String playerName(UUID player) {
        for (Map.Entry<String, UUID> e : players.entrySet()) if (e.getValue().equals(player)) return e.getKey();
        // Returned for any id that no player joined with.
        return "Unknown";
    }
}
