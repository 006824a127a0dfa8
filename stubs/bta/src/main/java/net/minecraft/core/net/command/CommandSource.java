package net.minecraft.core.net.command;

import net.minecraft.core.entity.Entity;

/** Stand-in: who runs a command. */
public record CommandSource(Entity getSender) {
}
