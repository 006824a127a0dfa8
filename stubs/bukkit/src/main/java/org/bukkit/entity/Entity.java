package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import org.bukkit.Location;

/** Stand-in for a Bukkit entity, with its Folia scheduler. */
public class Entity {
    protected Location location;
    /** Gone from the world: its scheduler retires its tasks. */
    public boolean removed;
    private final EntityScheduler scheduler = new EntityScheduler(this);

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public EntityScheduler getScheduler() {
        return scheduler;
    }
}
