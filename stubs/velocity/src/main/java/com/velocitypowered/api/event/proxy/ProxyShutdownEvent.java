// Stand-in for Velocity's ProxyShutdownEvent: fired as the proxy stops.
package com.velocitypowered.api.event.proxy;

public final class ProxyShutdownEvent {
}
