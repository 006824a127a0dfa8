package net.minecraft;

/** Stand-in: a hostile mob (HostileEntity), standing at a point. */
public class class_1588 {
    public final double x, y, z;

    public class_1588(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
