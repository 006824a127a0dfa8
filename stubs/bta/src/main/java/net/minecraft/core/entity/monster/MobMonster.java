package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;

/** Stand-in: a hostile mob. */
public class MobMonster extends Mob {
}
