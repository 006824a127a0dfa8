package dev.velroren.tpa.bungeecord;

import net.md_5.bungee.api.plugin.Plugin;

/**
 * BungeeCord companion plugin entry point.
 *
 * <p>Registers a {@code /tpa} command on the proxy that:
 *
 * <ul>
 *   <li>If both players are on different backend servers → reject with a clear message.</li>
 *   <li>Otherwise → forward the command to the backend server the player is on.</li>
 * </ul>
 */
public class YethsTpaPlugin extends Plugin {

    /**
     * Registering here binds the command to this plugin, letting the proxy remove it when the
     * plugin is disabled.
     */
    @Override
    public void onEnable() {
        getProxy().getPluginManager().registerCommand(this, new TpaCommand(this));
    }
}
