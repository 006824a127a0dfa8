package net.minecraft.server;

import net.minecraft.class_798;

/** Stand-in: a player's network connection, handed to the disconnect event. */
public class Connection {
    public final class_798 field_8928;

    public Connection(class_798 player) {
        this.field_8928 = player;
    }
}
