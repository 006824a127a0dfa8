package net.ornithemc.osl.networking.api.server;

import java.util.function.BiConsumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.unmapped.C_49202226;
import net.ornithemc.osl.core.api.events.Event;

/** Stand-in: OSL's connection event that the stand-in server fires when a player leaves. */
public final class ServerConnectionEvents {
    public static final Event<BiConsumer<MinecraftServer, C_49202226>> DISCONNECT = new Event<>();

    private ServerConnectionEvents() {}
}
