package org.bukkit.command;

/** Stand-in for a command that a plugin.yml declares, and the executor that handles it. */
public class PluginCommand extends Command {
    /**
     * Stays null until set; Bukkit's falls back to the owning plugin.
     */
    public CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
