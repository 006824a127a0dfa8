/*
 * Runs each submitted action against the shared TpaManager on the global region scheduler, the
 * same region that ticks the manager.
 */
package dev.velroren.tpa.folia;

import dev.velroren.tpa.TpaManager;

import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

final class FoliaDispatcher {

  private final JavaPlugin plugin;
  private final TpaManager manager;

  FoliaDispatcher(JavaPlugin plugin, TpaManager manager) {
    this.plugin = plugin;
    this.manager = manager;
  }

  void submit(Consumer<TpaManager> action) {
    // The action runs on a later global tick, not during this call.
    plugin.getServer().getGlobalRegionScheduler().execute(plugin, () -> action.accept(manager));
  }
}
