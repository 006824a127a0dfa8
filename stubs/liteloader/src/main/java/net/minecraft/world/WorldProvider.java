package net.minecraft.world;

/** Stand-in: a world's dimension (1.12). */
public record WorldProvider(int getDimension) {
}
