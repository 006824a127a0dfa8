/*
 * Serves the single "tpa" command: process splits the arguments on whitespace and sends the first
 * word to a TpaManager action. Any first word that is not a subcommand is treated as a target name
 * for a request. A source whose UUID cannot be read gets an empty result and nothing runs.
 * getSuggestions completes only the first word from the fixed subcommand list, and instances exist
 * only through register.
 */
package dev.velroren.tpa.legacyfabric;

import dev.velroren.tpa.TpaManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandCallable;
import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandException;
import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandManager;
import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandResult;
import net.legacyfabric.fabric.api.permission.v1.PermissibleCommandSource;
import net.legacyfabric.fabric.api.util.Location;
import net.minecraft.class_1989;

public final class LegacyFabricCommands implements CommandCallable {
    private final TpaManager manager;

    private LegacyFabricCommands(TpaManager manager) { this.manager = manager; }

    public static void register(CommandManager commandManager, TpaManager manager) {
        commandManager.register(new LegacyFabricCommands(manager), "tpa");
    }

    public CommandResult process(PermissibleCommandSource source, String arguments) throws CommandException {
        UUID uuid = uuid(source);
        if (uuid == null) return CommandResult.empty();
        String trimmed = arguments.trim();
        // Trimming first matters because splitting an empty string would yield one empty word;
        // e.g. "  accept  Bob " becomes ["accept", "Bob"].
        String[] args = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
        if (args.length == 0) { manager.help(uuid); return CommandResult.success(); }

        // Only the subcommand is lowercased; later words reach the manager as typed. Subcommand
        // words take priority, so "/tpa help" never requests a player named help.
        switch (args[0].toLowerCase()) {
            // The name is optional and passed as null when absent.
            case "accept" -> manager.accept(uuid, args.length > 1 ? args[1] : null);
            case "cancel" -> manager.cancel(uuid);
            case "ignore" -> {
                if (args.length < 2) manager.help(uuid);
                else manager.ignore(uuid, args[1]);
            }
            case "enable" -> manager.setEnabled(uuid, true);
            case "disable" -> manager.setEnabled(uuid, false);
            case "help" -> manager.help(uuid);
            case "setting" -> {
                if (args.length < 3) manager.help(uuid);
                else manager.setting(uuid, args[1], args[2]);
            }
            default -> {
                // "/tpa Bob here" calls request(uuid, "Bob", true), with "here" matched
                // case-insensitively; words after the second are ignored.
                if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) manager.request(uuid, args[0], true);
                else manager.request(uuid, args[0], false);
            }
        }
        // Success is reported even when help was shown because of missing arguments.
        return CommandResult.success();
    }

    public List<String> getSuggestions(PermissibleCommandSource source, String arguments,
                                       Location targetPosition) {
        String trimmed = arguments.trim().toLowerCase();
        List<String> options = Arrays.asList(
                "accept", "cancel", "ignore", "enable", "disable", "help", "setting");
        if (trimmed.isEmpty()) return options;
        // Once a space is typed nothing is suggested, e.g. "acc" gives ["accept"] but "accept B"
        // gives an empty list.
        if (trimmed.indexOf(' ') >= 0) return Collections.emptyList();
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.startsWith(trimmed)) matches.add(option);
        }
        return matches;
    }

    /**
     * Every source passes; a source without a UUID is stopped in process instead.
     */
    public boolean testPermission(PermissibleCommandSource source) { return true; }
    public Optional<class_1989> getShortDescription(PermissibleCommandSource source) {
        return Optional.of(new class_1989("Teleport request command"));
    }
    /**
     * The help text is the same as the usage line.
     */
    public Optional<class_1989> getHelp(PermissibleCommandSource source) { return Optional.of(getUsage(source)); }
    @Override
    public class_1989 getUsage(PermissibleCommandSource source) { return new class_1989("/tpa <player|accept|cancel|help>"); }

    // The command source exposes its UUID only through a method looked up by name.
    private static UUID uuid(PermissibleCommandSource source) {
        try {
            // A missing method or a non-UUID return value yields null, which makes process return
            // without acting.
            Object value = source.getClass().getMethod("getUuid").invoke(source);
            return value instanceof UUID id ? id : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
