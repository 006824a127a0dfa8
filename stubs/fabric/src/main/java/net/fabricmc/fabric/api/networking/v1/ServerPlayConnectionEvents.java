package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.Connection;
import net.minecraft.server.MinecraftServer;

/** Stand-in: Fabric API's connection event, fired as a player leaves. */
public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public interface Disconnect {
        void onPlayDisconnect(Connection handler, MinecraftServer server);
    }
}
