package net.minecraft.command;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.*;

/** Stand-in: the server's commands (1.12); runs a "/name args" line for its sender. */
public class ServerCommandManager {
  private final MinecraftServer server;
  private final Map<String, CommandBase> commands = new HashMap<>();

  public ServerCommandManager(MinecraftServer server) { this.server = server; }

  public void func_71560_a(CommandBase command) { commands.put(command.func_71517_b(), command); } // registerCommand

  public void execute(ICommandSender sender, String line) {
    // Always drops the first character; the game's handler strips it only when it is a slash.
    String[] args = line.substring(1).split(" ");
    CommandBase command = commands.get(args[0].toLowerCase());
    String error = command == null ? "Unknown command" : "You do not have permission to use this command.";
    try {
      if (command != null && command.func_184882_a(server, sender)) {
        command.func_184881_a(server, sender, Arrays.copyOfRange(args, 1, args.length));
        return;
      }
    } catch (CommandException e) {
      error = "" + e.getMessage();
    }
    TextComponentString text = new TextComponentString(error);
    text.func_150256_b().func_150238_a(TextFormatting.RED);
    sender.func_145747_a(text);
  }
}
