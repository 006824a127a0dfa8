// Stand-in: the player who runs a command.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    /**
     * Never throws here; the game throws when the source is not a player.
     */
    public ServerPlayer getPlayerOrException() { return player; }
}
