package net.minecraft.core.entity;

import net.minecraft.core.world.World;

/** Stand-in: an entity, with its world and place. */
public class Entity {
    public World world;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float xRot;

    /** Puts the entity into the world at that place. */
    public void place(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        world.entities.add(this);
    }
}
