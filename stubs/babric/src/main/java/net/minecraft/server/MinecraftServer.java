package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.class_PlayerList;
import net.minecraft.class_46;
import net.minecraft.class_73;

/**
 * Stand-in: the game server. {@link #run} loads the worlds (dimensions 0 and -1) and the player
 * list, then runs on its own thread what the console hands it (ticks, players' doings) until it
 * stops.
 */
public class MinecraftServer implements Runnable {
    public class_PlayerList field_2842;
    public volatile boolean running = true;
    private final Map<Integer, class_73> worlds = new HashMap<>();
    private final List<class_46> tickables = new ArrayList<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    @Override
    public void run() {
        worlds.put(0, new class_73());
        worlds.put(-1, new class_73());
        field_2842 = new class_PlayerList(this);
        while (running) {
            try {
                tasks.take().run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public class_73 method_2157(int dimension) {
        return worlds.get(dimension);
    }

    /** Adds something to update each tick. */
    public void method_2158(class_46 tickable) {
        tickables.add(tickable);
    }

    public void tick() {
        for (class_46 tickable : new ArrayList<>(tickables)) tickable.method_148();
    }

    /** Runs the task on the server's thread and waits for it. */
    public void execute(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        tasks.add(future);
        try {
            future.get();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        }
    }
}
