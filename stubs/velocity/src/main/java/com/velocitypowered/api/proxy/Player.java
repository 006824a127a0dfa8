// Stand-in for Velocity's Player: a connected player and the backend they sit on.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import java.util.Optional;

public interface Player extends CommandSource {

    Optional<ServerConnection> getCurrentServer();

    /** Sends the line to the player's backend as if the player had typed it. */
    void spoofChatInput(String input);
}
