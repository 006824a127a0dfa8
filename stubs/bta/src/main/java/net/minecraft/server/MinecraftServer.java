package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.core.net.IUpdatePlayerListBox;
import net.minecraft.core.net.command.CommandManager;
import net.minecraft.core.net.command.CommandSource;
import net.minecraft.server.entity.player.PlayerServer;
import net.minecraft.server.net.PlayerList;
import net.minecraft.server.world.WorldServer;

/**
 * Stand-in: the game server. {@link #run} loads the worlds (dimensions 0 and -1), the player list
 * and the registered commands, then runs on its own thread what the console hands it (ticks,
 * players' doings) until it stops.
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
        CommandManager.registerCommands(dispatcher);
        while (running) {
            try {
                tasks.take().run();
            } catch (InterruptedException e) {
                return;
            }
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

    public void tick() {
        for (IUpdatePlayerListBox tickable : new ArrayList<>(tickables)) tickable.update();
    }

    /** Runs the task on the server's thread and waits for it. */
    public void execute(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        tasks.add(future);
        try {
            future.get();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        }
    }
}
