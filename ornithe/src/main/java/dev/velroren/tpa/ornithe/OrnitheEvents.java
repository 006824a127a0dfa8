package dev.velroren.tpa.ornithe;

import dev.velroren.tpa.TpaManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.unmapped.C_45710442;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_74425583;
import net.ornithemc.osl.lifecycle.api.server.MinecraftServerEvents;
import net.ornithemc.osl.networking.api.server.ServerConnectionEvents;

/** Wires the server lifecycle into {@link TpaManager}. */
public final class OrnitheEvents {

    private OrnitheEvents() {}

    static void register(TpaManager manager, OrnitheAdapter adapter) {
        // Provide the server to the adapter as soon as it exists.
        MinecraftServerEvents.READY.register(adapter::setServer);

        // Every server tick: refresh the server, record combat, then advance the manager.
        MinecraftServerEvents.TICK_END.register(server -> {
            // The server is set again every tick, so the adapter works even if READY was missed.
            adapter.setServer(server);
            // Combat is recorded before manager.tick() so this tick's checks see it.
            scanCombat(server, manager);
            manager.tick();
        });

        MinecraftServerEvents.STOP.register(server -> manager.shutdown());

        // Drop per-player state when a player disconnects.
        ServerConnectionEvents.DISCONNECT.register((server, player) -> manager.playerLeft(player.m_90846921()));
    }

    /**
     * Walks every online player's combat tracker and records PvP combat when the
     * latest attacker is another player.
     */
    private static void scanCombat(MinecraftServer server, TpaManager manager) {
        for (String name : server.m_26342342()) {
            C_49202226 player = server.m_49852985().m_77290284(name);
            if (player == null) continue;
            C_45710442 tracker = player.m_24337135();
            // Only trackers whose m_02682316 is at most 1 are considered.
            if (tracker.m_02682316() > 1) continue;
            C_74425583 attacker = tracker.m_00701465();
            // The cast goes through Object because the compiler rejects a direct instanceof
            // between these declared types.
            if (!((Object) attacker instanceof C_49202226)) continue;
            // Self-inflicted damage is not counted as PvP.
            if ((Object) attacker == player) continue;
            // The attacker's id is passed first, then the victim's.
            manager.markCombat(((C_49202226) (Object) attacker).m_90846921(), player.m_90846921());
        }
    }
}
