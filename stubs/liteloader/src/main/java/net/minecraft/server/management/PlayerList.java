package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Teleporter;

/** Stand-in: the server's online players and operators (1.12). */
public class PlayerList {
  private final MinecraftServer server;
  private final List<EntityPlayerMP> players = new ArrayList<>();
  public final Set<GameProfile> ops = new HashSet<>();

  public PlayerList(MinecraftServer server) { this.server = server; }

  public List<EntityPlayerMP> func_181057_v() { return players; }

  public EntityPlayerMP func_152612_a(String name) { // getPlayerByUsername
    for (EntityPlayerMP p : players) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
    return null;
  }

  public EntityPlayerMP func_177451_a(UUID id) {
    for (EntityPlayerMP p : players) if (p.func_110124_au().equals(id)) return p;
    return null;
  }

  /**
   * Checks only the op set; the game also lets a single-player owner and worlds with commands
   * allowed for all send commands.
   */
  public boolean func_152596_g(GameProfile profile) { return ops.contains(profile); } // canSendCommands

  /** Moves the player into that dimension's world, where the teleporter places it. */
  public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
    player.field_70170_p = server.func_71218_a(dimension);
    player.field_71093_bK = player.field_70170_p.field_73011_w.getDimension();
    teleporter.func_180266_a(player, player.field_70177_z);
  }
}
