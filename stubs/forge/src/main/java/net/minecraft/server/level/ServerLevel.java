package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Stand-in: a dimension's level, air unless a block is set, and the entities in it. */
public class ServerLevel {
    private final ResourceKey key;
    private final int minY;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(String key, int minY) { this.key = new ResourceKey(key); this.minY = minY; }

    public ResourceKey m_46472_() { return key; } // dimension
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR); } // getBlockState
    public int m_141937_() { return minY; } // getMinBuildHeight

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { // getEntitiesOfClass
        // Tests each entity's position point against the box, where the game tests its bounding
        // box for overlap.
        return entities.stream().filter(e -> box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_()))
                .filter(type::isInstance).map(type::cast).toList();
    }
}
