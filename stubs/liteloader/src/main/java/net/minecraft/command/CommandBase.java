package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

/** Stand-in: a vanilla command (1.12). */
public abstract class CommandBase {
  public abstract String func_71517_b(); // getName
  public abstract String func_71518_a(ICommandSender sender); // getUsage
  public abstract int func_82362_a(); // getRequiredPermissionLevel
  /**
   * Abstract here; the game's version checks the required permission level.
   */
  public abstract boolean func_184882_a(MinecraftServer server, ICommandSender sender); // checkPermission
  public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) // execute
      throws CommandException;
}
