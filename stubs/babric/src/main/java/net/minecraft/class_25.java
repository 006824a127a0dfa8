package net.minecraft;

/** Stand-in: an axis-aligned box. */
public class class_25 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    private class_25(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public static class_25 method_87(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_25(minX, minY, minZ, maxX, maxY, maxZ);
    }

    boolean contains(class_57 e) {
        return e.field_1600 >= minX && e.field_1600 <= maxX && e.field_1601 >= minY && e.field_1601 <= maxY
                && e.field_1602 >= minZ && e.field_1602 <= maxZ;
    }
}
