// Stand-in: the blocks that the server places and the mod checks for.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false), STONE = new Block(true), LAVA = new Block(false),
            FIRE = new Block(false), SOUL_FIRE = new Block(false), MAGMA_BLOCK = new Block(true),
            CAMPFIRE = new Block(false), SOUL_CAMPFIRE = new Block(false);
}
