/*
 * Bridges the platform-neutral adapter interface to the Sponge server, so the teleport logic can
 * send messages, move players, read positions, check permissions and inspect blocks and mobs
 * without touching Sponge types. Every player method looks up an online player by UUID and falls
 * back to a no-op, null, false or "Unknown" when none is found. World-based methods resolve a
 * world key string through the shared world helper. A null world makes block and mob checks take a
 * cautious or empty default.
 */
package dev.velroren.tpa.sponge;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.spongepowered.api.ResourceKey;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.block.BlockState;
import org.spongepowered.api.data.Keys;
import org.spongepowered.api.entity.living.Hostile;
import org.spongepowered.api.entity.living.player.server.ServerPlayer;
import org.spongepowered.api.util.Identifiable;
import org.spongepowered.api.world.server.ServerLocation;
import org.spongepowered.api.world.server.ServerWorld;
import org.spongepowered.math.vector.Vector3d;

/** Sponge implementation of the platform adapter. */
public class SpongeAdapter implements Adapter {

    /**
     * Only stored here; the directory is created on demand when dataDir() is called.
     */
    private final Path dataDir;

    public SpongeAdapter(Path dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        // An absent player means the message is silently dropped.
        var p = Sponge.server().player(player).orElse(null);
        if (p == null) return;
        p.sendMessage(Component.text(text, mapColor(color)));
    }

    @Override
    public void teleport(UUID player, Location loc) {
        var p = Sponge.server().player(player).orElse(null);
        if (p == null) return;
        // An unloaded or malformed world key aborts the teleport without telling the caller.
        var world = world(loc.world);
        if (world == null) return;
        var dest = ServerLocation.of(world, loc.x, loc.y, loc.z);
        // The rotation vector holds pitch in x and yaw in y, with roll fixed at 0.
        p.setLocationAndRotation(dest, new Vector3d(loc.pitch, loc.yaw, 0.0));
    }

    @Override
    public Location getLocation(UUID player) {
        var p = Sponge.server().player(player).orElse(null);
        if (p == null) return null;
        // The world key is formatted as a namespaced string, which the world helper can resolve
        // back, so a saved location can be passed straight to teleport.
        ServerLocation pos = p.serverLocation();
        Vector3d rot = p.rotation();
        // The rotation is read as y then x, the reverse of the vector order built in teleport, so
        // yaw and pitch land in the matching Location fields.
        return new Location(
                pos.worldKey().formatted(), pos.x(), pos.y(), pos.z(),
                (float) rot.y(), (float) rot.x());
    }

    @Override
    public boolean isOnline(UUID player) {
        // Yields false both for a missing player and for a found player reporting offline.
        return Sponge.server().player(player).map(ServerPlayer::isOnline).orElse(false);
    }

    @Override
    public String playerName(UUID player) {
        var p = Sponge.server().player(player).orElse(null);
        if (p == null) return "Unknown";
        // "Unknown" also covers a found player whose profile carries no name.
        return p.profile().name().orElse("Unknown");
    }

    @Override
    public UUID playerUuid(String playerName) {
        // Name lookup only sees players the server currently has, so an offline name yields null.
        return Sponge.server().player(playerName).map(Identifiable::uniqueId).orElse(null);
    }

    @Override
    public boolean hasPermission(UUID player, String permission) {
        var p = Sponge.server().player(player).orElse(null);
        return p != null && p.hasPermission(permission);
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        var w = world(world);
        if (w == null) return false;
        BlockState state = w.block(x, y, z);
        // IS_SOLID decides when the block supplies it; otherwise the block counts as solid only if
        // it reports not passable. When neither key is present, the fallback is !true, so the
        // block is treated as not solid.
        return state.get(Keys.IS_SOLID).orElse(!state.get(Keys.IS_PASSABLE).orElse(true));
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        var w = world(world);
        if (w == null) return true; // unknown or unloaded world = treat as unsafe
        // Matching on the block state string by prefix also catches states with properties, such
        // as a lit campfire carrying facing and waterlogged values; fire is matched whole, so fire
        // coral is not taken for it.
        String id = w.block(x, y, z).asString();
        return id.startsWith("minecraft:lava")
                || id.equals("minecraft:fire") || id.startsWith("minecraft:fire[")
                || id.startsWith("minecraft:soul_fire")
                || id.startsWith("minecraft:campfire")
                || id.startsWith("minecraft:soul_campfire");
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        var w = world(world);
        // A missing world reports no hostiles.
        if (w == null) return 0;
        int count = 0;
        // The int radius is widened to a distance around the exact point, and only entities
        // implementing Hostile are counted.
        for (var e : w.nearbyEntities(new Vector3d(x, y, z), radius)) {
            if (e instanceof Hostile) count++;
        }
        return count;
    }

    @Override
    public Path dataDir() {
        try {
            // createDirectories succeeds if the folder already exists, so calling this on every
            // access is harmless. An IOException is rethrown unchecked.
            Files.createDirectories(dataDir);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create Sponge data dir", e);
        }
        return dataDir;
    }

    private static NamedTextColor mapColor(ChatColor c) {
        return switch (c) {
            case GOLD -> NamedTextColor.GOLD;
            case RED -> NamedTextColor.RED;
            case GREEN -> NamedTextColor.GREEN;
            case GRAY -> NamedTextColor.GRAY;
            case YELLOW -> NamedTextColor.YELLOW;
            case DARK_RED -> NamedTextColor.DARK_RED;
            case AQUA -> NamedTextColor.AQUA;
            // Any colour without its own case is shown as white.
            default -> NamedTextColor.WHITE;
        };
    }

    /** Returns the loaded world for a world key string, or null. */
    private static ServerWorld world(String worldKey) {
        try {
            // A malformed key makes resolve throw IllegalArgumentException. It is turned into null
            // so that callers' existing null checks also cover bad input.
            return Sponge.server().worldManager().world(ResourceKey.resolve(worldKey)).orElse(null);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
