package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3793;
import net.minecraft.class_798;

/** Stand-in: the server's players online and its operators. */
public class PlayerManager {
    public final List<class_798> players = new ArrayList<>();
    public final Set<UUID> ops = new HashSet<>();

    /** The players online. */
    public List<class_798> method_10783() { return players; }

    /** getPlayer by name */
    public class_798 method_2010(String name) {
        for (class_798 p : players) if (p.name.equalsIgnoreCase(name)) return p;
        return null;
    }

    /** getPlayer by UUID */
    public class_798 method_10779(UUID id) {
        for (class_798 p : players) if (p.uuid.equals(id)) return p;
        return null;
    }

    /** Whether the profile is an operator. */
    public boolean method_8232(UUID profile) { return ops.contains(profile); }

    /** Moves the player into another dimension: a new player object takes the old one's place. */
    public class_798 method_1985(class_798 player, class_3793 dimension, boolean alive) {
        class_798 moved = new class_798(player.name, dimension, player.field_3252, player.field_3253, player.field_3254);
        players.set(players.indexOf(player), moved);
        return moved;
    }
}
