package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

/** Stand-in: the server's player list, with the operators' names. */
public class class_PlayerList {
    private final MinecraftServer server;
    public final List<class_69> field_578 = new ArrayList<>();
    public final Set<String> ops = new HashSet<>();

    public class_PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public boolean method_584(String name) {
        return ops.contains(name.toLowerCase());
    }

    /** Moves the player to the other dimension's world. */
    public class_69 method_555(class_69 player, int dimension) {
        player.field_1596.entities.remove(player);
        player.field_529 = dimension;
        player.field_1596 = server.method_2157(dimension);
        player.field_1596.entities.add(player);
        return player;
    }
}
