package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** Stand-in for a Bukkit world: its blocks (keyed "X Y Z", air elsewhere) and its mobs. */
public class World {
    private final String name;
    public final Map<String, Material> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks.getOrDefault(x + " " + y + " " + z, Material.AIR));
    }

    /** Mobs and players in the box of those half-sizes. */
    public Collection<Entity> getNearbyEntities(Location center, double dx, double dy, double dz) {
        // Tests each position only, where Bukkit tests entity bounding boxes against the box.
        List<Entity> near = new ArrayList<>(entities);
        near.addAll(Bukkit.server.players.values());
        near.removeIf(e -> {
            Location at = e.getLocation();
            return at.getWorld() != this || Math.abs(at.getX() - center.getX()) > dx
                    || Math.abs(at.getY() - center.getY()) > dy || Math.abs(at.getZ() - center.getZ()) > dz;
        });
        return near;
    }
}
