/*
 * Connects Sponge's lifecycle and events to one teleport manager. Plugin construction creates the
 * manager with a Sponge adapter rooted in the game's config folder. Server start initialises it
 * and schedules a per-tick task, and server stop cancels that task before shutting the manager
 * down. Command registration, player leaves and player-on-player damage are forwarded to the
 * manager. Each handler returns early while the manager is still null.
 */
package dev.velroren.tpa.sponge;

import com.google.inject.Inject;

import dev.velroren.tpa.TpaManager;

import java.nio.file.Path;

import org.spongepowered.api.Server;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.Command;
import org.spongepowered.api.entity.Entity;
import org.spongepowered.api.entity.living.player.server.ServerPlayer;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.cause.entity.damage.source.DamageSource;
import org.spongepowered.api.event.entity.DamageEntityEvent;
import org.spongepowered.api.event.lifecycle.ConstructPluginEvent;
import org.spongepowered.api.event.lifecycle.RegisterCommandEvent;
import org.spongepowered.api.event.lifecycle.StartingEngineEvent;
import org.spongepowered.api.event.lifecycle.StoppingEngineEvent;
import org.spongepowered.api.event.network.ServerSideConnectionEvent;
import org.spongepowered.api.scheduler.ScheduledTask;
import org.spongepowered.api.scheduler.Task;
import org.spongepowered.api.util.Ticks;
import org.spongepowered.plugin.PluginContainer;
import org.spongepowered.plugin.builtin.jvm.Plugin;

/** Sponge plugin entry point. */
@Plugin("yeths_tpa")
public class YethsTpaPlugin {

    private final PluginContainer container;
    /**
     * Set only during plugin construction; every listener checks for null in case that step has
     * not run.
     */
    private TpaManager manager;
    private ScheduledTask tickTask;

    @Inject
    YethsTpaPlugin(PluginContainer container) {
        this.container = container;
    }

    @Listener
    private void onConstructPlugin(ConstructPluginEvent event) {
        // Resolves to config/yeths-tpa under the game directory; nothing is created until the
        // adapter's dataDir() is first called.
        Path dataDir = Sponge.game().gameDirectory().resolve("config").resolve("yeths-tpa");
        manager = new TpaManager(new SpongeAdapter(dataDir));
    }

    @Listener
    private void onServerStarting(StartingEngineEvent<Server> event) {
        if (manager == null) return;
        // Runs before the task is scheduled, so the first tick sees an initialised manager.
        manager.init();
        // An interval of one tick makes manager.tick() run on every server tick.
        tickTask = Sponge.server().scheduler().submit(
                Task.builder().plugin(container).interval(Ticks.single()).execute(t -> manager.tick()).build());
    }

    @Listener
    private void onServerStopping(StoppingEngineEvent<Server> event) {
        // Cancelling before shutdown keeps any tick from running against a shut-down manager.
        // Clearing the field makes a repeated stop event harmless.
        if (tickTask != null) { tickTask.cancel(); tickTask = null; }
        if (manager != null) manager.shutdown();
    }

    @Listener
    private void onRegisterCommands(RegisterCommandEvent<Command.Parameterized> event) {
        if (manager == null) return;
        var commands = new SpongeCommands(manager);
        event.register(container, commands.buildCommand(), "tpa");
    }

    @Listener
    private void onPlayerLeave(ServerSideConnectionEvent.Leave event) {
        if (manager != null) manager.playerLeft(event.player().uniqueId());
    }

    @Listener
    private void onPlayerDamage(DamageEntityEvent event) {
        // Only damage to a player is considered.
        if (manager == null || !(event.entity() instanceof ServerPlayer victim)) return;
        DamageSource ds = event.cause().first(DamageSource.class).orElse(null);
        if (ds == null) return;
        // The indirect source, when present, is preferred over the direct one, so the entity
        // credited with the hit is the one that caused it. Combat is marked only when that entity
        // is a player, passed first, with the victim second.
        Entity attacker = ds.indirectSource().orElse(ds.source().orElse(null));
        if (attacker instanceof ServerPlayer a) {
            manager.markCombat(a.uniqueId(), victim.uniqueId());
        }
    }
}
