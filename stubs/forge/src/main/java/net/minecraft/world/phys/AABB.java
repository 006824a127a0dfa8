package net.minecraft.world.phys;

/** Stand-in: a box from its low corner (x, y, z) to its high one. */
public class AABB {
    private final double[] c;

    public AABB(double... corners) { c = corners; }

    /**
     * Corners are used as given and the upper bounds count as inside, while the game's box sorts
     * each axis and excludes its upper bounds.
     */
    public boolean contains(double x, double y, double z) {
        return x >= c[0] && y >= c[1] && z >= c[2] && x <= c[3] && y <= c[4] && z <= c[5];
    }
}
