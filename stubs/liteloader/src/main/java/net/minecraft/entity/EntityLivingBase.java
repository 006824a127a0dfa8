package net.minecraft.entity;

import net.minecraft.util.CombatTracker;
import net.minecraft.world.WorldServer;

/** Stand-in: a living entity (1.12): world, dimension, x y z, yaw, pitch, hurt time. */
public class EntityLivingBase extends Entity {
  public WorldServer field_70170_p;
  public int field_71093_bK;
  public double field_70165_t, field_70163_u, field_70161_v;
  public float field_70177_z, field_70125_A;
  public int field_70737_aN;
  private final CombatTracker tracker = new CombatTracker();

  public CombatTracker func_110142_aN() { return tracker; }

  /**
   * Only the fields change here; the game also moves the bounding box.
   */
  public void func_70634_a(double x, double y, double z) { // setPositionAndUpdate
    field_70165_t = x;
    field_70163_u = y;
    field_70161_v = z;
  }

  public void hurtBy(EntityLivingBase attacker) {
    field_70737_aN = 10;
    if (attacker != null) tracker.attacker = attacker;
    tracker.idle = 0;
  }

  public void tick() {
    if (field_70737_aN > 0) field_70737_aN--;
    tracker.idle++;
  }
}
