/*
 * Plugin entry point: onEnable builds the adapter, then the manager from it, then the dispatcher
 * from both, before calling init. It then seeds the name cache, binds /tpa, registers its
 * listeners and starts a per-tick manager task. Event handlers update the adapter cache at once on
 * the event's thread, and forward leave and combat notices to the manager through the dispatcher.
 */
package dev.velroren.tpa.folia;

import dev.velroren.tpa.TpaManager;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;

public class YethsTpaPlugin extends JavaPlugin implements Listener {

  private TpaManager manager;
  private FoliaAdapter adapter;
  private FoliaDispatcher dispatcher;

  @Override
  public void onEnable() {
    this.adapter = new FoliaAdapter(this);
    this.manager = new TpaManager(adapter);
    this.dispatcher = new FoliaDispatcher(this, manager);
    manager.init();

    // Players already online when the plugin enables would otherwise be missing from the name
    // cache until they join again or are resolved.
    for (Player player : getServer().getOnlinePlayers()) {
      adapter.remember(player);
    }

    FoliaCommands commands = new FoliaCommands(dispatcher);
    PluginCommand tpa = getCommand("tpa");
    // If plugin.yml declares no tpa command, getCommand gives null and the command is simply not
    // bound.
    if (tpa != null) tpa.setExecutor(commands);
    getServer().getPluginManager().registerEvents(this, this);

    // The manager is ticked once per tick on the global region.
    getServer().getGlobalRegionScheduler().runAtFixedRate(this, task -> manager.tick(), 1L, 1L);
  }

  @Override
  public void onDisable() {
    // Guards against onEnable having failed before the manager was assigned.
    if (manager != null) manager.shutdown();
  }

  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event) {
    adapter.remember(event.getPlayer());
  }

  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent event) {
    // The cache is cleared right away, while playerLeft runs later on the global region.
    adapter.forget(event.getPlayer());
    if (manager != null) dispatcher.submit(current -> current.playerLeft(event.getPlayer().getUniqueId()));
  }

  /**
   * A cancelled kick keeps the player online, so ignoreCancelled skips forgetting them.
   */
  @EventHandler(ignoreCancelled = true)
  public void onPlayerKick(PlayerKickEvent event) {
    adapter.forget(event.getPlayer());
    if (manager != null) dispatcher.submit(current -> current.playerLeft(event.getPlayer().getUniqueId()));
  }

  @EventHandler(ignoreCancelled = true)
  public void onPlayerDamage(EntityDamageByEntityEvent event) {
    // Only damage dealt to players by a player, directly or through that player's projectile,
    // marks combat.
    if (manager == null || !(event.getEntity() instanceof Player)) return;
    Player attacker = resolveAttacker(event.getDamager());
    if (attacker == null) return;
    Player victim = (Player) event.getEntity();
    // Both players are cached so their names and UUIDs resolve when the manager reacts.
    adapter.remember(attacker);
    adapter.remember(victim);
    dispatcher.submit(current -> current.markCombat(attacker.getUniqueId(), victim.getUniqueId()));
  }

  /**
   * A projectile counts only when its shooter is a player; mobs, dispensers and other sources
   * yield null.
   */
  private static Player resolveAttacker(Entity entity) {
    if (entity instanceof Player) return (Player) entity;
    if (entity instanceof Projectile) {
      ProjectileSource shooter = ((Projectile) entity).getShooter();
      if (shooter instanceof Player) return (Player) shooter;
    }
    return null;
  }
}
