package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import stubs.console.Console;

/** Stand-in: a player on the server (ServerPlayerEntity), with an offline-mode UUID and op level. */
public class class_3222 {
    public final String name;
    public final UUID uuid;
    public class_3218 world;
    public double x, y, z;
    public float yaw, pitch;
    public int opLevel;

    public class_3222(String name, class_3218 world, double x, double y, double z) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** sendMessage: the player reads the text in chat (or above the hotbar). */
    public void method_7353(class_2561 text, boolean overlay) {
        // The overlay flag is ignored and every message prints on the console; in the game,
        // overlay text shows above the hotbar instead of in chat.
        Console.chat(name, text.getString());
    }

    /** teleport, into any world. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_3218 method_51469() { return world; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public UUID method_5667() { return uuid; }

    /** hasPermissionLevel */
    public boolean method_5687(int level) {
        return opLevel >= level;
    }
}
