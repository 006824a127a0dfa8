package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;

/** Stand-in: the blocks the code and the console name (air is no block). */
public final class Blocks {
    public static final Block<Object> STONE = new Block<>(Material.STONE);
    public static final Block<Object> FLUID_LAVA_FLOWING = new Block<>(Material.LAVA);
    public static final Block<Object> FLUID_LAVA_STILL = new Block<>(Material.LAVA);
    public static final Block<Object> FIRE = new Block<>(Material.FIRE);

    private Blocks() {}
}
