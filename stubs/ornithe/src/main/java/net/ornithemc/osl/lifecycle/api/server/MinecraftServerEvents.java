package net.ornithemc.osl.lifecycle.api.server;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.ornithemc.osl.core.api.events.Event;

/** Stand-in: OSL's server lifecycle events, which the stand-in server fires. */
public final class MinecraftServerEvents {
    public static final Event<Consumer<MinecraftServer>> READY = new Event<>(), TICK_END = new Event<>(),
            STOP = new Event<>();

    private MinecraftServerEvents() {}
}
