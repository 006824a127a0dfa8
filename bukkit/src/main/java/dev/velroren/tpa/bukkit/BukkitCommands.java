/*
 * Turns a player's /tpa arguments into a single TpaManager call. The first argument is matched
 * case-insensitively against fixed subcommands, and anything else is taken as a target player name
 * for a request. Senders that are not players are refused before any parsing. Every path returns
 * true, so Bukkit never prints the command's usage text.
 */
package dev.velroren.tpa.bukkit;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit command entry point. Parses the /tpa subcommand and its arguments
 * (including {@code /tpa <player> here}) and routes them to the shared
 * {@link TpaManager}.
 */
public class BukkitCommands implements CommandExecutor {
    private final TpaManager manager;

    public BukkitCommands(TpaManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a Player has a UUID for the manager to act for.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use /tpa.");
            return true;
        }
        UUID uuid = ((Player) sender).getUniqueId();
        if (args.length == 0) {
            manager.help(uuid);
            return true;
        }
        // Subcommands are checked before names, so a player named "help" or "cancel" cannot be the
        // target of a request.
        switch (args[0].toLowerCase()) {
            case "accept":
                // The name is optional; null is passed when it is absent.
                manager.accept(uuid, args.length > 1 ? args[1] : null);
                return true;
            case "cancel":
                manager.cancel(uuid);
                return true;
            case "ignore":
                // ignore needs a target name; without one, help is shown instead.
                if (args.length < 2) {
                    manager.help(uuid);
                    return true;
                }
                manager.ignore(uuid, args[1]);
                return true;
            case "enable":
                manager.setEnabled(uuid, true);
                return true;
            case "disable":
                manager.setEnabled(uuid, false);
                return true;
            case "help":
                manager.help(uuid);
                return true;
            case "setting":
                // setting needs both a key and a value; if either is missing, help is shown.
                if (args.length < 3) {
                    manager.help(uuid);
                    return true;
                }
                manager.setting(uuid, args[1], args[2]);
                return true;
            default:
                // "/tpa Steve here" calls request(uuid, "Steve", true); any other second argument
                // is ignored and the request is an ordinary one.
                if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) {
                    manager.request(uuid, args[0], true);
                } else {
                    manager.request(uuid, args[0], false);
                }
                return true;
        }
    }
}
