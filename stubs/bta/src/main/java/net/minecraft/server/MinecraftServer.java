package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.core.net.IUpdatePlayerListBox;
import net.minecraft.core.net.command.CommandManager;
import net.minecraft.core.net.command.CommandSource;
import net.minecraft.server.entity.player.PlayerServer;
import net.minecraft.server.net.PlayerList;
import net.minecraft.server.world.WorldServer;

/**
 * Stand-in: the game server. {@link #run} loads the worlds (dimensions 0 and -1), the player list
 * and the mods' commands, then runs on its own thread what the console hands it, until it stops.
 */
public class MinecraftServer implements Runnable {
    public PlayerList playerList;
    public volatile boolean running = true;
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private final Map<Integer, WorldServer> worlds = new HashMap<>();
    private final List<IUpdatePlayerListBox> tickables = new ArrayList<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    @Override
    public void run() {
        worlds.put(0, new WorldServer());
        worlds.put(-1, new WorldServer());
        playerList = new PlayerList(this);
        CommandManager.SERVER_COMMANDS.forEach(command -> command.accept(dispatcher));
        try {
            while (running) tasks.take().run();
        } catch (InterruptedException e) {
            // stops
        }
    }

    public WorldServer getDimensionWorld(int dimension) {
        return worlds.get(dimension);
    }

    public void addPlayerListBox(IUpdatePlayerListBox tickable) {
        tickables.add(tickable);
    }

    /** A command a player typed in chat, without its slash, through the dispatcher. */
    public void runCommand(PlayerServer player, String line) {
        try {
            dispatcher.execute(line, new CommandSource(player));
        } catch (CommandSyntaxException e) {
            player.sendMessage("§c" + e.getMessage());
        }
    }

    /** Completes a line that a player types, without its slash, from the dispatcher. */
    public List<String> complete(PlayerServer player, String line) {
        return dispatcher.getCompletionSuggestions(line, new CommandSource(player)).join().getList().stream()
                .map(Suggestion::getText).toList();
    }

    public void tick() {
        for (IUpdatePlayerListBox tickable : tickables) tickable.update();
    }

    /** Runs the task on the server's thread and waits for it. */
    public void execute(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        tasks.add(future);
        try {
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e);
        }
    }
}
