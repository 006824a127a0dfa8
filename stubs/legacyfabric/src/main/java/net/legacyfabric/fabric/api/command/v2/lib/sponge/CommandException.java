package net.legacyfabric.fabric.api.command.v2.lib.sponge;

/** Stand-in: a command that failed, with the message its source reads. */
public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
