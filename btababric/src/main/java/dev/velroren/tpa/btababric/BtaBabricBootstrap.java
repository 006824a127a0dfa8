package dev.velroren.tpa.btababric;

import dev.velroren.tpa.TpaManager;

import net.minecraft.core.net.command.CommandManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.entity.player.PlayerServer;

/**
 * Shared wiring target for the BTA serverside mod's mixins.
 *
 * Lifecycle is two-phase:
 *   - initialize() does everything that does not need a server instance: the one-time command
 *     registration and, idempotently, adapter/manager construction + TpaManager.init().
 *   - attach(server) wires the adapter to the server and registers the tick hook, idempotently.
 */
public final class BtaBabricBootstrap {

    /**
     * Static state: every mixin and the tick hook share one manager per JVM.
     */
    private static TpaManager manager;
    private static BtaBabricAdapter adapter;
    private static boolean attached;
    private static boolean shutdown;
    private static boolean commandsRegistered;

    private BtaBabricBootstrap() {}

    /**
     * Phase 1 -- no-server initialization. Commands are registered only once; the manager is
     * rebuilt when absent or after shutdown().
     */
    public static void initialize() {
        if (!commandsRegistered) {
            CommandManager.registerServerCommand(BtaBabricCommands::register);
            commandsRegistered = true;
        }
        // Idempotent: a live manager is kept; only a missing manager or one left after shutdown is
        // rebuilt.
        if (manager != null && !shutdown) return;
        adapter = new BtaBabricAdapter();
        manager = new TpaManager(adapter);
        manager.init();
        // A fresh manager has no tick hook yet, so attach must register one again.
        attached = false;
        shutdown = false;
    }

    /**
     * Phase 2 -- wires the adapter to the live server and registers the per-tick hook once.
     */
    public static void attach(MinecraftServer server) {
        if (server == null) return;
        // Recovers from an earlier shutdown or an attach that arrives before initialize.
        if (manager == null || shutdown) initialize();
        // The server is re-bound on every attach, even when the hook is already registered.
        adapter.setServer(server);
        if (attached) return;
        server.addPlayerListBox(new BtaBabricTickHook(server, manager, adapter));
        attached = true;
    }

    public static TpaManager manager() {
        return manager;
    }

    /** Called when a player disconnects. */
    public static void playerLeft(BtaBabricAdapter adapter, PlayerServer player) {
        if (manager == null) return;
        if (player != null) {
            // The adapter passed in by the mixin is separate from the bootstrap's own, so it is
            // bound to the leaving player's server here.
            adapter.setServer(player.mcServer);
            manager.playerLeft(player.uuid);
        }
    }

    public static void shutdown() {
        // Runs manager.shutdown at most once until initialize rebuilds the manager.
        if (manager == null || shutdown) return;
        manager.shutdown();
        shutdown = true;
        attached = false;
    }

}
