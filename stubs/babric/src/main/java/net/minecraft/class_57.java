package net.minecraft;

/** Stand-in: an entity, with its world and place. */
public class class_57 {
    public class_18 field_1596;
    public double field_1600;
    public double field_1601;
    public double field_1602;
    public float field_1606;
    public float field_1607;

    public void method_1341(double x, double y, double z, float yaw, float pitch) {
        field_1600 = x;
        field_1601 = y;
        field_1602 = z;
        field_1606 = yaw;
        field_1607 = pitch;
    }
}
