package net.minecraft.core.block.material;

/** Stand-in: a block's material; the code asks only whether it blocks motion. */
public record Material(boolean blocksMotion) {
    public static final Material AIR = new Material(false), STONE = new Material(true), LAVA = new Material(false),
            FIRE = new Material(false);
}
