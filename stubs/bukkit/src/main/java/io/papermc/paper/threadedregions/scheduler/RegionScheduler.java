package io.papermc.paper.threadedregions.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Folia's region scheduler: a task on the next tick of the region holding a spot. */
public class RegionScheduler {
    public void execute(JavaPlugin plugin, Location location, Runnable task) {
        Bukkit.server.region.submit(task, 1);
    }
}
