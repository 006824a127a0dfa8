package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/** Stand-in: the players and the levels, the overworld first. */
public class MinecraftServer {
    private final PlayerList players = new PlayerList();
    /**
     * The game also has minecraft:the_end; this stub does not.
     */
    private final List<ServerLevel> levels = List.of(new ServerLevel("minecraft:overworld", -64),
            new ServerLevel("minecraft:the_nether", 0));

    public PlayerList m_6846_() { return players; } // getPlayerList
    public Iterable<ServerLevel> m_129785_() { return levels; } // getAllLevels
}
