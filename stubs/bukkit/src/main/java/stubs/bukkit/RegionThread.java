package stubs.bukkit;

import java.util.*;

/**
 * Stand-in for Folia's region threads: one thread runs the entity and region tasks after their
 * delays in its own ticks, which pass at once. They never wait on the global region, which may
 * wait on them, so a run can't hang.
 */
public final class RegionThread extends Thread {
    private final TreeMap<Long, List<Runnable>> due = new TreeMap<>();
    private long tick;
    private int pending;

    public RegionThread() {
        super("Region Scheduler Thread");
        setDaemon(true);
        start();
    }

    public synchronized void submit(Runnable task, long delay) {
        due.computeIfAbsent(tick + Math.max(1, delay), k -> new ArrayList<>()).add(task);
        pending++;
        notifyAll();
    }

    /** Waits until every task handed in so far has run. */
    public synchronized void drain() {
        while (pending > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                List<Runnable> batch;
                synchronized (this) {
                    while (due.isEmpty()) wait();
                    tick = due.firstKey();
                    batch = due.pollFirstEntry().getValue();
                }
                for (Runnable task : batch) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                synchronized (this) {
                    pending -= batch.size();
                    notifyAll();
                }
            }
        } catch (InterruptedException e) {
            // The server stopped.
        }
    }
}
