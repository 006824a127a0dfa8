package net.minecraft;

/** Stand-in: a block position (BlockPos). */
public record class_2338(int x, int y, int z) {
}
