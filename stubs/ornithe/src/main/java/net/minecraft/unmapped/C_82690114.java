package net.minecraft.unmapped;

/** Stand-in: an axis-aligned box. */
public record C_82690114(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    boolean contains(C_42232651 e) {
        return e.f_78826675 >= minX && e.f_78826675 <= maxX && e.f_31030949 >= minY && e.f_31030949 <= maxY
                && e.f_97691941 >= minZ && e.f_97691941 <= maxZ;
    }
}
