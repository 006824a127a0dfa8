package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in: a player's network handler: chat lines in, positions out. */
public class class_11 {
    private final MinecraftServer server;
    private final class_69 field_920;

    public class_11(MinecraftServer server, class_69 player) {
        this.server = server;
        field_920 = player;
    }

    /** A chat line from the client; the server knows no commands of its own. */
    public void method_836(String message) {
        if (message.startsWith("/")) {
            field_920.method_490("§cUnknown command.");
            return;
        }
        for (Object other : server.field_2842.field_578) {
            ((class_69) other).method_490("<" + field_920.field_528 + "> " + message);
        }
    }

    /** Sends the player's new place; the client takes it. */
    public void method_832(double x, double y, double z, float yaw, float pitch) {
        field_920.method_1341(x, y, z, yaw, pitch);
    }
}
