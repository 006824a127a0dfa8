/*
 * Keeps one shared TpaManager and BabricAdapter in static fields. initialize creates and starts
 * them, attach binds a server and registers a BabricTickHook at most once per manager, and
 * shutdown stops the manager. An attach after shutdown first builds a fresh manager and adapter.
 */
package dev.velroren.tpa.babric;

import dev.velroren.tpa.TpaManager;

import net.minecraft.server.MinecraftServer;

public final class BabricBootstrap {
    private static TpaManager manager;
    private static BabricAdapter adapter;
    private static boolean attached;
    private static boolean shutdown;

    private BabricBootstrap() {}

    public static void initialize() {
        // A repeat call while the manager is live does nothing; after shutdown it builds new
        // instances.
        if (manager != null && !shutdown) return;
        adapter = new BabricAdapter();
        manager = new TpaManager(adapter);
        manager.init();
        attached = false;
        shutdown = false;
    }

    public static void attach(MinecraftServer server) {
        if (server == null) return;
        if (manager == null || shutdown) initialize();
        adapter.setServer(server);
        // setServer runs before this check, so a repeat attach still updates the adapter without
        // registering a second hook.
        if (attached) return;
        server.method_2158(new BabricTickHook(server, manager, adapter));
        attached = true;
    }

    public static TpaManager manager() {
        return manager;
    }

    public static void shutdown() {
        if (manager == null || shutdown) return;
        manager.shutdown();
        shutdown = true;
        // Clearing attached lets the next attach register a hook for the newly built manager.
        attached = false;
    }
}
