package stubs.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import stubs.console.Console;
import stubs.console.Host;

/**
 * Stand-in Bukkit (Paper, Folia) server: enables the plugin that plugin.yml names, plays the
 * console lines, runs the scheduled tasks each tick, disables the plugin on stop. The console's
 * thread is the main (global region) thread.
 */
public final class StandInServer extends Server implements Host {
    private final JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Console.run(new StandInServer());
    }

    @SuppressWarnings("unchecked")
    public StandInServer() throws Exception {
        Bukkit.server = this;
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
        Map<String, Object> yml;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File("plugins", (String) yml.get("name"));
        Map<String, Object> commands = (Map<String, Object>) yml.get("commands");
        if (commands != null) {
            // Each command starts with no executor, whereas Bukkit's PluginCommand falls back to
            // the plugin itself; aliases, usage and permission in plugin.yml are ignored.
            for (String name : commands.keySet()) plugin.commands.put(name, new PluginCommand());
        }
        plugin.onEnable();
    }

    @Override
    public void join(String name, double x, double y, double z, String world) {
        Player player = new Player(name, new Location(world(world), x, y, z));
        players.put(player.getUniqueId(), player);
        getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    @Override
    public void op(String name) {
        player(name).op = true;
    }

    /** A plugin's command, else the server's own /kick PLAYER for operators. */
    @Override
    public void command(String name, String line) {
        Player player = player(name);
        String[] words = line.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command != null) {
            // The result of onCommand is dropped and no permission is checked; Bukkit sends the
            // usage text when it returns false.
            command.executor.onCommand(player, command, words[0], args);
        } else if (words[0].equals("kick") && player.isOp() && args.length > 0) {
            // Nothing can cancel this kick, unlike Bukkit's cancellable PlayerKickEvent.
            getPluginManager().callEvent(new PlayerKickEvent(player(args[0])));
            quit(args[0]);
        } else {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    @Override
    public void move(String name, double x, double y, double z) {
        Player player = player(name);
        player.teleport(new Location(player.getLocation().getWorld(), x, y, z));
    }

    /** Out of melee reach (3 blocks), the hit is an arrow that the attacker shot. */
    @Override
    public void hit(String attacker, String victim) {
        Player from = player(attacker);
        Player to = player(victim);
        Location at = to.getLocation();
        boolean shot = from.getLocation().getWorld() != at.getWorld() || from.getLocation().distanceSquared(at) > 9;
        getPluginManager().callEvent(new EntityDamageByEntityEvent(shot ? new Projectile(at, from) : from, to));
    }

    @Override
    public void hurt(String name) {
        getPluginManager().callEvent(new EntityDamageEvent(player(name)));
    }

    @Override
    public void block(int x, int y, int z, String type, String world) {
        world(world).blocks.put(x + " " + y + " " + z, Material.valueOf(type.toUpperCase()));
    }

    @Override
    public void mob(double x, double y, double z, String world) {
        World in = world(world);
        in.entities.add(new Monster(new Location(in, x, y, z)));
    }

    @Override
    public void quit(String name) {
        Player player = player(name);
        getPluginManager().callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        player.removed = true;
    }

    /** Main thread tasks, global region tasks, then waits for the region thread. */
    @Override
    public void tick() {
        getScheduler().tick();
        getGlobalRegionScheduler().tick();
        region.drain();
    }

    @Override
    public void stop() {
        plugin.onDisable();
        region.interrupt();
    }

    private World world(String name) {
        World world = worlds.get(name == null ? "world" : name);
        if (world == null) throw new IllegalArgumentException(name);
        return world;
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name);
        return player;
    }
}
