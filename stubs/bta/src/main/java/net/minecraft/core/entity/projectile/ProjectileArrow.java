package net.minecraft.core.entity.projectile;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;

/** Stand-in: an arrow and the mob that shot it. */
public class ProjectileArrow extends Entity {
    public Mob owner;
}
