package net.minecraft.unmapped;

/** Stand-in: the blocks: air, stone, lava, fire. */
public final class C_53524147 {
    public static final C_81592558 AIR = new C_81592558(false), STONE = new C_81592558(true),
            f_01150505 = new C_81592558(false), f_31212988 = new C_81592558(false);
}
