package net.minecraft.util;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in: who last hurt an entity (1.12), forgotten 100 ticks after the last damage. */
public class CombatTracker {
  public EntityLivingBase attacker;
  public int idle;

  public EntityLivingBase func_94550_c() { return idle > 100 ? null : attacker; } // getBestAttacker
}
