package org.bukkit.command;

/** Stand-in: who runs a command. */
public interface CommandSender {
    void sendMessage(String message);
}
