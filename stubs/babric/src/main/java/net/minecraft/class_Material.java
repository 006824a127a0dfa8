package net.minecraft;

/** Stand-in: a block's material; the code asks only whether it is solid. */
public class class_Material {
    public static final class_Material AIR = new class_Material(false);
    public static final class_Material STONE = new class_Material(true);
    public static final class_Material LAVA = new class_Material(false);
    public static final class_Material FIRE = new class_Material(false);

    private final boolean solid;

    public class_Material(boolean solid) {
        this.solid = solid;
    }

    public boolean method_907() {
        return solid;
    }
}
