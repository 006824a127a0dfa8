package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Stand-in: a block (each has one state here); solid ones fill their space. */
public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) { this.solid = solid; }

    public boolean m_60713_(BlockState block) { return this == block; } // is
    public boolean m_60804_(ServerLevel level, BlockPos pos) { return solid; } // isRedstoneConductor
}
