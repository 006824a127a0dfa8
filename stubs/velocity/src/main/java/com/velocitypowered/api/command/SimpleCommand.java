// Stand-in for Velocity's SimpleCommand: a command that gets its arguments split on spaces.
package com.velocitypowered.api.command;

public interface SimpleCommand {

    void execute(Invocation invocation);

    interface Invocation {
        CommandSource source();

        String[] arguments();
    }
}
