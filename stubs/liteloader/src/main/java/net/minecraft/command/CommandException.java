package net.minecraft.command;

/** Stand-in: a command's failure (1.12). */
public class CommandException extends Exception {
}
