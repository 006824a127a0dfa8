package net.minecraft.unmapped;

/** Stand-in: an entity, with its world and place. */
public class C_42232651 {
    public C_70668269 world;
    public double f_78826675;
    public double f_31030949;
    public double f_97691941;
    public float f_80130373;
    public float f_03549461;
}
