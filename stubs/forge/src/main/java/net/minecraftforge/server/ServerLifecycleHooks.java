package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in: the running server, or null. */
public class ServerLifecycleHooks {
    public static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
}
