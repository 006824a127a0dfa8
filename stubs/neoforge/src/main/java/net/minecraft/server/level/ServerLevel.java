// Stand-in: a dimension, with its blocks (air unless set) and its mobs.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ServerLevel {
    private final ResourceKey<ServerLevel> dimension;
    private final int minY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(String id, int minY) {
        this.dimension = new ResourceKey<>(id);
        this.minY = minY;
    }

    public ResourceKey<ServerLevel> dimension() { return dimension; }
    public int getMinY() { return minY; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * This only stores the state; Minecraft also updates neighbours and clients.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    /**
     * This tests each entity's position point, where Minecraft tests its bounding box.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && box.contains(e.getX(), e.getY(), e.getZ())) out.add(type.cast(e));
        return out;
    }
}
