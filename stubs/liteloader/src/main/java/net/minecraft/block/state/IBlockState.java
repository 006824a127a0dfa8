package net.minecraft.block.state;

import net.minecraft.block.Block;

/** Stand-in: a block state (1.12). */
public record IBlockState(Block func_177230_c) { // getBlock
  public boolean func_185913_b() { return func_177230_c.fullBlock; } // isFullBlock
}
