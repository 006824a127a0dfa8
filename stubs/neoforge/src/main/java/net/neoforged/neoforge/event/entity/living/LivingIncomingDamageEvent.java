// Stand-in: fired when an entity is about to take damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/**
 * No amount or cancelling here, unlike NeoForge's event.
 */
public class LivingIncomingDamageEvent {
    private final Entity entity;
    private final DamageSource source;

    public LivingIncomingDamageEvent(Entity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public Entity getEntity() { return entity; }

    public DamageSource getSource() { return source; }
}
