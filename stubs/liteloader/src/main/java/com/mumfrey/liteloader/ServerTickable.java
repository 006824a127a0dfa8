package com.mumfrey.liteloader;

import net.minecraft.server.MinecraftServer;

/** Stand-in: a LiteLoader mod called once each server tick. */
public interface ServerTickable extends LiteMod {
  void onTick(MinecraftServer server);
}
