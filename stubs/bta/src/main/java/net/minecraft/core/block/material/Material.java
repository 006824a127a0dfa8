package net.minecraft.core.block.material;

/** Stand-in: a block's material; the code asks only whether it blocks motion. */
public class Material {
    public static final Material AIR = new Material(false);
    public static final Material STONE = new Material(true);
    public static final Material LAVA = new Material(false);
    public static final Material FIRE = new Material(false);

    private final boolean blocksMotion;

    public Material(boolean blocksMotion) {
        this.blocksMotion = blocksMotion;
    }

    public boolean blocksMotion() {
        return blocksMotion;
    }
}
