/*
 * Acts as the Velocity plugin entry point, which receives the proxy server by injection. When the
 * proxy initializes, it registers TpaCommand under the name "tpa" with the proxy's command
 * manager.
 */
package dev.velroren.tpa.velocity;

import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.proxy.ProxyServer;

@Plugin(
        id = "yeths_tpa",
        name = "Yeth's TPA",
        version = "1.0.1-beta.1",
        description = "Proxy companion for forwarding Yeth's TPA to backend servers on Velocity"
)
public final class YethsTpaPlugin {

    private final ProxyServer server;

    @Inject
    public YethsTpaPlugin(ProxyServer server) {
        this.server = server;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        CommandManager commandManager = server.getCommandManager();
        // The same ProxyServer is handed to the command so it can look up target players and their
        // servers.
        commandManager.register(
                commandManager.metaBuilder("tpa").build(),
                new TpaCommand(server)
        );
    }
}
