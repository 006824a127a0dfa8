package stubs.forge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;
import stubs.console.*;

/** Stand-in: a Forge dedicated server, on the console. */
public class ForgeServer implements Host {
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception { Console.run(new ForgeServer()); }

    /** As FML: constructs and sets up the @Mod class of each modId in a mods.toml; then starts. */
    public ForgeServer() throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        ClassLoader loader = getClass().getClassLoader();
        for (var url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path toml = Paths.get(url.toURI()), root = toml.getParent().getParent();
            var id = Pattern.compile("modId\\s*=\\s*\"(.+?)\"").matcher(Files.readString(toml));
            while (id.find()) {
                for (Path p : Files.walk(root).toList()) {
                    String name = root.relativize(p).toString();
                    if (!name.endsWith(".class")) continue;
                    Class<?> c = Class.forName(name.replace(".class", "").replace('/', '.'), false, loader);
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod == null || !mod.value().equals(id.group(1))) continue;
                    FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext();
                    c.getDeclaredConstructor().newInstance();
                    // Setup follows each mod's own construction at once, whereas FML constructs
                    // every mod before posting setup events.
                    FMLJavaModLoadingContext.current.getModEventBus().post(new FMLDedicatedServerSetupEvent());
                }
            }
        }
        ServerLifecycleHooks.currentServer = server;
        post(new RegisterCommandsEvent(dispatcher));
    }

    private ServerPlayer player(String name) {
        return Optional.ofNullable(server.m_6846_().m_11255_(name)).orElseThrow(IllegalArgumentException::new);
    }

    private ServerLevel level(String world) {
        for (ServerLevel l : server.m_129785_()) if (world == null || l.m_46472_().m_135782_().equals(world)) return l;
        throw new IllegalArgumentException(world);
    }

    public void join(String name, double x, double y, double z, String world) {
        ServerPlayer p = new ServerPlayer(name);
        p.place(level(world), x, y, z);
        // No PlayerLoggedInEvent is posted, though Forge fires one as each player joins.
        server.m_6846_().players.add(p);
    }

    public void op(String name) { player(name).permissionLevel = 4; }

    public void command(String name, String line) {
        ServerPlayer p = player(name);
        try {
            dispatcher.execute(line, new CommandSourceStack(p));
        } catch (CommandSyntaxException e) {
            p.m_213846_(Component.m_237113_("§c" + e.getMessage()));
        }
    }

    public List<String> tab(String name, String line) {
        return dispatcher.getCompletionSuggestions(line, new CommandSourceStack(player(name))).join().getList()
                .stream().map(s -> s.getText()).toList();
    }

    public void move(String name, double x, double y, double z) {
        ServerPlayer p = player(name);
        p.place(p.m_284548_(), x, y, z);
    }

    /** Damage, on the Forge bus. */
    public void hit(String attacker, String victim) { post(new LivingHurtEvent(player(victim), player(attacker))); }

    public void hurt(String name) { post(new LivingHurtEvent(player(name), null)); }

    private static void post(Object event) { MinecraftForge.EVENT_BUS.post(event); }

    public void block(int x, int y, int z, String type, String world) {
        var block = Map.of("air", Blocks.AIR, "stone", Blocks.STONE, "lava", Blocks.f_49991_, "fire", Blocks.f_50083_).get(type);
        if (block == null) throw new IllegalArgumentException(type);
        level(world).blocks.put(new BlockPos(x, y, z), block);
    }

    public void mob(double x, double y, double z, String world) { new Monster().place(level(world), x, y, z); }

    /** The event first, while the player is still listed. */
    public void quit(String name) {
        ServerPlayer p = player(name);
        post(new PlayerEvent.PlayerLoggedOutEvent(p));
        server.m_6846_().players.remove(p);
        p.m_284548_().entities.remove(p);
    }

    /**
     * Nothing happens between the START and END posts, where the game ticks its levels.
     */
    public void tick() { for (var phase : TickEvent.Phase.values()) post(new TickEvent.ServerTickEvent(phase)); }

    /** Shutdown: each player is logged out, then no server runs. */
    public void stop() {
        for (ServerPlayer p : server.m_6846_().players) post(new PlayerEvent.PlayerLoggedOutEvent(p));
        ServerLifecycleHooks.currentServer = null;
    }
}
