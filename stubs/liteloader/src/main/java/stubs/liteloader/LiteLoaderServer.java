package stubs.liteloader;

import com.mojang.authlib.GameProfile;
import com.mumfrey.liteloader.*;
import java.io.File;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import stubs.console.*;

/** Stand-in LiteLoader server: loads the LiteMod* classes beside each litemod.json, then runs the console. */
public class LiteLoaderServer implements Host {
  public final MinecraftServer server = new MinecraftServer();
  private final List<LiteMod> mods = new ArrayList<>();
  private final List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();

  public static void main(String[] args) throws Exception { Console.run(new LiteLoaderServer()); }

  public LiteLoaderServer() throws Exception {
    for (URL meta : Collections.list(getClass().getClassLoader().getResources("litemod.json"))) {
      Path root = Paths.get(meta.toURI()).getParent();
      try (var files = Files.walk(root)) {
        for (Path file : (Iterable<Path>) files::iterator) {
          String path = root.relativize(file).toString();
          if (!("" + file.getFileName()).matches("LiteMod[^$]*\\.class")) continue;
          Class<?> type = Class.forName(path.replace(".class", "").replace(File.separatorChar, '.'));
          if (LiteMod.class.isAssignableFrom(type)) mods.add((LiteMod) type.getDeclaredConstructor().newInstance());
        }
      }
    }
    for (LiteMod mod : mods) mod.init(new File("liteconfig"));
    for (LiteMod mod : mods) if (mod instanceof ServerCommandProvider p) p.provideCommands(server.commands);
    tick(); // the server's first tick comes before anyone can join
  }

  /** WORLD is a dimension number. */
  @Override public void join(String name, double x, double y, double z, String world) {
    // Uses the platform's default charset, where the game builds offline ids from UTF-8 bytes.
    UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    players.add(place(new EntityPlayerMP(new GameProfile(id, name)), x, y, z, world));
  }

  @Override public void op(String name) { server.func_184103_al().ops.add(player(name).func_146103_bH()); }

  @Override public void command(String name, String line) { server.commands.execute(player(name), "/" + line); }

  @Override public void move(String name, double x, double y, double z) { player(name).func_70634_a(x, y, z); }

  @Override public void hit(String attacker, String victim) { player(victim).hurtBy(player(attacker)); }

  @Override public void hurt(String name) { player(name).hurtBy(null); }

  @Override public void block(int x, int y, int z, String type, String world) {
    world(world).blocks.put(new BlockPos(x, y, z), switch (type) {
      case "air" -> Blocks.AIR;
      case "stone" -> Blocks.STONE;
      case "lava" -> Blocks.field_150353_l;
      case "fire" -> Blocks.field_150480_ab;
      default -> throw new IllegalArgumentException(type);
    });
  }

  @Override public void mob(double x, double y, double z, String world) {
    world(world).entities.add(place(new EntityMob(), x, y, z, world));
  }

  @Override public void quit(String name) { players.remove(player(name)); }

  /** One tick: the players' hurt times and combat trackers run down, then the mods tick. */
  @Override public void tick() {
    // Only players age here; mobs and worlds get no tick, unlike the game's server.
    for (EntityPlayerMP p : players) p.tick();
    for (LiteMod mod : mods) if (mod instanceof ServerTickable t) t.onTick(server);
  }

  /**
   * Does nothing, where the game's shutdown disconnects players and saves worlds.
   */
  @Override public void stop() {}

  private <E extends EntityLivingBase> E place(E entity, double x, double y, double z, String world) {
    entity.field_71093_bK = (entity.field_70170_p = world(world)).field_73011_w.getDimension();
    entity.func_70634_a(x, y, z);
    return entity;
  }

  private WorldServer world(String dimension) {
    return server.func_71218_a(dimension == null ? 0 : Integer.parseInt(dimension));
  }

  private EntityPlayerMP player(String name) {
    EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
    if (player == null) throw new IllegalArgumentException(name);
    return player;
  }
}
