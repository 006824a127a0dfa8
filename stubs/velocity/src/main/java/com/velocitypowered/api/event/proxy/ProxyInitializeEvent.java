// Stand-in for Velocity's ProxyInitializeEvent: fired once the proxy has loaded its plugins.
package com.velocitypowered.api.event.proxy;

public final class ProxyInitializeEvent {
}
