package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

/** Stand-in: a hostile mob. */
public class Monster extends Entity {
    public Monster() { super(UUID.randomUUID()); }
}
