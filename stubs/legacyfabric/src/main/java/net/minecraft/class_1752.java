package net.minecraft;

/** Stand-in: blocks (Blocks): air, stone, and the two hazards the code checks, lava and fire. */
public final class class_1752 {
    public static final class_197 AIR = new class_197(false);
    public static final class_197 STONE = new class_197(true);
    public static final class_197 field_17766 = new class_197(false);
    public static final class_197 field_17896 = new class_197(false);
}
