/*
 * Turns /tpa input into calls on TpaManager and builds tab-completion lists. split tokenizes a raw
 * line, keeping an empty last token after a trailing space. run drops such empties and dispatches
 * on the lowercased first token, treating any unrecognised first token as a target player name.
 * suggest picks candidates by argument position and filters them by a case-insensitive prefix of
 * the last token.
 */
package dev.velroren.tpa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Subcommand parsing and tab completion, shared by every platform.
 */
public final class TpaCommand {

    /**
     * Only these names are offered for completion; aliases that run accepts, such as yes, no, on,
     * off, here and settings, are not suggested.
     */
    private static final List<String> SUBCOMMANDS = Arrays.asList(
            "accept", "deny", "cancel", "list", "ignore", "toggle",
            "setting", "reload", "help");

    /**
     * Split a raw input line into arguments the way {@link #run} and {@link #suggest}
     * expect: whitespace-separated, with a trailing space signalling "now completing
     * the next token". So {@code "tpa ac "} becomes {@code ["tpa", "ac", ""]}.
     */
    public static String[] split(String raw) {
        if (raw == null) return new String[0];
        String trimmed = raw.trim();
        // Blank or all-whitespace input yields no arguments, which run treats as help.
        if (trimmed.isEmpty()) return new String[0];
        String[] parts = trimmed.split("\\s+");
        // Only a trailing space, not a tab, adds the empty token, and several trailing spaces
        // still add just one: "accept  " gives ["accept", ""].
        if (raw.endsWith(" ")) {
            parts = Arrays.copyOf(parts, parts.length + 1);
            parts[parts.length - 1] = "";
        }
        return parts;
    }

    /** Execute {@code args} (already stripped of the base command name). */
    public static void run(TpaManager manager, UUID sender, String[] args) {
        // Drop trailing empty tokens, such as the one a trailing space produces.
        while (args.length > 0 && args[args.length - 1].isEmpty()) {
            // Without this, "accept " would pass an empty player name instead of null.
            args = Arrays.copyOf(args, args.length - 1);
        }
        if (args.length == 0) {
            manager.help(sender);
            return;
        }
        // Only the dispatch key is lowercased; args[0] keeps its case when used as a player name
        // below.
        String sub = args[0].toLowerCase(Locale.ROOT);
        String arg1 = args.length > 1 ? args[1] : null;

        switch (sub) {
            case "accept":
            case "yes":
                manager.accept(sender, arg1);
                break;
            case "deny":
            case "decline":
            case "no":
                manager.deny(sender, arg1);
                break;
            case "cancel":
                manager.cancel(sender);
                break;
            case "list":
                manager.list(sender);
                break;
            case "ignore":
                if (arg1 == null) {
                    manager.usage(sender, "usage.ignore");
                } else {
                    manager.ignore(sender, arg1);
                }
                break;
            case "toggle":
                manager.toggle(sender);
                break;
            case "enable":
            case "on":
                manager.setEnabled(sender, true);
                break;
            case "disable":
            case "off":
                manager.setEnabled(sender, false);
                break;
            case "setting":
            case "settings":
                // The value is the third token only; any later tokens are ignored.
                manager.setting(sender, arg1, args.length > 2 ? args[2] : null);
                break;
            case "reload":
                manager.reload(sender);
                break;
            case "help":
                manager.help(sender);
                break;
            // "/tpa here P2" sends the same kind of request as "/tpa P2 here".
            case "here":
                if (arg1 == null) {
                    manager.help(sender);
                } else {
                    manager.request(sender, arg1, true);
                }
                break;
            default:
                // /tpa <target> or /tpa <target> here
                boolean here = arg1 != null && arg1.equalsIgnoreCase("here");
                manager.request(sender, args[0], here);
                break;
        }
    }

    /** Tab-complete {@code args} (already stripped of the base command name). */
    public static List<String> suggest(TpaManager manager, UUID sender, String[] args) {
        List<String> out = new ArrayList<>();
        // At the first argument, or with none, both subcommands and the other players' names from
        // the manager are candidates.
        if (args.length <= 1) {
            out.addAll(SUBCOMMANDS);
            out.addAll(manager.otherPlayerNames(sender));
            return filterPrefix(out, args.length == 0 ? "" : args[0]);
        }
        String sub = args[0].toLowerCase(Locale.ROOT);
        String last = args[args.length - 1];
        if (args.length == 2) {
            switch (sub) {
                case "accept":
                case "deny":
                    out.addAll(manager.pendingSenderNames(sender));
                    break;
                case "ignore":
                case "here":
                    out.addAll(manager.otherPlayerNames(sender));
                    break;
                case "setting":
                    for (String key : manager.config().keyNames()) out.add(key);
                    break;
                case "cancel":
                case "list":
                case "toggle":
                case "reload":
                case "help":
                    break; // complete nothing further
                default:
                    // An unknown first token is taken as a player name, so the only follow-up is
                    // here.
                    out.add("here"); // /tpa <target> here
                    break;
            }
        } else if (args.length == 3 && sub.equals("setting")) {
            // For the third argument of setting, a boolean offers true and false, a number echoes
            // its current value, and an unknown key, where get returns null, offers nothing.
            String current = manager.config().get(args[1]);
            if ("true".equals(current) || "false".equals(current)) {
                out.add("true");
                out.add("false");
            } else if (current != null) {
                out.add(current); // a number: echo its current value
            }
        }
        return filterPrefix(out, last);
    }

    private static List<String> filterPrefix(List<String> options, String prefix) {
        String p = prefix.toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (String option : options) {
            // Matching ignores case but each option keeps its own casing; an exact duplicate, such
            // as a player named like a subcommand, appears only once.
            if (option.toLowerCase(Locale.ROOT).startsWith(p) && !out.contains(option)) {
                out.add(option);
            }
        }
        return out;
    }
}
