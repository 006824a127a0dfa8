package net.minecraft.util.math;

/** Stand-in: a block's position (1.12). */
public record BlockPos(int x, int y, int z) {
}
