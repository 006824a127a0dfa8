package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** Stand-in for the base of a plugin's main class; the server fills its fields from plugin.yml. */
public abstract class JavaPlugin {
    public Server server;
    public File dataFolder;
    public final Map<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
