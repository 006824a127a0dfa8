// Stand-in for Velocity's CommandManager: where plugins register their commands.
package com.velocitypowered.api.command;

public interface CommandManager {

    CommandMeta.Builder metaBuilder(String alias);

    void register(CommandMeta meta, SimpleCommand command);
}
