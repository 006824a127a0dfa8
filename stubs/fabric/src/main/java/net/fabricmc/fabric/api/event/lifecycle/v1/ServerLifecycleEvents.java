package net.fabricmc.fabric.api.event.lifecycle.v1;

/** Stand-in: Fabric API's lifecycle events; the mod only takes this class's class loader. */
public final class ServerLifecycleEvents {
}
