package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in: an entity takes damage. */
public class EntityDamageEvent {
    /**
     * Bukkit's also carries cause, damage, cancelling.
     */
    private final Entity entity;

    public EntityDamageEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
