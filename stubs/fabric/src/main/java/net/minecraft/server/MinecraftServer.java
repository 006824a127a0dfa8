package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.Block;
import net.minecraft.class_1588;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import stubs.console.Console;
import stubs.console.Host;

/**
 * Stand-in: the game's dedicated server and its console (shared/console.md). Starting it fires the
 * command registration and runs the first tick; the Fabric launcher starts it by its main.
 */
public class MinecraftServer implements Host {
    private final PlayerManager players = new PlayerManager();
    private final List<class_3218> worlds = List.of(new class_3218("minecraft:overworld", -64),
            new class_3218("minecraft:the_nether", 0), new class_3218("minecraft:the_end", 0));
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) {
        Console.run(new MinecraftServer());
    }

    public MinecraftServer() {
        // Listeners get null for the registry access and the environment, where Fabric hands real
        // objects, so a listener that reads either gets null here.
        for (CommandRegistrationCallback c : CommandRegistrationCallback.EVENT.listeners) c.register(dispatcher, null, null);
        tick();
    }

    /** getPlayerManager */
    public PlayerManager method_3760() {
        return players;
    }

    /** getWorlds */
    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    private class_3218 world(String id) {
        if (id == null) return worlds.get(0);
        for (class_3218 w : worlds) {
            if (w.method_27983().method_29177().equals(id)) return w;
        }
        throw new IllegalArgumentException(id);
    }

    private class_3222 player(String name) {
        class_3222 p = players.method_14566(name);
        if (p == null) throw new IllegalArgumentException(name);
        return p;
    }

    @Override
    public void join(String name, double x, double y, double z, String world) {
        if (players.method_14566(name) != null) throw new IllegalArgumentException(name);
        // No join event fires here, unlike Fabric's ServerPlayConnectionEvents.JOIN as a player
        // joins.
        players.players.add(new class_3222(name, world(world), x, y, z));
    }

    @Override
    public void op(String name) {
        player(name).opLevel = 4;
    }

    @Override
    public void command(String name, String line) {
        class_3222 p = player(name);
        try {
            dispatcher.execute(line, new class_2168(p));
        } catch (CommandSyntaxException e) {
            p.method_7353(class_2561.method_43470("§c" + e.getMessage()), false);
        }
    }

    @Override
    public List<String> tab(String name, String line) {
        List<String> out = new ArrayList<>();
        for (Suggestion s : dispatcher.getCompletionSuggestions(line, new class_2168(player(name))).join().getList()) {
            out.add(s.getText());
        }
        return out;
    }

    @Override
    public void move(String name, double x, double y, double z) {
        class_3222 p = player(name);
        p.x = x;
        p.y = y;
        p.z = z;
    }

    /** Damage reaches no Fabric API event that the mod listens to. */
    @Override
    public void hit(String attacker, String victim) {
        player(attacker);
        player(victim);
    }

    @Override
    public void hurt(String name) {
        player(name);
    }

    @Override
    public void block(int x, int y, int z, String type, String world) {
        Block block = class_7923.field_41175.get("minecraft:" + type);
        if (block == null) throw new IllegalArgumentException(type);
        world(world).blocks.put(new class_2338(x, y, z), new class_2680(block));
    }

    @Override
    public void mob(double x, double y, double z, String world) {
        world(world).mobs.add(new class_1588(x, y, z));
    }

    @Override
    public void quit(String name) {
        class_3222 p = player(name);
        leave(p);
        players.players.remove(p);
    }

    private void leave(class_3222 p) {
        for (ServerPlayConnectionEvents.Disconnect d : ServerPlayConnectionEvents.DISCONNECT.listeners) {
            d.onPlayDisconnect(new Connection(p), this);
        }
    }

    @Override
    public void tick() {
        // Only the end-of-tick event fires; Fabric's START_SERVER_TICK listeners never run in this
        // stub.
        for (ServerTickEvents.EndTick t : ServerTickEvents.END_SERVER_TICK.listeners) t.onEndTick(this);
    }

    /** Shuts down: every player's connection closes; the stopped server keeps its last state. */
    @Override
    public void stop() {
        for (class_3222 p : players.players) leave(p);
    }
}
