package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.legacyfabric.fabric.api.permission.v1.PermissibleCommandSource;
import stubs.console.Console;

/** Stand-in: a player on the server (ServerPlayerEntity), with an offline-mode UUID, in a dimension. */
public class class_798 extends class_1699 implements PermissibleCommandSource {
    public final String name;
    public final UUID uuid;
    public class_3793 field_16696;

    public class_798(String name, class_3793 dimension, double x, double y, double z) {
        super(x, y, z);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.field_16696 = dimension;
    }

    /** sendMessage: the player reads the text in chat. */
    public void method_8428(class_1989 text, boolean actionBar) { Console.chat(name, text.method_7472()); }

    /** The display name. */
    public class_1989 method_6344() { return new class_1989(name); }

    public UUID method_6099() { return uuid; }

    public UUID getUuid() { return uuid; }

    /** The profile, which the op list checks; here its id. */
    public UUID method_8429() { return uuid; }
}
