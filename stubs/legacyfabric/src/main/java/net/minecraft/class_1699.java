package net.minecraft;

/** Stand-in: a living entity (LivingEntity): position, rotation and damage tracker. */
public class class_1699 {
    public double field_3252, field_3253, field_3254;
    public float field_3258, field_3193;
    private final class_1561 tracker = new class_1561();

    public class_1699(double x, double y, double z) { method_2577(x, y, z); }

    /** Moves the entity there. */
    public void method_2577(double x, double y, double z) {
        field_3252 = x;
        field_3253 = y;
        field_3254 = z;
    }

    public class_1561 method_6123() { return tracker; }
}
