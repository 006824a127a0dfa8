// Stand-in: the running server's players, levels and commands.
package net.minecraft.server;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/**
 * Only these three levels exist; real servers also load datapack dimensions.
 */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final List<ServerLevel> levels = List.of(new ServerLevel("minecraft:overworld", -64),
            new ServerLevel("minecraft:the_nether", 0), new ServerLevel("minecraft:the_end", 0));
    private final Commands commands = new Commands();

    public PlayerList getPlayerList() { return playerList; }

    public Iterable<ServerLevel> getAllLevels() { return levels; }

    public Commands getCommands() { return commands; }
}
