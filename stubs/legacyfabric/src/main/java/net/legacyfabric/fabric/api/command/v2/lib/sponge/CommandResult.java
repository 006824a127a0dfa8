package net.legacyfabric.fabric.api.command.v2.lib.sponge;

/** Stand-in: what a command reports back: nothing done, or success. */
public enum CommandResult {
    EMPTY, SUCCESS;

    public static CommandResult empty() { return EMPTY; }

    public static CommandResult success() { return SUCCESS; }
}
