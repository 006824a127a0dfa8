// Stand-in: events about a player; PlayerLoggedOutEvent fires as one leaves.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;

public class PlayerEvent {
    private final ServerPlayer player;

    public PlayerEvent(ServerPlayer player) { this.player = player; }

    public ServerPlayer getEntity() { return player; }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(ServerPlayer player) { super(player); }
    }
}
