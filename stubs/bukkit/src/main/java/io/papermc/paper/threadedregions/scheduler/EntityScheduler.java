package io.papermc.paper.threadedregions.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Folia's entity scheduler: tasks on the region thread holding the entity. */
public class EntityScheduler {
    private final Entity entity;

    public EntityScheduler(Entity entity) {
        this.entity = entity;
    }

    /** Runs task, or retired if the entity is gone by then; false if it is gone already. */
    public boolean execute(JavaPlugin plugin, Runnable task, Runnable retired, long delay) {
        if (entity.removed) return false;
        Bukkit.server.region.submit(() -> {
            if (!entity.removed) task.run();
            else if (retired != null) retired.run();
        }, delay);
        return true;
    }
}
