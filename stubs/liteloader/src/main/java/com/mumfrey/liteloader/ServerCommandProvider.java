package com.mumfrey.liteloader;

import net.minecraft.command.ServerCommandManager;

/** Stand-in: a LiteLoader mod that registers server commands when the server starts. */
public interface ServerCommandProvider extends LiteMod {
  void provideCommands(ServerCommandManager commandManager);
}
