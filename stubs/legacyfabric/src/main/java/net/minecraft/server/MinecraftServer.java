package net.minecraft.server;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.legacyfabric.fabric.api.command.v2.CommandRegistrar;
import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandException;
import net.legacyfabric.fabric.api.command.v2.lib.sponge.CommandManager;
import net.legacyfabric.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.legacyfabric.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1752;
import net.minecraft.class_197;
import net.minecraft.class_1989;
import net.minecraft.class_2232;
import net.minecraft.class_2552;
import net.minecraft.class_3793;
import net.minecraft.class_795;
import net.minecraft.class_798;
import net.minecraft.class_975;
import stubs.console.Console;
import stubs.console.Host;

/**
 * Stand-in: the game's dedicated server and its console (shared/console.md), a world per dimension
 * (WORLD is its number). Starting fires the command registration and runs the first tick.
 */
public class MinecraftServer implements Host {
    private final PlayerManager players = new PlayerManager();
    private final Map<class_3793, class_795> worlds = new EnumMap<>(class_3793.class);
    private final CommandManager commands = new CommandManager();

    public static void main(String[] args) { Console.run(new MinecraftServer()); }

    public MinecraftServer() {
        for (class_3793 d : class_3793.values()) worlds.put(d, new class_795());
        for (CommandRegistrar r : CommandRegistrar.EVENT.listeners) r.register(commands, true);
        // Unlike the game's server, construction itself runs a tick, so tick listeners fire once
        // before anyone joins.
        tick();
    }

    /** getPlayerManager */
    public PlayerManager method_3004() { return players; }

    /** The world of a dimension. */
    public class_795 method_20312(class_3793 dimension) { return worlds.get(dimension); }

    private static class_3793 dimension(String id) {
        return id == null ? class_3793.field_18954 : class_3793.method_17195(Integer.parseInt(id));
    }

    private class_798 player(String name) {
        class_798 p = players.method_2010(name);
        if (p == null) throw new IllegalArgumentException(name);
        return p;
    }

    @Override
    public void join(String name, double x, double y, double z, String world) {
        if (players.method_2010(name) != null) throw new IllegalArgumentException(name);
        players.players.add(new class_798(name, dimension(world), x, y, z));
    }

    @Override
    public void op(String name) { players.ops.add(player(name).method_8429()); }

    @Override
    public void command(String name, String line) {
        class_798 p = player(name);
        try {
            commands.process(p, line);
        } catch (CommandException e) {
            p.method_8428(new class_1989("§c" + e.getMessage()), false);
        }
    }

    @Override
    public List<String> tab(String name, String line) { return commands.getSuggestions(player(name), line, null); }

    @Override
    public void move(String name, double x, double y, double z) { player(name).method_2577(x, y, z); }

    /** The damage lands in the victim's damage tracker, with its attacker. */
    @Override
    public void hit(String attacker, String victim) { player(victim).method_6123().onDamage(player(attacker)); }

    @Override
    public void hurt(String name) { player(name).method_6123().onDamage(null); }

    @Override
    public void block(int x, int y, int z, String type, String world) {
        class_197 block = switch (type) {
            case "air" -> class_1752.AIR;
            case "stone" -> class_1752.STONE;
            case "lava" -> class_1752.field_17766;
            case "fire" -> class_1752.field_17896;
            default -> throw new IllegalArgumentException(type);
        };
        worlds.get(dimension(world)).blocks.put(new class_2552(x, y, z), new class_2232(block));
    }

    @Override
    public void mob(double x, double y, double z, String world) { worlds.get(dimension(world)).mobs.add(new class_975(x, y, z)); }

    @Override
    public void quit(String name) {
        class_798 p = player(name);
        leave(p);
        players.players.remove(p);
    }

    private void leave(class_798 p) {
        for (ServerPlayConnectionEvents.Disconnect d : ServerPlayConnectionEvents.DISCONNECT.listeners) d.onPlayDisconnect(new Connection(p), this);
    }

    /** The players' damage trackers age a tick, then the tick event fires. */
    @Override
    public void tick() {
        // Only the players' damage trackers age here; the game's tick also updates worlds, mobs
        // and connections.
        for (class_798 p : players.players) p.method_6123().tick();
        for (ServerTickEvents.EndTick t : ServerTickEvents.END_SERVER_TICK.listeners) t.onEndTick(this);
    }

    /** Shuts down: every player's connection closes; the stopped server keeps its last state. */
    @Override
    public void stop() { for (class_798 p : players.players) leave(p); }
}
