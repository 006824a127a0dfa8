package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import net.minecraft.unmapped.C_03832126;
import net.minecraft.unmapped.C_10632057;
import net.minecraft.unmapped.C_29639016;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_70668269;
import net.ornithemc.osl.lifecycle.api.server.MinecraftServerEvents;

/**
 * Stand-in: the game server. {@link #run} loads the worlds (overworld and nether) and fires
 * READY, then runs on its own thread what the console hands it (ticks ending in TICK_END,
 * players' doings) until it stops ({@link #m_68213073}, which fires STOP).
 */
public class MinecraftServer implements Runnable {
    public volatile boolean running = true;
    private final C_29639016 players = new C_29639016();
    private final Map<C_10632057, C_70668269> worlds = new HashMap<>();
    private final List<C_03832126> tickables = new ArrayList<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    @Override
    public void run() {
        worlds.put(C_10632057.f_82937221, new C_70668269(C_10632057.f_82937221));
        worlds.put(C_10632057.f_72858814, new C_70668269(C_10632057.f_72858814));
        fire(MinecraftServerEvents.READY.listeners);
        while (running) {
            try {
                tasks.take().run();
            } catch (InterruptedException e) {
                break;
            }
        }
        m_68213073();
    }

    /** Stops the server. */
    public void m_68213073() {
        fire(MinecraftServerEvents.STOP.listeners);
    }

    private void fire(List<Consumer<MinecraftServer>> listeners) {
        for (Consumer<MinecraftServer> listener : listeners) listener.accept(this);
    }

    public C_29639016 m_49852985() {
        return players;
    }

    public String[] m_26342342() {
        String[] names = new String[players.f_62748363.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.f_62748363.get(i).name;
        return names;
    }

    public C_70668269 m_66288395(C_10632057 dimension) {
        return worlds.get(dimension);
    }

    /** Adds something to update each tick. */
    public void m_24899969(C_03832126 tickable) {
        tickables.add(tickable);
    }

    public void tick() {
        for (C_49202226 player : players.f_62748363) player.tick();
        for (C_03832126 tickable : tickables) tickable.m_65302345();
        fire(MinecraftServerEvents.TICK_END.listeners);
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
