package net.legacyfabric.fabric.api.command.v2;

import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandManager;
import net.legacyfabric.fabric.api.event.Event;

/** Stand-in: command registration, fired as the server starts. */
public interface CommandRegistrar {
    Event<CommandRegistrar> EVENT = new Event<>();

    void register(CommandManager manager, boolean dedicated);
}
