/*
 * Parses chat text that starts with "/tpa" and dispatches it to the shared TpaManager, using the
 * sender's name-derived UUID. A true result means the text was consumed and the caller should stop
 * its own handling, while false lets the text pass through untouched. Fixed keywords are checked
 * first, and any other first word is treated as a target player name.
 */
package dev.velroren.tpa.babric;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import net.minecraft.class_69;

public final class BabricCommands {
    private BabricCommands() {}

    public static boolean handleCommand(String raw, class_69 player) {
        if (raw == null || player == null) return false;
        String command = raw.trim();
        // The prefix is matched ignoring case and must be followed by whitespace or the end, so
        // "/TPA accept" matches but "/tpaccept" does not.
        if (!command.regionMatches(true, 0, "/tpa", 0, 4)) return false;
        if (command.length() > 4 && !Character.isWhitespace(command.charAt(4))) return false;

        TpaManager manager = BabricBootstrap.manager();
        // Before initialize there is no manager, so the text is left for normal handling.
        if (manager == null) return false;
        UUID source = BabricAdapter.uuidForPlayer(player);
        String rest = command.length() > 4 ? command.substring(4).trim() : "";
        // For example "/tpa  Steve   here" leaves "Steve   here", which splits into ["Steve",
        // "here"].
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        if (args.length == 0) {
            manager.help(source);
            return true;
        }

        // Keywords take precedence, so a player whose name is a keyword such as "help" cannot be
        // requested this way.
        switch (args[0].toLowerCase()) {
            case "accept":
                // The name of the requester to accept is optional and is passed as null when
                // absent.
                manager.accept(source, args.length > 1 ? args[1] : null);
                break;
            case "cancel":
                manager.cancel(source);
                break;
            case "ignore":
                if (args.length < 2) {
                    manager.help(source);
                } else {
                    manager.ignore(source, args[1]);
                }
                break;
            case "enable":
                manager.setEnabled(source, true);
                break;
            case "disable":
                manager.setEnabled(source, false);
                break;
            case "help":
                manager.help(source);
                break;
            case "setting":
                // Both a key and a value are needed; words after the third are ignored.
                if (args.length < 3) manager.help(source);
                else manager.setting(source, args[1], args[2]);
                break;
            default:
                // "/tpa <player> here" asks the target to come to the sender
                if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) {
                    manager.request(source, args[0], true);
                } else {
                    // Words after the second are ignored, and a second word other than "here"
                    // still sends a plain request.
                    manager.request(source, args[0], false);
                }
        }
        return true;
    }
}
