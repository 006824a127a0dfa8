package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;

/** Stand-in: the blocks the code and the console name (air is no block). */
public final class Blocks {
    public static final Block<Object> STONE = new Block<>(Material.STONE),
            FLUID_LAVA_FLOWING = new Block<>(Material.LAVA), FLUID_LAVA_STILL = new Block<>(Material.LAVA),
            FIRE = new Block<>(Material.FIRE);
}
