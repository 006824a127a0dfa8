/*
 * Implements the platform Adapter on top of the server held in `server`. Players are found by
 * scanning server.field_2842.field_578 for class_69 entries and comparing a UUID derived from each
 * entry's field_528 name, so every UUID this class accepts or returns comes from uuidForName.
 * Worlds are strings that hold integer dimension numbers: getLocation writes field_529 as text and
 * resolveDimension parses it back. Until setServer is called, lookups give null, false, 0 or
 * "Unknown", except isHazardBlock, which gives true.
 */
package dev.velroren.tpa.babric;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_146;
import net.minecraft.class_17;
import net.minecraft.class_18;
import net.minecraft.class_25;
import net.minecraft.class_69;
import net.minecraft.class_73;
import net.minecraft.server.MinecraftServer;

public class BabricAdapter implements Adapter {
    /**
     * Set by BabricBootstrap.attach and again by BabricTickHook on each method_148 call; null
     * before the first attach.
     */
    private MinecraftServer server;

    void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        class_69 playerEntity = resolve(player);
        if (playerEntity == null) return;
        playerEntity.method_490(color.wrap(text));
    }

    @Override
    public void teleport(UUID player, Location loc) {
        // Teleporting needs field_2842 as well as the server, because a dimension change goes
        // through its method_555.
        if (server == null || server.field_2842 == null) return;
        class_69 playerEntity = resolve(player);
        if (playerEntity == null) return;

        // A world string that is not an integer becomes dimension 0; for example "-1" gives -1 and
        // "nether" gives 0.
        int targetDim = resolveDimension(loc.world);
        class_69 destination = playerEntity;
        // method_555 returns the entity used from here on, which may be a different object from
        // playerEntity; only that returned entity is positioned, and a null result leaves the
        // player unmoved.
        if (playerEntity.field_529 != targetDim) {
            destination = server.field_2842.method_555(playerEntity, targetDim);
        }
        if (destination == null) return;
        destination.method_1341(loc.x, loc.y, loc.z, loc.yaw, loc.pitch);
        // Runs only after the position is set, and only when field_1596 is a class_73, the same
        // type resolveWorld returns.
        if (destination.field_1596 instanceof class_73) {
            ((class_73) destination.field_1596).method_193(destination, false);
        }
        // field_255 is sent the same coordinates and angles when it is present.
        if (destination.field_255 != null) {
            destination.field_255.method_832(loc.x, loc.y, loc.z, loc.yaw, loc.pitch);
        }
    }

    @Override
    public Location getLocation(UUID player) {
        class_69 playerEntity = resolve(player);
        if (playerEntity == null) return null;
        // The dimension is stored as its decimal text, so 0 becomes "0", which resolveDimension
        // turns back into 0 when this Location is later teleported to.
        return new Location(String.valueOf(playerEntity.field_529), playerEntity.field_1600, playerEntity.field_1601, playerEntity.field_1602, playerEntity.field_1606, playerEntity.field_1607);
    }

    @Override
    public boolean isOnline(UUID player) {
        return resolve(player) != null;
    }

    @Override
    public String playerName(UUID player) {
        class_69 playerEntity = resolve(player);
        return playerEntity != null ? playerEntity.field_528 : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        // The name match ignores case, but the UUID is built from the stored name, so looking up
        // "steve" finds the UUID of the online "Steve".
        class_69 playerEntity = resolve(name);
        return playerEntity != null ? uuidForPlayer(playerEntity) : null;
    }

    // Permission nodes are not supported; any node is granted to server operators.
    @Override
    public boolean hasPermission(UUID player, String node) {
        class_69 playerEntity = resolve(player);
        // The node argument is never read; the answer depends only on method_584 for the player's
        // name, and is false while no server is attached.
        return playerEntity != null && server != null && server.field_2842 != null && server.field_2842.method_584(playerEntity.field_528);
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        class_18 level = resolveWorld(world);
        // Short-circuiting means method_1779 is reached only when a level exists and method_234
        // returned false for the position.
        return level != null && !level.method_234(x, y, z) && level.method_1779(x, y, z).method_907();
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        class_18 level = resolveWorld(world);
        // A world that cannot be resolved counts as a hazard, so callers treat the spot as unsafe
        // rather than safe.
        if (level == null) return true;
        int blockId = level.method_1776(x, y, z);
        // The block id is compared with the field_1915 id of each of three class_17 constants; any
        // other id is not a hazard.
        return blockId == class_17.field_1825.field_1915 || blockId == class_17.field_1824.field_1915 || blockId == class_17.field_1892.field_1915;
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        class_18 level = resolveWorld(world);
        if (level == null) return 0;
        // The box is a cube of side 2 * radius centred on the point; radius 3 around (10, 64, 10)
        // spans 7 to 13, 61 to 67 and 7 to 13.
        class_25 aabb = class_25.method_87(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        List<?> entities = level.method_211(null, aabb);
        int count = 0;
        // Only class_146 instances are counted; every other entity in the box is skipped.
        for (Object entity : entities) if (entity instanceof class_146) count++;
        return count;
    }

    @Override
    public Path dataDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("yeths-tpa");
    }

    public static UUID uuidForPlayer(class_69 player) {
        return uuidForName(player.field_528);
    }

    // Offline-mode style UUID derived from the player name.
    static UUID uuidForName(String name) {
        // Version 3 name-based UUID, so the same name always maps to the same UUID, while "Steve"
        // and "steve" map to different UUIDs.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private class_69 resolve(UUID id) {
        if (server == null || server.field_2842 == null) return null;
        // A linear scan on every call; the first entry whose derived UUID matches is returned.
        for (Object object : server.field_2842.field_578) {
            if (object instanceof class_69) {
                class_69 player = (class_69) object;
                if (id.equals(uuidForPlayer(player))) return player;
            }
        }
        return null;
    }

    private class_69 resolve(String name) {
        if (server == null || server.field_2842 == null) return null;
        for (Object object : server.field_2842.field_578) {
            if (object instanceof class_69) {
                class_69 player = (class_69) object;
                // If two online names differ only by case, the one that comes first in field_578
                // wins.
                if (player.field_528.equalsIgnoreCase(name)) return player;
            }
        }
        return null;
    }

    // Falls back to the overworld when the dimension is unknown.
    private class_73 resolveWorld(String worldId) {
        if (server == null) return null;
        // When the dimension number has no level, method_2157(0) is tried instead; that may still
        // be null.
        class_73 level = server.method_2157(resolveDimension(worldId));
        return level != null ? level : server.method_2157(0);
    }

    /**
     * For example "1" gives 1, while "" or "abc" give 0.
     */
    private static int resolveDimension(String worldId) {
        try {
            return Integer.parseInt(worldId);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
