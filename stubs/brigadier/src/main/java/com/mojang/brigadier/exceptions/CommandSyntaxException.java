package com.mojang.brigadier.exceptions;

/** Stand-in: a line that matches no command. */
public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain string; Brigadier's takes an exception type and a message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
