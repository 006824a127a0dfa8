package net.minecraft.core.net.command;

import net.minecraft.core.entity.Entity;

/** Stand-in: who runs a command. */
public class CommandSource {
    private final Entity sender;

    public CommandSource(Entity sender) {
        this.sender = sender;
    }

    public Entity getSender() {
        return sender;
    }
}
