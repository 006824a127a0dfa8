/*
 * Implements the platform Adapter on top of the running game server: per-player calls look the
 * player up by UUID through the server's player list, and world-based calls turn a world string
 * into a dimension and then into a world. The server reference stays null until setServer runs,
 * and until then every lookup yields null. So messages and teleports do nothing, getLocation and
 * playerUuid return null, isOnline, hasPermission and isSolidBlock return false, isHazardBlock
 * returns true and hostileMobsNear returns zero. World ids are numeric dimension strings that
 * getLocation writes and resolveDimension parses.
 */
package dev.velroren.tpa.legacyfabric;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1752;
import net.minecraft.class_197;
import net.minecraft.class_1989;
import net.minecraft.class_2232;
import net.minecraft.class_231;
import net.minecraft.class_2552;
import net.minecraft.class_3793;
import net.minecraft.class_795;
import net.minecraft.class_798;
import net.minecraft.class_975;
import net.minecraft.server.MinecraftServer;

public class LegacyFabricAdapter implements Adapter {
    /**
     * Refreshed by the mod at the end of every server tick, so it is null before the first tick.
     */
    private MinecraftServer server;

    /**
     * Package-private so only the mod's tick handler can replace the reference.
     */
    void setServer(MinecraftServer server) { this.server = server; }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        class_798 serverPlayer = resolve(player);
        if (serverPlayer == null) return;

        // ChatColor maps to the game's § color formatting, which carries into
        // the following text.
        serverPlayer.method_8428(new class_1989("§" + color.code + text), false);
    }

    @Override
    public void teleport(UUID player, Location target) {
        class_798 serverPlayer = resolve(player);
        if (serverPlayer == null) return;

        // Without a world for the target id the teleport is dropped before the player is touched.
        class_795 world = resolveWorld(target.world);
        if (world == null) return;

        // For a player in another dimension, method_1985 returns a new player object. The position
        // and rotation below are applied to that returned object, not the original.
        class_3793 dimension = resolveDimension(target.world);
        if (serverPlayer.field_16696 != dimension) {
            serverPlayer = server.method_3004().method_1985(serverPlayer, dimension, false);
            if (serverPlayer == null) return;
        }

        serverPlayer.method_2577(target.x, target.y, target.z);
        serverPlayer.field_3258 = target.yaw;
        serverPlayer.field_3193 = target.pitch;
    }

    @Override
    public Location getLocation(UUID player) {
        class_798 serverPlayer = resolve(player);
        if (serverPlayer == null) return null;
        // The dimension is stored as "-1", "1" or "0", the same numeric form that resolveDimension
        // parses when this location is later teleported to.
        String wId = String.valueOf(dimensionId(serverPlayer.field_16696));
        return new Location(wId, serverPlayer.field_3252, serverPlayer.field_3253,
                serverPlayer.field_3254, serverPlayer.field_3258, serverPlayer.field_3193);
    }

    @Override
    public boolean isOnline(UUID player) { return resolve(player) != null; }

    @Override
    public String playerName(UUID player) {
        class_798 serverPlayer = resolve(player);
        // Offline or unresolvable players get the literal "Unknown", never null.
        return serverPlayer != null ? serverPlayer.method_6344().method_7472() : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        if (server == null) return null;
        class_798 serverPlayer = server.method_3004().method_2010(name);
        return serverPlayer != null ? serverPlayer.method_6099() : null;
    }

    @Override
    public boolean hasPermission(UUID player, String node) {
        class_798 serverPlayer = resolve(player);
        if (serverPlayer == null) return false;

        // The node is not checked; operators are treated as having every permission.
        return server.method_3004().method_8232(serverPlayer.method_8429());
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        class_795 w = resolveWorld(world);
        if (w == null) return false;
        class_2552 pos = new class_2552(x, y, z);
        class_2232 state = w.method_8580(pos);
        // Solidity is decided by the block state, given the world and position.
        return state.method_16896(w, pos);
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        class_795 w = resolveWorld(world);
        // A missing world counts as a hazard, unlike isSolidBlock, so an unknown world never looks
        // safe.
        if (w == null) return true;
        class_197 block = w.method_8580(new class_2552(x, y, z)).method_9028();
        // Only these two block identities count as hazards; every other block returns false.
        return block == class_1752.field_17766 || block == class_1752.field_17896;
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        class_795 w = resolveWorld(world);
        if (w == null) return 0;
        // A cube of side 2·radius centred on the point, e.g. radius 8 at (0, 64, 0) spans -8..8,
        // 56..72 and -8..8; the result counts the class_975 entities inside it.
        class_231 box = new class_231(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        return w.method_3617(class_975.class, box).size();
    }

    @Override
    public Path dataDir() { return FabricLoader.getInstance().getConfigDir().resolve("yeths-tpa"); }

    private class_798 resolve(UUID id) { return server != null ? server.method_3004().method_10779(id) : null; }

    private class_795 resolveWorld(String worldId) {
        if (server == null) return null;
        return server.method_20312(resolveDimension(worldId));
    }

    private static class_3793 resolveDimension(String worldId) {
        // A non-numeric id such as a world name falls back to field_18954 instead of throwing.
        try { return class_3793.method_17195(Integer.parseInt(worldId)); }
        catch (NumberFormatException e) { return class_3793.field_18954; }
    }

    private static int dimensionId(class_3793 dimension) {
        if (dimension == class_3793.field_18955) return -1;
        if (dimension == class_3793.field_18956) return 1;
        // Any dimension other than the two checked maps to 0.
        return 0;
    }
}
