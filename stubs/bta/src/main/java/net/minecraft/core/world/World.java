package net.minecraft.core.world;

import java.util.*;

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

    /** Sets the block there, null for air. */
    public void setBlock(int x, int y, int z, Block<?> block) {
        blocks.put(x + "," + y + "," + z, block);
    }

    public boolean isAirBlock(int x, int y, int z) {
        return getBlock(x, y, z) == null;
    }

    public Material getBlockMaterial(int x, int y, int z) {
        return isAirBlock(x, y, z) ? Material.AIR : getBlock(x, y, z).material();
    }

    public <T> List<T> getEntitiesWithinAABB(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e)).map(type::cast).toList();
    }
}
