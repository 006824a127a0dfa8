package net.minecraft.unmapped;

/** Stand-in: a block position. */
public class C_32594356 {
    final int x;
    final int y;
    final int z;

    public C_32594356(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof C_32594356 && ((C_32594356) o).x == x && ((C_32594356) o).y == y && ((C_32594356) o).z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }
}
