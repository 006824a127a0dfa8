package net.legacyfabric.fabric.api.event.lifecycle.v1;

import net.legacyfabric.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in: the event at the end of every server tick. */
public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>();

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
