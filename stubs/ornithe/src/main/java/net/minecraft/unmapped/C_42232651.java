package net.minecraft.unmapped;

/** Stand-in: an entity, with its world and place. */
public class C_42232651 {
    public C_70668269 world;
    public double f_78826675;
    public double f_31030949;
    public double f_97691941;
    public float f_80130373;
    public float f_03549461;

    /** Puts the entity into the world at that place. */
    public void place(C_70668269 world, double x, double y, double z) {
        this.world = world;
        f_78826675 = x;
        f_31030949 = y;
        f_97691941 = z;
        world.entities.add(this);
    }
}
