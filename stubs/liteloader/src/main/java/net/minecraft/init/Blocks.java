package net.minecraft.init;

import net.minecraft.block.Block;

/** Stand-in: the game's blocks (1.12): air, stone, lava, flowing lava, fire, portal. */
public class Blocks {
  public static final Block AIR = new Block(false), STONE = new Block(true), field_150353_l = new Block(false),
      field_150356_k = new Block(false), field_150480_ab = new Block(false), field_150427_aO = new Block(false);
}
