package dev.velroren.tpa.platform;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

/**
 * Everything the platform-agnostic core needs from a Minecraft server. Implemented once
 * per platform; players and worlds are identified by UUIDs and world keys.
 */
public interface Adapter {

    void sendMessage(UUID player, String text, ChatColor color);

    /** Chat line for a teleport request that the recipient can act on right away.
     *  Platforms may render clickable accept/deny buttons; the default only sends the
     *  plain text in gray. */
    default void sendRequestActions(UUID target, String from, String baseText) {
        // The default sends no accept/deny actions, only the base text in gray.
        sendMessage(target, baseText, ChatColor.GRAY);
    }

    void teleport(UUID player, Location loc);

    /**
     * May be null when the player is offline, as the NeoForge adapter returns.
     */
    Location getLocation(UUID player);

    boolean isOnline(UUID player);

    String playerName(UUID player);

    /**
     * May be null when no online player has that name.
     */
    UUID playerUuid(String name);

    /** Names of all online players; empty unless the platform provides them. */
    default Collection<String> onlinePlayerNames() { return Collections.emptyList(); }

    /** @param node a permission node. Returns true if the player is allowed it. */
    boolean hasPermission(UUID player, String node);

    // ---- cancel sensors ----

    /** @param world the world's key, as used by {@link Location}. */
    boolean isSolidBlock(String world, int x, int y, int z);

    /** Blocks that must never be a landing spot (lava/fire/etc.). */
    boolean isHazardBlock(String world, int x, int y, int z);

    /**
     * Counts within a cube reaching radius blocks from the point along each axis.
     */
    int hostileMobsNear(String world, double x, double y, double z, int radius);

    // ---- misc ----

    Path dataDir();
}
