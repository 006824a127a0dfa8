// Stand-in for Velocity's ProxyServer: the proxy as plugins see it.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import java.util.Optional;

public interface ProxyServer {

    Optional<Player> getPlayer(String username);

    CommandManager getCommandManager();
}
