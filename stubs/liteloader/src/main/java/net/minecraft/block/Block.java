package net.minecraft.block;

import net.minecraft.block.state.IBlockState;

/** Stand-in: a block type (1.12), with its one state. */
public class Block {
  public final boolean fullBlock;
  public final IBlockState state = new IBlockState(this);

  public Block(boolean fullBlock) { this.fullBlock = fullBlock; }
}
