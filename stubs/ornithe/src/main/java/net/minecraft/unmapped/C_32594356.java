package net.minecraft.unmapped;

/** Stand-in: a block position. */
public record C_32594356(int x, int y, int z) {
}
