/*
 * Handles the proxy's /tpa command by checking who sent it and whom it targets, then replaying the
 * same command as the player's own chat input so the backend server they are on handles it. Only
 * players already connected to a backend can use it, and no arguments or "help" prints usage
 * instead of forwarding. When the arguments name a target, that player must be online on the proxy
 * and on the same backend server as the sender. Otherwise the command is refused with a message
 * and nothing is forwarded.
 */
package dev.velroren.tpa.velocity;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;

import java.util.Locale;
import java.util.Optional;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public final class TpaCommand implements SimpleCommand {

    private final ProxyServer server;

    public TpaCommand(ProxyServer server) {
        this.server = server;
    }

    @Override
    public void execute(Invocation invocation) {
        CommandSource source = invocation.source();
        // Only a Player can have chat input spoofed, so the console and other sources are turned
        // away here.
        if (!(source instanceof Player player)) {
            send(source, NamedTextColor.RED, "Only players can use /tpa on the proxy.");
            return;
        }

        String[] args = invocation.arguments();
        if (args.length == 0 || "help".equalsIgnoreCase(args[0])) {
            sendHelp(player);
            return;
        }

        // Forwarding needs a backend server to receive the replayed chat line.
        if (player.getCurrentServer().isEmpty()) {
            send(player, NamedTextColor.RED, "You need to be connected to a backend server first.");
            return;
        }

        // A null name means the subcommand takes no player, so the lookup and same-server check
        // are skipped.
        String targetName = targetName(args);
        if (targetName != null) {
            Optional<Player> target = server.getPlayer(targetName);
            if (target.isEmpty()) {
                send(player, NamedTextColor.RED, "That player is not connected to the proxy.");
                return;
            }
            if (!sameServer(player, target.get())) {
                send(player, NamedTextColor.RED, "Proxy companion mode only supports players on the same backend server.");
                send(player, NamedTextColor.GRAY, "Run Yeth's TPA on the backend and keep cross-server teleports out of the proxy layer.");
                return;
            }
        }

        // Rebuilds the command from the original arguments, so ["accept", "x"] becomes "/tpa
        // accept x" as typed by the player.
        player.spoofChatInput("/tpa " + String.join(" ", args));
    }

    /**
     * Decides which argument names a player. For accept and ignore it is the second argument, or
     * null when there is none. For cancel, enable, disable, help and setting it is null. Otherwise
     * it is the first argument, so "/tpa x here" targets x. The subcommand is matched
     * case-insensitively with Locale.ROOT.
     */
    private static String targetName(String[] args) {
        String subcommand = args[0].toLowerCase(Locale.ROOT);
        if ("accept".equals(subcommand) || "ignore".equals(subcommand)) {
            return args.length > 1 ? args[1] : null;
        }
        if ("cancel".equals(subcommand) || "enable".equals(subcommand) || "disable".equals(subcommand)
                || "help".equals(subcommand) || "setting".equals(subcommand)) {
            return null;
        }
        return args[0];
    }

    /**
     * Compares backend server names and returns false if either player is not connected to any
     * backend.
     */
    private static boolean sameServer(Player left, Player right) {
        return left.getCurrentServer().isPresent()
                && right.getCurrentServer().isPresent()
                && left.getCurrentServer().get().getServerInfo().getName()
                        .equals(right.getCurrentServer().get().getServerInfo().getName());
    }

    private static void sendHelp(CommandSource source) {
        send(source, NamedTextColor.GOLD, "--- Yeth's TPA Proxy Companion ---");
        send(source, NamedTextColor.YELLOW, "/tpa <player> - Forward a TPA request to your current backend server");
        send(source, NamedTextColor.YELLOW, "/tpa <player> here - Forward a TPA-here request to your backend server");
        send(source, NamedTextColor.YELLOW, "/tpa accept [player] - Accept a backend request");
        send(source, NamedTextColor.YELLOW, "/tpa cancel - Cancel your backend request");
        send(source, NamedTextColor.YELLOW, "/tpa ignore <player> - Toggle ignoring someone on the same backend server");
        send(source, NamedTextColor.YELLOW, "/tpa enable | disable | setting <key> <value> - Forward backend settings commands");
        send(source, NamedTextColor.GRAY, "This proxy build only forwards /tpa to the backend server you are already on.");
        send(source, NamedTextColor.GRAY, "Install Yeth's TPA on that backend server too.");
        send(source, NamedTextColor.GRAY, "Cross-server TPA stays blocked at the proxy layer.");
    }

    private static void send(CommandSource source, NamedTextColor color, String text) {
        source.sendMessage(Component.text(text, color));
    }
}
