/*
 * Implements the platform Adapter on Folia by sending each game access to the thread that owns
 * what it touches. Player work goes through runOnEntity, which fires and forgets one tick later.
 * Player reads go through callOnEntity, and block or mob queries go through callOnRegion; both
 * block the caller until the owning region returns a result. Two concurrent maps form a
 * case-insensitive name cache, filled by remember whenever a player is resolved and cleared by
 * forget.
 */
package dev.velroren.tpa.folia;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;

import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Paper API plus Folia entity/region schedulers. Mutable game intents are executed on owners of touched entities. */
public class FoliaAdapter implements Adapter {

  private final JavaPlugin plugin;
  /**
   * Holds each player's exact-case name, which playerName serves without touching the player
   * entity.
   */
  private final ConcurrentMap<UUID, String> namesByUuid = new ConcurrentHashMap<>();
  /**
   * Keyed by lowercased name, so playerUuid("STEVE") and playerUuid("steve") both find a player
   * remembered as "Steve".
   */
  private final ConcurrentMap<String, UUID> uuidsByName = new ConcurrentHashMap<>();

  public FoliaAdapter(JavaPlugin plugin) {
    this.plugin = plugin;
  }

  /**
   * Overwrites both entries, so the most recently seen name wins for that UUID.
   */
  public void remember(Player player) {
    String name = player.getName();
    UUID uuid = player.getUniqueId();
    namesByUuid.put(uuid, name);
    uuidsByName.put(name.toLowerCase(), uuid);
  }

  /**
   * The two-argument remove drops the lowercase entry only while it still maps to this UUID, so
   * another player who now holds that name keeps their mapping.
   */
  public void forget(Player player) {
    UUID uuid = player.getUniqueId();
    String name = namesByUuid.remove(uuid);
    if (name != null) uuidsByName.remove(name.toLowerCase(), uuid);
  }

  @Override
  public void sendMessage(UUID player, String text, ChatColor color) {
    // The text is prefixed with the legacy colour code; if the player is offline nothing is
    // scheduled and the message is lost.
    runOnEntity(player, resolved -> resolved.sendMessage(mapColor(color) + text));
  }

  @Override
  public void teleport(UUID player, dev.velroren.tpa.platform.Location target) {
    // The world is looked up by name inside the task; an unknown world skips the teleport
    // silently, and teleportAsync is not awaited, so the call returns before the move finishes.
    runOnEntity(player, resolved -> {
      World world = Bukkit.getWorld(target.world);
      if (world == null) return;
      org.bukkit.Location location = new org.bukkit.Location(world, target.x, target.y, target.z, target.yaw, target.pitch);
      resolved.teleportAsync(location);
    });
  }

  @Override
  public dev.velroren.tpa.platform.Location getLocation(UUID player) {
    // Yields null when the player is offline or the task cannot be scheduled; a location without a
    // world is reported under the name "world".
    return callOnEntity(player, resolved -> {
      org.bukkit.Location location = resolved.getLocation();
      World world = location.getWorld();
      return new dev.velroren.tpa.platform.Location(world != null ? world.getName() : "world",
          location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }, null);
  }

  @Override
  public boolean isOnline(UUID player) {
    // Reads the player directly without scheduling, and refreshes the name cache when the player
    // is found online.
    Player resolved = Bukkit.getPlayer(player);
    if (resolved == null || !resolved.isOnline()) return false;
    remember(resolved);
    return true;
  }

  @Override
  public String playerName(UUID player) {
    // The cache answers even for players who are no longer online but have not been forgotten;
    // with no cache entry and no online player the result is "Unknown".
    String cached = namesByUuid.get(player);
    if (cached != null) return cached;
    Player resolved = Bukkit.getPlayer(player);
    if (resolved == null) return "Unknown";
    remember(resolved);
    return resolved.getName();
  }

  @Override
  public UUID playerUuid(String name) {
    // Only players currently in the cache resolve; anyone never remembered, or already forgotten,
    // gives null.
    return uuidsByName.get(name.toLowerCase());
  }

  @Override
  public boolean hasPermission(UUID player, String node) {
    // Operators pass every node; offline players get false.
    return callOnEntity(player, resolved -> resolved.isOp() || resolved.hasPermission(node), false);
  }

  @Override
  public boolean isSolidBlock(String world, int x, int y, int z) {
    World resolved = Bukkit.getWorld(world);
    // An unknown world counts as not solid; otherwise the block is read on the region that owns
    // it.
    if (resolved == null) return false;
    org.bukkit.Location location = new org.bukkit.Location(resolved, x, y, z);
    return callOnRegion(location, () -> resolved.getBlockAt(x, y, z).getType().isSolid(), false);
  }

  @Override
  public boolean isHazardBlock(String world, int x, int y, int z) {
    World resolved = Bukkit.getWorld(world);
    // Errs toward caution: an unknown world, or a task that throws, reports a hazard through the
    // true fallback. Material names are compared as strings, so only the five listed types count.
    if (resolved == null) return true;
    org.bukkit.Location location = new org.bukkit.Location(resolved, x, y, z);
    return callOnRegion(location, () -> {
      String name = resolved.getBlockAt(x, y, z).getType().name();
      return "LAVA".equals(name) || "FIRE".equals(name) || "SOUL_FIRE".equals(name)
          || "CAMPFIRE".equals(name) || "SOUL_CAMPFIRE".equals(name);
    }, true);
  }

  @Override
  public int hostileMobsNear(String world, double x, double y, double z, int radius) {
    World resolved = Bukkit.getWorld(world);
    if (resolved == null) return 0;
    org.bukkit.Location center = new org.bukkit.Location(resolved, x, y, z);
    // getNearbyEntities takes half-extents, so radius 5 scans a 10×10×10 box centred on the point;
    // only Monster instances are counted.
    return callOnRegion(center, () -> {
      int count = 0;
      for (Entity entity : resolved.getNearbyEntities(center, radius, radius, radius)) {
        if (entity instanceof Monster) count++;
      }
      return count;
    }, 0);
  }

  @Override
  public Path dataDir() {
    // Creates the plugin data folder on first use so callers can write into the returned path.
    if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
    return plugin.getDataFolder().toPath();
  }

  private void runOnEntity(UUID player, Consumer<Player> action) {
    Player resolved = Bukkit.getPlayer(player);
    // Offline players are skipped before scheduling; the null retired callback means nothing runs
    // if the player is removed before the tick.
    if (resolved == null || !resolved.isOnline()) return;
    remember(resolved);
    // Runs on the player's owning region one tick later; nothing runs if the player is retired.
    resolved.getScheduler().execute(plugin, () -> action.accept(resolved), null, 1L);
  }

  private <T> T callOnEntity(UUID player, Function<Player, T> action, T fallback) {
    Player resolved = Bukkit.getPlayer(player);
    if (resolved == null || !resolved.isOnline()) return fallback;
    remember(resolved);
    // The thread that owns the player runs the action at once, since a task for its own later tick
    // would never run while it waits.
    if (Bukkit.isOwnedByCurrentRegion(resolved)) return action.apply(resolved);
    CompletableFuture<T> future = new CompletableFuture<>();
    // execute returns false when the player is already retired, which is mapped to the fallback
    // below. The retired callback also completes the future with the fallback, so join never waits
    // forever, and an exception from the action turns into the fallback too.
    boolean scheduled = resolved.getScheduler().execute(plugin, () -> {
      try {
        future.complete(action.apply(resolved));
      } catch (Throwable throwable) {
        future.complete(fallback);
      }
    }, () -> future.complete(fallback), 1L);
    if (!scheduled) return fallback;
    // Any other thread, the global region too, waits here until the player's region has ticked.
    return future.join();
  }

  private <T> T callOnRegion(org.bukkit.Location location, Supplier<T> action, T fallback) {
    // A location without a world cannot be scheduled, so the fallback is returned.
    if (location.getWorld() == null) return fallback;
    if (Bukkit.isOwnedByCurrentRegion(location)) return action.get();
    CompletableFuture<T> future = new CompletableFuture<>();
    plugin.getServer().getRegionScheduler().execute(plugin, location, () -> {
      try {
        future.complete(action.get());
      } catch (Throwable throwable) {
        future.complete(fallback);
      }
    });
    // Blocks until that region runs the task; the owning region itself ran it above.
    return future.join();
  }

  /**
   * Maps the platform colours one to one; any other constant becomes WHITE.
   */
  private static org.bukkit.ChatColor mapColor(ChatColor color) {
    switch (color) {
      case GOLD: return org.bukkit.ChatColor.GOLD;
      case RED: return org.bukkit.ChatColor.RED;
      case GREEN: return org.bukkit.ChatColor.GREEN;
      case GRAY: return org.bukkit.ChatColor.GRAY;
      case YELLOW: return org.bukkit.ChatColor.YELLOW;
      case DARK_RED: return org.bukkit.ChatColor.DARK_RED;
      case AQUA: return org.bukkit.ChatColor.AQUA;
      default: return org.bukkit.ChatColor.WHITE;
    }
  }
}
