package net.minecraft.unmapped;

/** Stand-in: the blocks: air, stone, lava, fire. */
public final class C_53524147 {
    public static final C_81592558 AIR = new C_81592558(false);
    public static final C_81592558 STONE = new C_81592558(true);
    public static final C_81592558 f_01150505 = new C_81592558(false);
    public static final C_81592558 f_31212988 = new C_81592558(false);

    private C_53524147() {}
}
