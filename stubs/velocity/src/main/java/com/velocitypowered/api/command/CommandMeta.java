// Stand-in for Velocity's CommandMeta: the aliases a command is registered under.
package com.velocitypowered.api.command;

import java.util.Collection;

public interface CommandMeta {

    Collection<String> getAliases();

    interface Builder {
        CommandMeta build();
    }
}
