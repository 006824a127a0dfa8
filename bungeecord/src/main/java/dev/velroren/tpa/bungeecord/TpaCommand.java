/*
 * Handles the proxy's /tpa command by checking a player-issued request and then passing it
 * unchanged to the backend server the sender is already on. execute turns away non-players, shows
 * help for no arguments or "help", and requires a backend connection. It then uses targetName to
 * pick out which argument names another player, if any. That player must be online on the proxy
 * and on the same backend server, or the request is refused before anything is forwarded.
 */
package dev.velroren.tpa.bungeecord;

import java.util.Locale;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Plugin;

/**
 * Proxy-side companion for the backend TPA plugin.
 *
 * <p>This command does not teleport players across backend servers.
 * It forwards /tpa to the backend server the player is already connected to
 * and rejects cross-server requests.
 */
public class TpaCommand extends Command {

    private final Plugin plugin;

    /**
     * The plugin is kept so execute can look up other online players through its proxy.
     */
    public TpaCommand(Plugin plugin) {
        super("tpa");
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof ProxiedPlayer)) {
            send(sender, ChatColor.RED, "Only players can use /tpa on the proxy.");
            return;
        }

        ProxiedPlayer player = (ProxiedPlayer) sender;
        // Every later step reads args[0], so this check also ensures targetName never sees an
        // empty array.
        if (args.length == 0 || "help".equalsIgnoreCase(args[0])) {
            sendHelp(player);
            return;
        }

        if (player.getServer() == null) {
            send(player, ChatColor.RED, "You need to be connected to a backend server first.");
            return;
        }

        // Null means nothing to check, e.g. {"cancel"} or a bare {"accept"}, and the command is
        // forwarded as is.
        String targetName = targetName(args);
        if (targetName != null) {
            ProxiedPlayer target = plugin.getProxy().getPlayer(targetName);
            if (target == null) {
                send(player, ChatColor.RED, "That player is not connected to the proxy.");
                return;
            }
            // A target with no backend server also fails here, because sameServer needs both
            // servers.
            if (!sameServer(player, target)) {
                send(player, ChatColor.RED, "Proxy companion mode only supports players on the same backend server.");
                send(player, ChatColor.GRAY, "Run Harbor TPA on the backend and keep cross-server teleports out of the proxy layer.");
                return;
            }
        }

        // Rebuilds the original command text, so {"p1", "here"} is sent as "/tpa p1 here" for the
        // backend to handle.
        player.chat("/tpa " + String.join(" ", args));
    }

    /**
     * Matching ignores case, e.g. {"ACCEPT", "p1"} returns "p1". Any unknown first word is taken
     * as a player name, so {"p1", "here"} returns "p1".
     */
    private static String targetName(String[] args) {
        String subcommand = args[0].toLowerCase(Locale.ROOT);
        if ("accept".equals(subcommand) || "ignore".equals(subcommand)) {
            return args.length > 1 ? args[1] : null;
        }
        if ("cancel".equals(subcommand) || "enable".equals(subcommand)
                || "disable".equals(subcommand) || "help".equals(subcommand)
                || "setting".equals(subcommand)) {
            return null;
        }
        return args[0];
    }

    /**
     * Servers are compared by their registered name.
     */
    private static boolean sameServer(ProxiedPlayer left, ProxiedPlayer right) {
        Server leftServer = left.getServer();
        Server rightServer = right.getServer();
        return leftServer != null
                && rightServer != null
                && leftServer.getInfo().getName().equals(rightServer.getInfo().getName());
    }

    private static void sendHelp(CommandSender sender) {
        send(sender, ChatColor.GOLD, "--- Harbor TPA Proxy Companion ---");
        send(sender, ChatColor.YELLOW, "/tpa <player> - Forward a TPA request to your current backend server");
        send(sender, ChatColor.YELLOW, "/tpa <player> here - Forward a TPA-here request to your backend server");
        send(sender, ChatColor.YELLOW, "/tpa accept [player] - Accept a backend request");
        send(sender, ChatColor.YELLOW, "/tpa cancel - Cancel your backend request");
        send(sender, ChatColor.YELLOW, "/tpa ignore <player> - Toggle ignoring someone on the same backend server");
        send(sender, ChatColor.YELLOW, "/tpa enable | disable | setting <key> <value> - Forward backend settings commands");
        send(sender, ChatColor.GRAY, "This proxy build only forwards /tpa to the backend server you are already on.");
        send(sender, ChatColor.GRAY, "Install Harbor TPA on that backend server too.");
        send(sender, ChatColor.GRAY, "Cross-server TPA stays blocked at the proxy layer.");
    }

    /**
     * The color code is placed before the text and parsed by fromLegacyText, so the whole line
     * shows in that color.
     */
    private static void send(CommandSender sender, ChatColor color, String text) {
        sender.sendMessage(TextComponent.fromLegacyText(color + text));
    }
}
