/*
 * Bridges the platform-neutral Adapter calls onto the running Minecraft server. Each method first
 * finds the player by UUID or the level by its dimension id string through the two private
 * helpers, then reads or changes game state. When no server is running, or the player or level
 * can't be found, methods return a fallback instead of throwing: no action, null, false, zero or
 * "Unknown", except isHazardBlock, which returns true. World ids written by getLocation use the
 * same string form that resolveLevel compares against, so a stored Location can be passed back
 * into teleport.
 */
package dev.velroren.tpa.forge;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Minecraft Forge implementation of {@link Adapter}.
 *
 * <p>The server instance is obtained from
 * {@link ServerLifecycleHooks#getCurrentServer()} so the adapter works
 * for both singleplayer/LAN and dedicated servers.</p>
 */
public class ForgeAdapter implements Adapter {

    /**
     * Fetched fresh on each call rather than cached, so the adapter always follows the current
     * server; the result may be null when none is running.
     */
    private MinecraftServer server() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        ServerPlayer p = resolve(player);
        if (p == null) return;
        // The text is prefixed with the section sign and the color's code, so the color applies
        // from the first character of the message.
        p.m_213846_(Component.m_237113_("§" + color.code + text));
    }

    @Override
    public void teleport(UUID player, Location target) {
        ServerPlayer p = resolve(player);
        if (p == null) return;
        // An unknown world id cancels the teleport silently, the same as an offline player.
        ServerLevel level = resolveLevel(target.world);
        if (level == null) return;
        p.m_264318_(level, target.x, target.y, target.z,
                Set.of(), target.yaw, target.pitch);
    }

    @Override
    public Location getLocation(UUID player) {
        ServerPlayer p = resolve(player);
        if (p == null) return null;
        // The dimension id is turned into its string form here, which is exactly what resolveLevel
        // matches on later.
        String worldId = p.m_284548_().m_46472_().m_135782_().toString();
        return new Location(worldId,
                p.m_20185_(), p.m_20186_(), p.m_20189_(),
                p.m_146908_(), p.m_146909_());
    }

    @Override
    public boolean isOnline(UUID player) {
        return resolve(player) != null;
    }

    @Override
    public String playerName(UUID player) {
        ServerPlayer p = resolve(player);
        // Offline or unknown players get the literal "Unknown" rather than null.
        return p != null ? p.m_7755_().getString() : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        MinecraftServer srv = server();
        if (srv == null) return null;
        // The lookup goes through the server's player list, so only online players resolve; anyone
        // else, or a missing server, yields null.
        ServerPlayer p = srv.m_6846_().m_11255_(name);
        return p != null ? p.m_20148_() : null;
    }

    @Override
    public boolean hasPermission(UUID player, String node) {
        ServerPlayer p = resolve(player);
        if (p == null) return false;
        // The node is not checked; access requires op level 2.
        return p.m_20310_(2);
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        ServerLevel lvl = resolveLevel(world);
        // An unknown world counts as not solid.
        if (lvl == null) return false;
        BlockPos pos = new BlockPos(x, y, z);
        return lvl.m_8055_(pos).m_60804_(lvl, pos);
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        ServerLevel lvl = resolveLevel(world);
        // An unknown world is reported as a hazard, the opposite default from isSolidBlock, so a
        // check that combines both rejects the spot.
        if (lvl == null) return true;
        // Treat world void (below the minimum build height) as hazard
        if (y < lvl.m_141937_()) return true;
        BlockState state = lvl.m_8055_(new BlockPos(x, y, z));
        // The block counts as a hazard only when its state matches one of these three blocks;
        // anything else at or above the minimum build height does not.
        return state.m_60713_(Blocks.f_49991_)
                || state.m_60713_(Blocks.f_50083_)
                || state.m_60713_(Blocks.f_50084_);
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        ServerLevel lvl = resolveLevel(world);
        if (lvl == null) return 0;
        // The box reaches radius blocks along each axis; for example radius 8 at (0, 64, 0) spans
        // -8..8, 56..72 and -8..8.
        AABB box = new AABB(x - radius, y - radius, z - radius,
                             x + radius, y + radius, z + radius);
        // Only entities of the Monster type inside the box are counted; the box is a cube, so its
        // corners reach about 1.73 times the radius.
        return lvl.m_45976_(Monster.class, box).size();
    }

    @Override
    public Path dataDir() {
        // A relative path, resolved against the process's working directory rather than through
        // the server.
        return Paths.get("config", "yeths-tpa");
    }

    // ── Helpers ──────────────────────────────────────────────────────────

    private ServerPlayer resolve(UUID id) {
        MinecraftServer srv = server();
        // A missing server or an id not on the player list gives null.
        return srv != null ? srv.m_6846_().m_11259_(id) : null;
    }

    private ServerLevel resolveLevel(String worldId) {
        MinecraftServer srv = server();
        if (srv == null) return null;
        // Linear scan over the server's levels; the first level whose id string matches wins, and
        // a null or unmatched id returns null.
        for (ServerLevel lvl : srv.m_129785_()) {
            if (lvl.m_46472_().m_135782_().toString().equals(worldId)) {
                return lvl;
            }
        }
        return null;
    }
}
