package org.bukkit;

import io.papermc.paper.threadedregions.scheduler.*;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import stubs.bukkit.RegionThread;

/** Stand-in for Bukkit's Server with Paper's and Folia's schedulers. */
public class Server {
    public final Map<UUID, Player> players = new LinkedHashMap<>();
    public final Map<String, World> worlds = new LinkedHashMap<>();
    public final RegionThread region = new RegionThread();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final GlobalRegionScheduler globalRegionScheduler = new GlobalRegionScheduler();
    private final RegionScheduler regionScheduler = new RegionScheduler();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public GlobalRegionScheduler getGlobalRegionScheduler() {
        return globalRegionScheduler;
    }

    public RegionScheduler getRegionScheduler() {
        return regionScheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        // Callers can remove players through this live view; CraftBukkit returns an unmodifiable
        // one.
        return players.values();
    }
}
