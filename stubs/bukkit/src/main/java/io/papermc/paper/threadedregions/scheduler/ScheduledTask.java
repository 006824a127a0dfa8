package io.papermc.paper.threadedregions.scheduler;

/** Stand-in: a task that a Folia scheduler hands to the code it runs. */
public interface ScheduledTask {
}
