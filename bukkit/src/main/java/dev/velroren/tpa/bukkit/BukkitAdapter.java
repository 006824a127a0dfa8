/*
 * Translates the platform-neutral Adapter calls into Bukkit API calls, looking up each player UUID
 * and world name again on every call instead of caching them. When a lookup fails, the call falls
 * back to a neutral result: messages and teleports are dropped, and queries return null, false,
 * zero or a placeholder name. The one exception is isHazardBlock, which treats an unknown world as
 * hazardous. The plugin reference is used only to locate the data folder.
 */
package dev.velroren.tpa.bukkit;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitAdapter implements Adapter {
    private final JavaPlugin plugin;

    public BukkitAdapter(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void sendMessage(UUID player, String message, ChatColor color) {
        Player p = Bukkit.getPlayer(player);
        if (p == null) {
            return;
        }
        // The color code is prefixed so the whole message shows in that color; colors that
        // mapColor does not list fall back to white.
        p.sendMessage(mapColor(color) + message);
    }

    @Override
    public void teleport(UUID player, Location target) {
        Player p = Bukkit.getPlayer(player);
        if (p == null) {
            return;
        }
        // If the target world is not loaded, the teleport does nothing and the caller gets no
        // signal.
        World world = Bukkit.getWorld(target.world);
        if (world == null) {
            return;
        }
        org.bukkit.Location loc = new org.bukkit.Location(world, target.x, target.y, target.z, target.yaw, target.pitch);
        p.teleport(loc);
    }

    @Override
    public Location getLocation(UUID player) {
        Player p = Bukkit.getPlayer(player);
        if (p == null) {
            return null;
        }
        org.bukkit.Location loc = p.getLocation();
        World world = loc.getWorld();
        // A location without a world is reported as "world", so the returned world name is never
        // null.
        return new Location(world != null ? world.getName() : "world", loc.getX(), loc.getY(), loc.getZ(),
                loc.getYaw(), loc.getPitch());
    }

    @Override
    public boolean isOnline(UUID player) {
        Player p = Bukkit.getPlayer(player);
        return p != null && p.isOnline();
    }

    @Override
    public String playerName(UUID player) {
        Player p = Bukkit.getPlayer(player);
        return p != null ? p.getName() : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        Player p = Bukkit.getPlayerExact(name);
        return p != null ? p.getUniqueId() : null;
    }

    @Override
    public boolean hasPermission(UUID player, String node) {
        Player p = Bukkit.getPlayer(player);
        // Operators pass every permission check whatever the node.
        return p != null && (p.isOp() || p.hasPermission(node));
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        World w = Bukkit.getWorld(world);
        // An unknown world reads as not solid.
        return w != null && w.getBlockAt(x, y, z).getType().isSolid();
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        World w = Bukkit.getWorld(world);
        if (w == null) {
            // An unknown world reports a hazard, so a caller that avoids hazards also rejects
            // spots it cannot inspect.
            return true;
        }
        Material type = w.getBlockAt(x, y, z).getType();
        // Blocks are compared by Material name, so only these five exact names count as hazards;
        // MAGMA_BLOCK, for example, does not.
        String name = type.name();
        return "LAVA".equals(name)
                || "FIRE".equals(name)
                || "SOUL_FIRE".equals(name)
                || "CAMPFIRE".equals(name)
                || "SOUL_CAMPFIRE".equals(name);
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        World w = Bukkit.getWorld(world);
        if (w == null) {
            return 0;
        }
        org.bukkit.Location center = new org.bukkit.Location(w, x, y, z);
        int count = 0;
        // The three radius arguments are half-extents, so radius 8 searches a 16-block cube
        // centred on the point, not a sphere; only Monster entities are counted.
        for (Entity e : w.getNearbyEntities(center, radius, radius, radius)) {
            if (e instanceof Monster) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Path dataDir() {
        // Creates the data folder on first use, so callers can write into the returned path.
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        return plugin.getDataFolder().toPath();
    }

    /**
     * Any constant not listed below maps to WHITE.
     */
    private static org.bukkit.ChatColor mapColor(ChatColor color) {
        switch (color) {
            case GOLD:     return org.bukkit.ChatColor.GOLD;
            case RED:      return org.bukkit.ChatColor.RED;
            case GREEN:    return org.bukkit.ChatColor.GREEN;
            case GRAY:     return org.bukkit.ChatColor.GRAY;
            case YELLOW:   return org.bukkit.ChatColor.YELLOW;
            case DARK_RED: return org.bukkit.ChatColor.DARK_RED;
            case AQUA:     return org.bukkit.ChatColor.AQUA;
            default:       return org.bukkit.ChatColor.WHITE;
        }
    }
}
