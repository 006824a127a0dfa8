package net.legacyfabric.fabric.api.command.v2.lib.sponge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.legacyfabric.fabric.api.permission.v1.PermissibleCommandSource;
import net.legacyfabric.fabric.api.util.Location;

/** Stand-in: the commands by alias; hands a line's rest to its command, or completes it. */
public class CommandManager {
    private final Map<String, CommandCallable> commands = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void register(CommandCallable callable, String... aliases) {
        for (String alias : aliases) commands.put(alias, callable);
    }

    /** Runs a line without its slash. */
    public CommandResult process(PermissibleCommandSource source, String line) throws CommandException {
        String[] parts = line.split(" ", 2);
        CommandCallable command = commands.get(parts[0]);
        if (command == null) throw new CommandException("Unknown command: " + parts[0]);
        return command.process(source, parts.length > 1 ? parts[1] : "");
    }

    /** Completes the command's name, or hands the rest to the command. */
    public List<String> getSuggestions(PermissibleCommandSource source, String line, Location target) {
        int space = line.indexOf(' ');
        List<String> out = new ArrayList<>();
        if (space >= 0) {
            CommandCallable command = commands.get(line.substring(0, space));
            return command == null ? out : command.getSuggestions(source, line.substring(space + 1), target);
        }
        for (String alias : commands.keySet()) if (alias.regionMatches(true, 0, line, 0, line.length())) out.add(alias);
        return out;
    }
}
