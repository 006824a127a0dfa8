package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;

/** Stand-in: a world's portal placer (1.12); it builds a portal where the entity arrives. */
public class Teleporter {
  private final WorldServer world;

  public Teleporter(WorldServer world) { this.world = world; }

  public void func_180266_a(Entity entity, float yaw) { // placeInPortal
    EntityLivingBase living = (EntityLivingBase) entity;
    // Always one block; the game reuses a nearby portal first.
    world.blocks.put(new BlockPos((int) living.field_70165_t, (int) living.field_70163_u, (int) living.field_70161_v), Blocks.field_150427_aO);
  }
}
