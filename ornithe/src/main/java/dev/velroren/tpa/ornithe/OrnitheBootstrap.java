/*
 * Holds one shared TPA manager and its adapter in static fields and ties their lifetime to the
 * server. attach rebuilds them if none exist or the last one was shut down, points the adapter at
 * the server, and installs the tick hook. shutdown stops the manager and clears the attached flag,
 * so a later attach builds a fresh manager and hooks it again.
 */
package dev.velroren.tpa.ornithe;

import dev.velroren.tpa.TpaManager;

import net.minecraft.server.MinecraftServer;

public final class OrnitheBootstrap {
    private static TpaManager manager;
    private static OrnitheAdapter adapter;
    private static boolean attached;
    private static boolean shutdown;

    private OrnitheBootstrap() {
    }

    /** Builds the adapter and manager. Does nothing while a live manager exists. */
    public static void initialize() {
        // A manager left over from a shutdown is replaced, while a live one is kept as is.
        if (manager != null && !shutdown) return;
        adapter = new OrnitheAdapter();
        manager = new TpaManager(adapter);
        manager.init();
        attached = false;
        shutdown = false;
    }

    /** Attaches the per-tick hook once the server instance exists. Idempotent. */
    public static void attach(MinecraftServer server) {
        if (server == null) return;
        if (manager == null || shutdown) {
            initialize();
        }
        adapter.setServer(server);
        // This flag stops a second tick hook from being added when attach runs again for the same
        // live manager.
        if (attached) return;
        server.m_24899969(new OrnitheTickHook(server, manager, adapter));
        attached = true;
    }

    public static TpaManager manager() {
        return manager;
    }

    public static void shutdown() {
        if (manager == null || shutdown) return;
        manager.shutdown();
        shutdown = true;
        attached = false;
    }
}
