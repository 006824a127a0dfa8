package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;

/** Stand-in: an entity takes damage, from the attacker or (null) from no entity. */
public record LivingHurtEvent(Entity entity, Entity attacker) {
}
