package dev.velroren.tpa.forge;

import dev.velroren.tpa.TpaManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("yeths_tpa")
public class YethsTpaMod {

    private TpaManager manager;

    public YethsTpaMod() {
        // Listen for server lifecycle events via the mod event bus
        FMLJavaModLoadingContext.get().getModEventBus()
                .addListener(this::onServerSetup);

        // Register self as a Forge bus listener for command & tick events
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * This event fires only on dedicated servers, so nothing that integrated servers also need may
     * be placed here.
     */
    private void onServerSetup(FMLDedicatedServerSetupEvent event) {
        // Nothing to set up; events are handled on the Forge bus directly.
    }

    // ── Command registration ─────────────────────────────────────────────

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs on every command registration, including reloads, so each call replaces the manager
        // and loses its in-memory state.
        ForgeAdapter adapter = new ForgeAdapter();
        manager = new TpaManager(adapter);
        manager.init();
        ForgeCommands.register(event.getDispatcher(), manager);
    }

    // ── Server tick ──────────────────────────────────────────────────────

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        // Ticks run only at END and only after commands have been registered; manager stays null
        // until then.
        if (event.phase == TickEvent.Phase.END && manager != null) {
            manager.tick();
        }
    }

    // ── Player departure ─────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // Lets the manager drop requests involving the departing player.
        if (manager != null && event.getEntity() != null) {
            manager.playerLeft(event.getEntity().m_20148_());
        }
    }
}
