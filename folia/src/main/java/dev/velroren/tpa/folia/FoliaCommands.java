/*
 * Turns each /tpa command from a player into exactly one TpaManager call, handed to the dispatcher
 * so the manager runs on the global region rather than the command thread. The first argument is
 * matched case-insensitively against the subcommands, and anything else is treated as a target
 * name for a request. Every path returns true, so Bukkit never prints its usage text.
 */
package dev.velroren.tpa.folia;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FoliaCommands implements CommandExecutor {

  private final FoliaDispatcher dispatcher;

  public FoliaCommands(FoliaDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Console and other non-player senders are rejected, because each action needs the sender's
    // UUID.
    if (!(sender instanceof Player)) {
      sender.sendMessage(ChatColor.RED + "Only players can use /tpa.");
      return true;
    }
    UUID uuid = ((Player) sender).getUniqueId();
    if (args.length == 0) {
      dispatcher.submit(manager -> manager.help(uuid));
      return true;
    }
    switch (args[0].toLowerCase()) {
      case "accept":
        // The target name is optional; it is passed as null when omitted.
        dispatcher.submit(manager -> manager.accept(uuid, args.length > 1 ? args[1] : null));
        return true;
      case "cancel":
        dispatcher.submit(manager -> manager.cancel(uuid));
        return true;
      case "ignore":
        // ignore without a name falls back to help instead of submitting a call without a target.
        if (args.length < 2) {
          dispatcher.submit(manager -> manager.help(uuid));
          return true;
        }
        dispatcher.submit(manager -> manager.ignore(uuid, args[1]));
        return true;
      case "enable":
        dispatcher.submit(manager -> manager.setEnabled(uuid, true));
        return true;
      case "disable":
        dispatcher.submit(manager -> manager.setEnabled(uuid, false));
        return true;
      case "help":
        dispatcher.submit(manager -> manager.help(uuid));
        return true;
      case "setting":
        // setting needs both a key and a value; fewer arguments show help.
        if (args.length < 3) {
          dispatcher.submit(manager -> manager.help(uuid));
          return true;
        }
        dispatcher.submit(manager -> manager.setting(uuid, args[1], args[2]));
        return true;
      default:
        // "/tpa Alex here" calls request(uuid, "Alex", true), while "/tpa Alex" or "/tpa Alex foo"
        // calls it with false; further arguments are ignored.
        if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) {
          dispatcher.submit(manager -> manager.request(uuid, args[0], true));
        } else {
          dispatcher.submit(manager -> manager.request(uuid, args[0], false));
        }
        return true;
    }
  }
}
