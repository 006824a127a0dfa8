/*
 * Binds the TpaManager to NeoForge. The mod builds one manager over a NeoForgeAdapter and
 * registers itself on the game event bus so its handlers receive server events. The manager is set
 * up on server start and shut down on stop. Commands are added whenever the dispatcher is rebuilt,
 * and tick runs once at the end of every server tick.
 */
package dev.velroren.tpa.neoforge;

import dev.velroren.tpa.TpaManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** NeoForge entry point: forwards server lifecycle, command, tick, damage and logout
 *  events to the platform-agnostic {@link TpaManager}. */
@Mod("yeths_tpa")
public class YethsTpaMod {

    /**
     * Created at mod construction, before any server exists; the adapter only looks the server up
     * when called, and init waits for ServerStartingEvent.
     */
    private final TpaManager manager = new TpaManager(new NeoForgeAdapter());

    public YethsTpaMod() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        manager.init();
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        manager.shutdown();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        NeoForgeCommands.register(event.getDispatcher(), manager);
    }

    @SubscribeEvent
    public void onTick(ServerTickEvent.Post event) {
        manager.tick();
    }

    // Player-versus-player damage marks both players as in combat; any other damage
    // to a player is reported as plain damage.
    @SubscribeEvent
    public void onDamage(LivingIncomingDamageEvent event) {
        // Damage to entities that are not players is ignored.
        if (!(event.getEntity() instanceof ServerPlayer hurt)) return;
        Entity source = event.getSource().getEntity();
        // getEntity is the entity responsible for the damage; environmental damage such as falling
        // has none and falls through to playerDamaged.
        if (source instanceof ServerPlayer attacker) {
            manager.markCombat(attacker.getUUID(), hurt.getUUID()); // both sides enter combat
            // Returning here keeps a PvP hit from also being reported as plain damage.
            return;
        }
        manager.playerDamaged(hurt.getUUID());
    }

    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // Forwarded by UUID, the same key used for every other manager call.
        manager.playerLeft(event.getEntity().getUUID());
    }
}
