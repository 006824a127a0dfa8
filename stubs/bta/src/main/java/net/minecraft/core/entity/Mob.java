package net.minecraft.core.entity;

/** Stand-in: a living entity. */
public class Mob extends Entity {
}
