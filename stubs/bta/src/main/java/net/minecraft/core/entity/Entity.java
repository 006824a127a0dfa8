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
}
