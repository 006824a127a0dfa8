package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in: the blocks, each as its one state; f_49991_ is lava, f_50083_ fire, f_50084_ soul fire. */
public final class Blocks {
    public static final BlockState AIR = new BlockState(false), STONE = new BlockState(true);
    public static final BlockState f_49991_ = new BlockState(false), f_50083_ = new BlockState(false),
            f_50084_ = new BlockState(false);
}
