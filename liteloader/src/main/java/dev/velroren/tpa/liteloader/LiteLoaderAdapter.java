/*
 * Implements the platform Adapter on top of a Minecraft server held in a field, so
 * platform-neutral code can message, locate, teleport and test players and blocks. Player methods
 * first turn a UUID into a player through resolve, and world methods turn a world string into a
 * dimension through resolveWorld. Both return null until setServer has supplied a server. Callers
 * then do nothing or return a fallback: false, null, 0 or "Unknown", except isHazardBlock, which
 * returns true. Worlds are named by a decimal number string, the same form getLocation writes.
 */
package dev.velroren.tpa.liteloader;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/**
 * LiteLoader-side {@link Adapter}: ChatColor → TextFormatting mapping,
 * server-scoped lookups.
 */
public class LiteLoaderAdapter implements Adapter {

  /**
   * Set on every server tick by the mod entrypoint; until the first call every lookup returns
   * null.
   */
  private MinecraftServer server;

  void setServer(MinecraftServer server) {
    this.server = server;
  }

  @Override
  public void sendMessage(UUID player, String text, ChatColor color) {
    EntityPlayerMP p = resolve(player);
    if (p == null) return;
    // ChatColor constants that mapColor does not list come out white.
    TextFormatting fmt = mapColor(color);
    TextComponentString component = new TextComponentString(text);
    component.func_150256_b().func_150238_a(fmt);
    p.func_145747_a(component);
  }

  @Override
  public void teleport(UUID player, Location target) {
    EntityPlayerMP p = resolve(player);
    if (p == null) return;
    WorldServer world = resolveWorld(target.world);
    if (world == null) return;
    // The current world is compared with the target by reference, so a teleport within the same
    // world skips the transfer and only repositions.
    if (p.field_70170_p != world) {
      // Move the player into the target dimension before positioning them; this teleporter
      // places nobody, so no portal is searched for or built there.
      server.func_184103_al().transferPlayerToDimension(p, world.field_73011_w.getDimension(), new Teleporter(world) {
        @Override public void func_180266_a(Entity entity, float yaw) {}
      });
    }
    // Position is set after any transfer, since the transfer would otherwise place the player by
    // its own rules; the facing is set first, so the position update sends it to the client.
    p.field_70177_z = target.yaw;
    p.field_70125_A = target.pitch;
    p.func_70634_a(target.x, target.y, target.z);
  }

  @Override
  public Location getLocation(UUID player) {
    EntityPlayerMP p = resolve(player);
    if (p == null) return null;
    // The world is written as the decimal string of field_71093_bK, so resolveWorld can parse it
    // back when this Location is later passed to teleport.
    return new Location(String.valueOf(p.field_71093_bK), p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z, p.field_70125_A);
  }

  @Override public boolean isOnline(UUID player) { return resolve(player) != null; }

  @Override public String playerName(UUID player) {
    EntityPlayerMP p = resolve(player);
    // Offline or unresolvable players get the fixed name "Unknown" rather than null.
    return p != null ? p.func_70005_c_() : "Unknown";
  }

  @Override public UUID playerUuid(String name) {
    if (server == null) return null;
    EntityPlayerMP p = server.func_184103_al().func_152612_a(name);
    return p != null ? p.func_110124_au() : null;
  }

  @Override public boolean hasPermission(UUID player, String node) {
    // The node is ignored: operators get permission, everyone else is denied.
    EntityPlayerMP p = resolve(player);
    if (p == null) return false;
    // A non-null player from resolve implies server was non-null, so this dereference only runs
    // with a server present.
    return server.func_184103_al().func_152596_g(p.func_146103_bH());
  }

  @Override
  public boolean isSolidBlock(String world, int x, int y, int z) {
    WorldServer w = resolveWorld(world);
    if (w == null) return false;
    return w.func_180495_p(new BlockPos(x, y, z)).func_185913_b();
  }

  @Override
  public boolean isHazardBlock(String world, int x, int y, int z) {
    WorldServer w = resolveWorld(world);
    // An unresolvable world counts as hazardous, the opposite default to isSolidBlock, which
    // returns false there.
    if (w == null) return true;
    Block block = w.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    // Only these three block instances match, compared by identity; every other block is not a
    // hazard.
    return block == Blocks.field_150353_l
        || block == Blocks.field_150356_k
        || block == Blocks.field_150480_ab;
  }

  @Override
  public int hostileMobsNear(String world, double x, double y, double z, int radius) {
    WorldServer w = resolveWorld(world);
    if (w == null) return 0;
    // The cube reaches radius blocks each way from the point: x = 10 with radius 8 spans 2 to 18,
    // a box 16 wide. Radius 0 gives a box of zero size.
    AxisAlignedBB box = new AxisAlignedBB(x - radius, y - radius, z - radius,
        x + radius, y + radius, z + radius);
    List<?> mobs = w.func_72872_a(EntityMob.class, box);
    return mobs.size();
  }

  @Override
  public Path dataDir() {
    // Relative path, so it resolves against the process working directory to config/yeths-tpa.
    return Paths.get("config", "yeths-tpa");
  }

  private EntityPlayerMP resolve(UUID id) {
    return server != null ? server.func_184103_al().func_177451_a(id) : null;
  }

  private WorldServer resolveWorld(String worldId) {
    if (server == null) return null;
    try {
      // "-1" parses to dimension -1. A non-numeric string such as "world", or null, makes parseInt
      // throw, which the catch turns into dimension 0.
      int dim = Integer.parseInt(worldId);
      return server.func_71218_a(dim);
    } catch (NumberFormatException nfe) {
      // If not a dimension number, fall back to the overworld.
      return server.func_71218_a(0);
    }
  }

  private static TextFormatting mapColor(ChatColor c) {
    switch (c) {
      case GOLD:     return TextFormatting.GOLD;
      case RED:      return TextFormatting.RED;
      case GREEN:    return TextFormatting.GREEN;
      case GRAY:     return TextFormatting.GRAY;
      case YELLOW:   return TextFormatting.YELLOW;
      case DARK_RED: return TextFormatting.DARK_RED;
      case AQUA:     return TextFormatting.AQUA;
      default:       return TextFormatting.WHITE;
    }
  }
}
