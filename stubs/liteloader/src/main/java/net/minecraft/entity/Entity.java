package net.minecraft.entity;

/** Stand-in: any entity (1.12); the living entity below holds what the stand-in needs. */
public class Entity {
}
