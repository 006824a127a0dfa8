package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

import stubs.bukkit.TaskList;

/** Stand-in for Folia's global region scheduler: tasks on the global region's thread. */
public class GlobalRegionScheduler extends TaskList {
    public void execute(JavaPlugin plugin, Runnable task) {
        add(t -> task.run(), 1, 0);
    }

    public void runAtFixedRate(JavaPlugin plugin, Consumer<ScheduledTask> task, long delay, long period) {
        add(task, delay, period);
    }
}
