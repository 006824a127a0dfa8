package stubs.bukkit;

import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import java.util.*;
import java.util.function.Consumer;

/** Stand-in: one scheduler's tasks, run on their tick and then each period, if any. */
public class TaskList {
    /**
     * Handed to its own code, yet it can't be cancelled, unlike Paper's ScheduledTask, whose
     * cancel() stops it.
     */
    private static final class Task implements ScheduledTask {
        final Consumer<ScheduledTask> run;
        final long period;
        long due;

        Task(Consumer<ScheduledTask> run, long due, long period) {
            this.run = run;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /** Period 0: once. */
    protected void add(Consumer<ScheduledTask> run, long delay, long period) {
        tasks.add(new Task(run, tick + Math.max(1, delay), period));
    }

    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > tick) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
            task.run.accept(task);
        }
    }
}
