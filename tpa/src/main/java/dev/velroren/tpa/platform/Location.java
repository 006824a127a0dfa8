package dev.velroren.tpa.platform;

/** A position in a world, the world named by the key its adapter gives. */
public final class Location {
    public final String world;
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;

    public Location(String world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Squared distance to {@code other}, ignoring the world. */
    public double distanceSq(Location other) {
        // Kept squared to avoid a square root, so compare it with a squared limit. From (0,64,0)
        // to (3,68,0) it gives 9 + 16 = 25, which is distance 5.
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
