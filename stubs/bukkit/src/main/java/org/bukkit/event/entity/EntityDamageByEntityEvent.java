package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in: an entity takes damage from another, or from its projectile. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity) {
        super(entity);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
