package net.minecraft.server;

import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;

/** Stand-in: the dedicated server (1.12): overworld, Nether, End, players, commands. */
public class MinecraftServer {
  private final PlayerList players = new PlayerList(this);
  private final WorldServer[] worlds = { new WorldServer(0), new WorldServer(-1), new WorldServer(1) };
  public final ServerCommandManager commands = new ServerCommandManager(this);

  public PlayerList func_184103_al() { return players; }

  /** getWorld: -1 the Nether, 1 the End, else the overworld. */
  public WorldServer func_71218_a(int dimension) { return worlds[dimension == -1 ? 1 : dimension == 1 ? 2 : 0]; }
}
