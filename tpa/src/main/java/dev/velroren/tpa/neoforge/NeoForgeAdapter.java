/*
 * Implements the platform Adapter on a running NeoForge server, turning the core's UUIDs and
 * world-key strings into live ServerPlayer and ServerLevel objects. Every method looks the server
 * up fresh through ServerLifecycleHooks, so nothing is cached. When there is no server, the player
 * is offline or the world key matches no level, methods return a neutral value: null, false, zero,
 * "Unknown" or an empty list. isHazardBlock is the exception and answers true for an unknown
 * world. World keys are made and matched by the same worldKey helper, so a Location from
 * getLocation can be passed back to teleport or the block checks.
 */
package dev.velroren.tpa.neoforge;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class NeoForgeAdapter implements Adapter {
    /**
     * Queried on every call rather than stored, because a server instance exists only between
     * start and stop and may differ after a restart.
     */
    private MinecraftServer server() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        ServerPlayer p = resolve(player);
        // Colour is applied as a legacy section-sign prefix inside the literal text, e.g. GOLD and
        // "Hi" become "§6Hi".
        if (p != null) p.sendSystemMessage(Component.literal("§" + color.code + text));
    }

    @Override
    public void sendRequestActions(UUID target, String from, String baseText) {
        ServerPlayer p = resolve(target);
        if (p == null) return;
        // Clicking runs the command as the recipient, e.g. from = Alex gives "/tpa accept Alex",
        // so the answer goes through the normal command path.
        MutableComponent accept = Component.literal("[Accept]")
                .withStyle(s -> s.withColor(ChatFormatting.GREEN).withBold(true)
                        .withClickEvent(new ClickEvent.RunCommand("/tpa accept " + from)));
        MutableComponent deny = Component.literal("[Deny]")
                .withStyle(s -> s.withColor(ChatFormatting.RED).withBold(true)
                        .withClickEvent(new ClickEvent.RunCommand("/tpa deny " + from)));
        MutableComponent expiry = Component.literal(" §7" + baseText);
        // The result is one chat line: "[Accept] [Deny]" followed by a space and the gray base
        // text.
        p.sendSystemMessage(accept.append(Component.literal(" ")).append(deny).append(expiry));
    }

    @Override
    public void teleport(UUID player, Location loc) {
        ServerPlayer p = resolve(player);
        if (p == null) return;
        ServerLevel level = resolveLevel(loc.world);
        if (level == null) return;
        // The empty relative-flag set makes x, y and z absolute coordinates, and the target level
        // may differ from the player's current one.
        p.teleportTo(level, loc.x, loc.y, loc.z, Set.of(), loc.yaw, loc.pitch, true);
    }

    @Override
    public Location getLocation(UUID player) {
        ServerPlayer p = resolve(player);
        if (p == null) return null;
        return new Location(worldKey(p.level()), p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot());
    }

    @Override
    public boolean isOnline(UUID player) {
        return resolve(player) != null;
    }

    @Override
    public String playerName(UUID player) {
        ServerPlayer p = resolve(player);
        // The scoreboard name is also what onlinePlayerNames lists, so names from both methods
        // match.
        return p != null ? p.getScoreboardName() : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        MinecraftServer s = server();
        if (s == null) return null;
        // Only online players resolve; the name of an offline player yields null.
        ServerPlayer p = s.getPlayerList().getPlayerByName(name);
        return p != null ? p.getUUID() : null;
    }

    @Override
    public Collection<String> onlinePlayerNames() {
        List<String> names = new ArrayList<>();
        MinecraftServer s = server();
        if (s != null)
            for (ServerPlayer p : s.getPlayerList().getPlayers())
                names.add(p.getScoreboardName());
        return names;
    }

    @Override
    public boolean hasPermission(UUID player, String perm) {
        ServerPlayer p = resolve(player);
        if (p == null) return false;
        // Individual nodes are not mapped; every check falls back to the gamemaster level.
        return p.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        ServerLevel level = resolveLevel(world);
        if (level == null) return false;
        return level.getBlockState(new BlockPos(x, y, z)).isSolidRender();
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        ServerLevel level = resolveLevel(world);
        if (level == null) return true; // unknown world: refuse rather than risk it
        // Checked before reading block state, since positions below the world's minimum height
        // have no block to inspect.
        if (y < level.getMinY()) return true; // the void is never safe
        BlockState state = level.getBlockState(new BlockPos(x, y, z));
        return state.is(Blocks.LAVA) || state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)
                || state.is(Blocks.MAGMA_BLOCK) || state.is(Blocks.CAMPFIRE)
                || state.is(Blocks.SOUL_CAMPFIRE);
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        ServerLevel level = resolveLevel(world);
        if (level == null) return 0;
        // This is an axis-aligned cube, not a sphere: radius 8 around x = 100 spans 92 to 108 on
        // each axis, so its corners reach further than the radius.
        AABB box = new AABB(
                x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        // Only entities that subclass Monster are counted.
        return level.getEntitiesOfClass(Monster.class, box).size();
    }

    @Override
    public Path dataDir() {
        // Resolved under the loader's config directory rather than a world save folder.
        return FMLPaths.CONFIGDIR.get().resolve("yeths-tpa");
    }

    private ServerPlayer resolve(UUID uuid) {
        MinecraftServer s = server();
        return s != null ? s.getPlayerList().getPlayer(uuid) : null;
    }

    private static String worldKey(ServerLevel level) {
        return level.dimension().toString();
    }

    /**
     * Linear scan over all loaded levels comparing worldKey strings; null when nothing matches,
     * which callers treat as an unknown world.
     */
    private ServerLevel resolveLevel(String worldKey) {
        MinecraftServer s = server();
        if (s == null) return null;
        for (ServerLevel level : s.getAllLevels())
            if (worldKey(level).equals(worldKey)) return level;
        return null;
    }
}
