package net.minecraft;

/** Stand-in: a block type, by numeric id, with its material. */
public class class_17 {
    public static final class_17[] BY_ID = new class_17[256];
    public static final class_17 STONE = new class_17(1, class_Material.STONE);
    public static final class_17 field_1824 = new class_17(10, class_Material.LAVA);
    public static final class_17 field_1825 = new class_17(11, class_Material.LAVA);
    public static final class_17 field_1892 = new class_17(51, class_Material.FIRE);

    public final int field_1915;
    public final class_Material material;

    public class_17(int id, class_Material material) {
        field_1915 = id;
        this.material = material;
        BY_ID[id] = this;
    }
}
