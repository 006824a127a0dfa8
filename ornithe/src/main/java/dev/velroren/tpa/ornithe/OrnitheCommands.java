package dev.velroren.tpa.ornithe;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import net.minecraft.unmapped.C_49202226;

/**
 * Handles {@code /tpa} commands intercepted from incoming chat packets by
 * {@code ServerPlayNetworkHandlerMixin}. {@link TpaManager} does its own
 * argument checking and messaging.
 */
public final class OrnitheCommands {

    private static TpaManager manager;

    private OrnitheCommands() {}

    /** Binds the manager the mixin dispatches to; called once at mod init. */
    public static void bind(TpaManager newManager) {
        manager = newManager;
    }

    /**
     * Dispatches {@code rawCommand} if it is a {@code /tpa} invocation.
     *
     * @return true when the packet was a TPA command and must be cancelled so it
     *         does not fall through to vanilla chat handling.
     */
    public static boolean handleCommand(String rawCommand, C_49202226 player) {
        if (rawCommand == null || player == null) return false;
        String command = rawCommand.trim();
        // The prefix match is case-insensitive, so "/TPA" also matches.
        if (!command.regionMatches(true, 0, "/tpa", 0, 4)) return false;
        // This rejects longer words such as "/tpax", which fall through to vanilla handling.
        if (command.length() > 4 && !Character.isWhitespace(command.charAt(4))) return false;
        // Before bind runs, the command is not consumed.
        if (manager == null) return false;

        UUID uuid = player.m_90846921();
        String arguments = command.length() > 4 ? command.substring(4).trim() : "";
        // Runs of whitespace split once, e.g. "/tpa  Steve   here" gives ["Steve", "here"].
        String[] args = arguments.isEmpty() ? new String[0] : arguments.split("\\s+");
        if (args.length == 0) {
            manager.help(uuid);
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "accept": manager.accept(uuid, args.length > 1 ? args[1] : null); break;
            case "cancel": manager.cancel(uuid); break;
            case "ignore":
                if (args.length < 2) manager.help(uuid); else manager.ignore(uuid, args[1]);
                break;
            case "enable": manager.setEnabled(uuid, true); break;
            case "disable": manager.setEnabled(uuid, false); break;
            case "help": manager.help(uuid); break;
            case "setting":
                if (args.length < 3) manager.help(uuid); else manager.setting(uuid, args[1], args[2]);
                break;
            default:
                // Any unrecognised first word is taken as a target player name. A trailing "here"
                // switches to a tpahere request.
                if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) {
                    manager.request(uuid, args[0], true);
                } else {
                    manager.request(uuid, args[0], false);
                }
                break;
        }
        // Once the prefix matched, the packet is consumed, even for unknown subcommands.
        return true;
    }
}
