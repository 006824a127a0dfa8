package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

import stubs.bukkit.TaskList;

/** Stand-in for Bukkit's scheduler: tasks on the main thread. */
public class BukkitScheduler extends TaskList {
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        add(t -> task.run(), delay, period);
    }
}
