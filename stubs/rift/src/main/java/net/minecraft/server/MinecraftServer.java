package net.minecraft.server;

import java.util.List;
import unnamed.*;

/** Stand-in: the dedicated server (1.13): its worlds and player list, under both names the mod uses. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    public final List<td> worlds = List.of(new td(DimensionType.OVERWORLD), new td(DimensionType.THE_NETHER),
            new td(DimensionType.THE_END));

    public PlayerList ac() { return playerList; }

    public PlayerList getPlayerList() { return playerList; }
}
