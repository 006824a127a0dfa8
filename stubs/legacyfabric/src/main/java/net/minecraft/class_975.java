package net.minecraft;

/** Stand-in: a hostile mob. */
public class class_975 extends class_1699 {
    public class_975(double x, double y, double z) { super(x, y, z); }
}
