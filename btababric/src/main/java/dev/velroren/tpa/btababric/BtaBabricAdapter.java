/*
 * Bridges the platform-neutral Adapter calls to a running BTA server. Players are found by UUID or
 * name in the live player list, and worlds by dimension number. The server reference arrives
 * through setServer, and until it does, lookups find nothing: messages and teleports are dropped,
 * queries return null, false, "Unknown" or 0, and isHazardBlock answers true. A Location stores
 * its dimension as a decimal string in world, and resolveDimension parses it back, so getLocation
 * and teleport round-trip.
 */
package dev.velroren.tpa.btababric;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.util.phys.AABB;
import net.minecraft.core.world.World;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.entity.player.PlayerServer;
import net.minecraft.server.world.WorldServer;

/**
 * BTA serverside implementation of Adapter.
 */
public class BtaBabricAdapter implements Adapter {

    /**
     * Null until setServer runs; every player and world lookup checks it first.
     */
    private MinecraftServer server;

    /**
     * Package-private; called by BtaBabricBootstrap.attach and playerLeft, and by the tick hook on
     * every update.
     */
    void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        PlayerServer p = resolve(player);
        if (p != null) p.sendMessage(color.wrap(text));
    }

    @Override
    public void teleport(UUID player, Location dest) {
        // Without a server or player list there is no one to move, so the call is silently
        // dropped.
        if (server == null || server.playerList == null) return;
        PlayerServer p = resolve(player);
        if (p == null) return;
        // For example, a world of "-1" targets dimension -1, and a non-numeric world falls back to
        // 0.
        int targetDim = resolveDimension(dest.world);
        if (p.dimension != targetDim) {
            // crossing dimensions: re-resolve by uuid after the transfer before touching the player again.
            server.playerList.sendPlayerToOtherDimension(p, targetDim, p.portalColor, false);
            p = resolve(player);
            // If the player disappeared during the transfer, the position step is skipped.
            if (p == null) return;
        }
        // The coordinates apply within whatever dimension the player is now in.
        p.teleport(dest.x, dest.y, dest.z, dest.yaw, dest.pitch);
    }

    @Override
    public Location getLocation(UUID player) {
        PlayerServer p = resolve(player);
        // For an offline player this returns null; otherwise yRot becomes yaw and xRot pitch, the
        // order teleport passes back.
        if (p == null) return null;
        // the dimension id is carried as the `world` string so teleport() can recover it.
        return new Location(String.valueOf(p.dimension), p.x, p.y, p.z, p.yRot, p.xRot);
    }

    @Override
    public boolean isOnline(UUID player) {
        return resolve(player) != null;
    }

    @Override
    public String playerName(UUID player) {
        PlayerServer p = resolve(player);
        return p != null ? p.username : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        PlayerServer p = resolve(name);
        return p != null ? p.uuid : null;
    }

    @Override
    public boolean hasPermission(UUID player, String node) {
        // operator status stands in for every permission node.
        PlayerServer p = resolve(player);
        // The node argument is never read, so the answer is the same for every node.
        return p != null && server != null && p.isOperator();
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        World w = resolveWorld(world);
        // Air short-circuits before the material check; an unresolvable world reports not solid.
        return w != null && !w.isAirBlock(x, y, z) && w.getBlockMaterial(x, y, z).blocksMotion();
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        World w = resolveWorld(world);
        // Reporting a hazard when no world resolves makes callers treat the spot as unsafe.
        if (w == null) return true;
        Block<?> b = w.getBlock(x, y, z);
        // Only flowing lava, still lava and fire count; every other block is considered harmless.
        return b == Blocks.FLUID_LAVA_FLOWING || b == Blocks.FLUID_LAVA_STILL || b == Blocks.FIRE;
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        World w = resolveWorld(world);
        if (w == null) return 0;
        // The box is a cube with side 2*radius around the point, e.g. radius 8 at (100, 64, 100)
        // spans 92..108, 56..72, 92..108.
        AABB box = AABB.getPermanentBB(x - radius, y - radius, z - radius,
            x + radius, y + radius, z + radius);
        // Every MobMonster instance overlapping the box is counted.
        List<MobMonster> hostiles = w.getEntitiesWithinAABB(MobMonster.class, box);
        return hostiles.size();
    }

    @Override
    public Path dataDir() {
        // A subfolder of the loader's config directory.
        return FabricLoader.getInstance().getConfigDir().resolve("yeths-tpa");
    }

    private PlayerServer resolve(UUID id) {
        if (server == null || server.playerList == null) return null;
        // Linear scan of the online players, comparing UUIDs.
        for (PlayerServer p : server.playerList.playerEntities) {
            if (id.equals(p.uuid)) return p;
        }
        return null;
    }

    private PlayerServer resolve(String name) {
        if (server == null || server.playerList == null) return null;
        // Name matching rules are whatever PlayerList.getPlayerEntity applies.
        return server.playerList.getPlayerEntity(name);
    }

    private World resolveWorld(String worldId) {
        // Dimension ids that have no world fall back to dimension 0.
        if (server == null) return null;
        // world ids are dimension numbers (String.valueOf(dimension)).
        WorldServer ws = server.getDimensionWorld(resolveDimension(worldId));
        // an unknown dimension falls back to the overworld.
        return ws != null ? ws : server.getDimensionWorld(0);
    }

    private static int resolveDimension(String worldId) {
        // "1" gives 1; an empty or non-numeric string gives 0, the overworld.
        try { return Integer.parseInt(worldId); }
        catch (NumberFormatException e) { return 0; }
    }

}
