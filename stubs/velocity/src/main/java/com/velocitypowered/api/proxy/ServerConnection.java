// Stand-in for Velocity's ServerConnection: a player's link to a backend.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.ServerInfo;

public interface ServerConnection {

    ServerInfo getServerInfo();
}
