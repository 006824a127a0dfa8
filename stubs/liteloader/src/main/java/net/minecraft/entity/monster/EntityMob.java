package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in: a hostile mob (1.12). */
public class EntityMob extends EntityLivingBase {
}
