package net.minecraft.core.net.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in: the server commands that mods register; the server adds them to its dispatcher. */
public final class CommandManager {
    public static final List<Consumer<CommandDispatcher<CommandSource>>> SERVER_COMMANDS = new ArrayList<>();

    private CommandManager() {}

    public static void registerServerCommand(Consumer<CommandDispatcher<CommandSource>> command) {
        SERVER_COMMANDS.add(command);
    }
}
