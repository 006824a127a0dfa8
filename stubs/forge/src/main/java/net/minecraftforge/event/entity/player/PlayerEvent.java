package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in: an event about a player. */
public class PlayerEvent {
    private final ServerPlayer player;

    PlayerEvent(ServerPlayer player) { this.player = player; }

    public ServerPlayer getEntity() { return player; }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(ServerPlayer player) { super(player); }
    }
}
