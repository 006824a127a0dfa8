package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;

/** Stand-in: the server's list of players online. */
public class PlayerManager {
    public final List<class_3222> players = new ArrayList<>();

    /** getPlayer by name */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) {
            if (p.name.equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** getPlayer by UUID */
    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) {
            if (p.uuid.equals(id)) return p;
        }
        return null;
    }
}
