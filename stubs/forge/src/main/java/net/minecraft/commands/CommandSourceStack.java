package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in: the player who runs a command. */
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    /**
     * This never throws, unlike the game's, which throws CommandSyntaxException when the source is
     * no player.
     */
    public ServerPlayer m_81375_() { return player; } // getPlayerOrException
}
