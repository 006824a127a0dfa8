package stubs.rift;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.*;
import net.minecraft.server.MinecraftServer;
import org.dimdev.rift.listener.*;
import stubs.console.*;
import unnamed.*;

/**
 * Stand-in Rift server: creates the listeners that each riftmod.json names, hands the command
 * adders the dispatcher, and calls the tickables after each server tick.
 */
public class RiftServer implements Host {
    public final MinecraftServer server = new MinecraftServer();
    private final List<tf> players = server.ac().v();
    private final CommandDispatcher<bu> dispatcher = new CommandDispatcher<>();
    private final List<ServerTickable> tickables = new ArrayList<>();

    public static void main(String[] args) throws Exception { Console.run(new RiftServer()); }

    public RiftServer() throws Exception {
        for (URL mod : Collections.list(getClass().getClassLoader().getResources("riftmod.json"))) {
            try (InputStreamReader in = new InputStreamReader(mod.openStream(), "UTF-8")) {
                for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("listeners")) {
                    Object listener = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (listener instanceof CommandAdder adder) adder.registerCommands(dispatcher);
                    if (listener instanceof ServerTickable tickable) tickables.add(tickable);
                }
            }
        }
        tick(); // the server's first tick comes before anyone can join
    }

    /** WORLD is a dimension key such as minecraft:the_nether. */
    @Override public void join(String name, double x, double y, double z, String world) {
        tf player = new tf(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        player.teleport(world(world), x, y, z, 0, 0);
        players.add(player);
    }

    @Override public void op(String name) { player(name).permissionLevel = 4; }

    @Override public void command(String name, String line) {
        tf player = player(name);
        try {
            dispatcher.execute(line, new bu(player));
        } catch (CommandSyntaxException e) {
            player.sendMessage(new iq("§c" + e.getMessage()));
        }
    }

    @Override public List<String> tab(String name, String line) {
        List<String> out = new ArrayList<>();
        for (Suggestion s : dispatcher.getCompletionSuggestions(line, new bu(player(name))).join().getList()) out.add(s.getText());
        return out;
    }

    @Override public void move(String name, double x, double y, double z) {
        tf player = player(name);
        player.connection.setPlayerLocation(x, y, z, player.w, player.x);
    }

    @Override public void hit(String attacker, String victim) { player(victim).hurtBy(player(attacker)); }

    @Override public void hurt(String name) { player(name).hurtBy(null); }

    @Override public void block(int x, int y, int z, String type, String world) {
        world(world).blocks.put(new el(x, y, z), switch (type) {
            case "air" -> bct.AIR;
            case "stone" -> bct.STONE;
            case "lava" -> bct.C;
            case "fire" -> bct.ch;
            default -> throw new IllegalArgumentException(type);
        });
    }

    /**
     * The mob only joins its world's entity list; it never ticks, moves or attacks, unlike a mob
     * spawned in the game.
     */
    @Override public void mob(double x, double y, double z, String world) {
        ang mob = new ang();
        mob.world = world(world);
        mob.q = x;
        mob.r = y;
        mob.s = z;
        mob.world.entities.add(mob);
    }

    @Override public void quit(String name) { players.remove(player(name)); }

    /** One tick: the players' hurt times and combat trackers run down, then the listeners tick. */
    @Override public void tick() {
        for (tf player : players) player.tick();
        for (ServerTickable tickable : tickables) tickable.serverTick(server);
    }

    /**
     * Stopping does nothing here, unlike a real server, which saves its worlds and shuts down.
     */
    @Override public void stop() {}

    private td world(String key) {
        for (td world : server.worlds) {
            if (key == null || world.dimension.getType().getRegistryName().equals(key)) return world;
        }
        throw new IllegalArgumentException(key);
    }

    private tf player(String name) {
        for (tf player : players) if (player.getName().getString().equalsIgnoreCase(name)) return player;
        throw new IllegalArgumentException(name);
    }
}
