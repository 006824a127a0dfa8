package net.legacyfabric.fabric.api.command.v2.lib.sponge;

import java.util.List;

import net.legacyfabric.fabric.api.permission.v1.PermissibleCommandSource;
import net.legacyfabric.fabric.api.util.Location;
import net.minecraft.class_1989;

/** Stand-in: a command that takes the rest of the line as one string. */
public interface CommandCallable {
    CommandResult process(PermissibleCommandSource source, String arguments) throws CommandException;

    List<String> getSuggestions(PermissibleCommandSource source, String arguments, Location targetPosition);

    class_1989 getUsage(PermissibleCommandSource source);
}
