package net.minecraft.server.net;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.entity.player.PlayerServer;

/** Stand-in: the server's player list, with the operators' names. */
public class PlayerList {
    private final MinecraftServer server;
    public final List<PlayerServer> playerEntities = new ArrayList<>();
    public final Set<String> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public PlayerServer getPlayerEntity(String name) {
        for (PlayerServer p : playerEntities) if (p.username.equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Ignores portalColor and portal and sends the client nothing, unlike the game's own transfer
     * between dimensions.
     */
    public void sendPlayerToOtherDimension(PlayerServer player, int dimension, int portalColor, boolean portal) {
        player.world.entities.remove(player);
        player.dimension = dimension;
        player.place(server.getDimensionWorld(dimension), player.x, player.y, player.z);
    }

    public void playerLoggedOut(PlayerServer player) {
        playerEntities.remove(player);
        player.world.entities.remove(player);
    }
}
