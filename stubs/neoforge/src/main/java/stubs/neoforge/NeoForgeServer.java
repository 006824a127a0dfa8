/*
 * Stands in for NeoForge's loader and server, but finds mods only through single-line quoted modId
 * entries in [[mods]] tables and builds each with a no-argument constructor, where NeoForge can
 * also pass the mod bus and container.
 */
package stubs.neoforge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import stubs.console.Console;
import stubs.console.Host;

/**
 * Stand-in NeoForge server: creates the @Mod class of each [[mods]] id in a class folder's
 * META-INF/neoforge.mods.toml, starts, and plays console lines.
 */
public class NeoForgeServer extends MinecraftServer implements Host {
    private final List<Object> mods = new ArrayList<>();

    public static void main(String[] args) throws Exception { Console.run(new NeoForgeServer()); }

    public NeoForgeServer() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        for (var url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = Path.of(url.toURI());
            List<String> ids = new ArrayList<>();
            String table = "";
            for (String line : Files.readAllLines(toml)) {
                line = line.trim();
                if (line.startsWith("[")) table = line;
                else if (table.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\""))
                    ids.add(line.substring(line.indexOf('"') + 1, line.length() - 1));
            }
            Path root = toml.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && ids.contains(mod.value())) mods.add(type.getDeclaredConstructor().newInstance());
                }
            }
        }
        ServerLifecycleHooks.currentServer = this;
        post(new RegisterCommandsEvent(getCommands().getDispatcher()));
        post(new ServerStartingEvent());
    }

    private static void post(Object event) { NeoForge.EVENT_BUS.post(event); }

    /**
     * Posts no PlayerLoggedInEvent, which NeoForge fires on login.
     */
    public void join(String name, double x, double y, double z, String world) {
        getPlayerList().getPlayers().add(new ServerPlayer(name, level(world), x, y, z));
    }

    public void op(String name) { player(name).opLevel = 4; }

    /** An unknown command is told to the player. */
    public void command(String name, String line) {
        ServerPlayer player = player(name);
        try {
            getCommands().getDispatcher().execute(line, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal("§c" + e.getMessage()));
        }
    }

    public List<String> tab(String name, String line) {
        List<String> out = new ArrayList<>();
        for (Suggestion s : getCommands().getDispatcher()
                .getCompletionSuggestions(line, player(name).createCommandSourceStack()).join().getList())
            out.add(s.getText());
        return out;
    }

    public void move(String name, double x, double y, double z) { player(name).setPos(x, y, z); }

    /**
     * Posts only the event; no damage is applied afterwards, as the game would.
     */
    public void hit(String attacker, String victim) {
        post(new LivingIncomingDamageEvent(player(victim), new DamageSource(player(attacker))));
    }

    public void hurt(String name) {
        post(new LivingIncomingDamageEvent(player(name), new DamageSource(null)));
    }

    public void block(int x, int y, int z, String type, String world) {
        Block block = switch (type) {
            case "air" -> Blocks.AIR;
            case "stone" -> Blocks.STONE;
            case "lava" -> Blocks.LAVA;
            case "fire" -> Blocks.FIRE;
            default -> throw new IllegalArgumentException(type);
        };
        level(world).setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    public void mob(double x, double y, double z, String world) {
        level(world).addFreshEntity(new Monster(level(world), x, y, z));
    }

    public void quit(String name) {
        ServerPlayer player = player(name);
        post(new PlayerEvent.PlayerLoggedOutEvent(player));
        getPlayerList().getPlayers().remove(player);
    }

    /**
     * Only Post fires; NeoForge also posts Pre before each tick.
     */
    public void tick() { post(new ServerTickEvent.Post()); }

    /**
     * No ServerStoppedEvent follows, unlike NeoForge.
     */
    public void stop() {
        post(new ServerStoppingEvent());
        mods.forEach(NeoForge.EVENT_BUS::unregister);
        ServerLifecycleHooks.currentServer = null;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException(name);
        return player;
    }

    private ServerLevel level(String world) {
        for (ServerLevel level : getAllLevels())
            if (world == null || level.dimension().toString().equals(world)) return level;
        throw new IllegalArgumentException(world);
    }
}
