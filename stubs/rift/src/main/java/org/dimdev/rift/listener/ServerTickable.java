package org.dimdev.rift.listener;

import net.minecraft.server.MinecraftServer;

/** Stand-in: a Rift listener called once each server tick. */
public interface ServerTickable {
    void serverTick(MinecraftServer server);
}
