package net.minecraft.server;

import net.minecraft.class_3222;

/** Stand-in: a player's network connection, handed to the disconnect event. */
public class Connection {
    public final class_3222 field_14140;

    public Connection(class_3222 player) {
        this.field_14140 = player;
    }
}
