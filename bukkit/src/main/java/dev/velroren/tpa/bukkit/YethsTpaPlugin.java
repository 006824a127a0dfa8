package dev.velroren.tpa.bukkit;

import dev.velroren.tpa.TpaManager;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit entry point. Wires the shared {@link TpaManager} into Bukkit's
 * lifecycle: registers the /tpa executor, ticks the manager and forwards
 * player quit and kick events to it.
 */
public class YethsTpaPlugin extends JavaPlugin implements Listener {
    private TpaManager manager;

    @Override
    public void onEnable() {
        BukkitAdapter adapter = new BukkitAdapter(this);
        this.manager = new TpaManager(adapter);
        // Init runs before the executor and listener are registered, so no command or event
        // reaches an uninitialised manager.
        manager.init();

        BukkitCommands commands = new BukkitCommands(manager);
        PluginCommand tpa = getCommand("tpa");
        // This is null when plugin.yml declares no tpa command. The plugin then runs without it.
        if (tpa != null) {
            tpa.setExecutor(commands);
        }

        getServer().getPluginManager().registerEvents(this, this);

        // Run the manager's tick once per server tick.
        getServer().getScheduler().runTaskTimer(this, () -> manager.tick(), 1L, 1L);
    }

    @Override
    public void onDisable() {
        // The manager is still null if onEnable stopped before assigning it.
        if (manager != null) {
            manager.shutdown();
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (manager != null) {
            manager.playerLeft(event.getPlayer().getUniqueId());
        }
    }

    /**
     * A kick is also followed by a quit event, so playerLeft must tolerate two calls for one
     * player.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerKick(PlayerKickEvent event) {
        if (manager != null) {
            manager.playerLeft(event.getPlayer().getUniqueId());
        }
    }
}
