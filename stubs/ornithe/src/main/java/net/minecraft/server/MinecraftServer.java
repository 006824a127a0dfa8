package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.unmapped.*;
import net.ornithemc.osl.lifecycle.api.server.MinecraftServerEvents;

/**
 * Stand-in: the game server. {@link #run} loads the worlds (overworld and nether) and fires READY;
 * the console then drives its ticks (each ending in TICK_END) until {@link #m_68213073} stops it
 * and fires STOP.
 */
public class MinecraftServer {
    private final C_29639016 players = new C_29639016();
    private final Map<C_10632057, C_70668269> worlds = new HashMap<>();
    private final List<C_03832126> tickables = new ArrayList<>();

    public void run() {
        worlds.put(C_10632057.f_82937221, new C_70668269(C_10632057.f_82937221));
        worlds.put(C_10632057.f_72858814, new C_70668269(C_10632057.f_72858814));
        fire(MinecraftServerEvents.READY.listeners);
    }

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
        return players.f_62748363.stream().map(p -> p.name).toArray(String[]::new);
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
}
