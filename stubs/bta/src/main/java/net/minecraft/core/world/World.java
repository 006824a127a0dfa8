package net.minecraft.core.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.phys.AABB;

/** Stand-in: a world: blocks by position (air where unset) and its entities. */
public class World {
    private final Map<String, Block<?>> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    /** The block there, null for air. */
    public Block<?> getBlock(int x, int y, int z) {
        return blocks.get(x + "," + y + "," + z);
    }

    public void setBlock(int x, int y, int z, Block<?> block) {
        if (block == null) blocks.remove(x + "," + y + "," + z);
        else blocks.put(x + "," + y + "," + z, block);
    }

    public boolean isAirBlock(int x, int y, int z) {
        return getBlock(x, y, z) == null;
    }

    public Material getBlockMaterial(int x, int y, int z) {
        return isAirBlock(x, y, z) ? Material.AIR : getBlock(x, y, z).material;
    }

    public <T> List<T> getEntitiesWithinAABB(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && box.contains(e)) out.add(type.cast(e));
        return out;
    }
}
