package net.minecraft.core;

/** Stand-in: a block's spot in a level. */
public record BlockPos(int x, int y, int z) {
}
