// Stand-in for a Sponge server (SpongeVanilla): the game, server, worlds, players, scheduler, events and commands.
package stubs.sponge;

import static stubs.sponge.Proxies.PASS;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.kyori.adventure.text.ComponentLike;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.spongepowered.api.*;
import org.spongepowered.api.block.BlockState;
import org.spongepowered.api.command.*;
import org.spongepowered.api.command.exception.CommandException;
import org.spongepowered.api.command.parameter.*;
import org.spongepowered.api.data.Key;
import org.spongepowered.api.entity.living.Hostile;
import org.spongepowered.api.entity.living.player.server.ServerPlayer;
import org.spongepowered.api.entity.projectile.arrow.Arrow;
import org.spongepowered.api.event.*;
import org.spongepowered.api.event.cause.entity.damage.source.DamageSource;
import org.spongepowered.api.event.entity.*;
import org.spongepowered.api.event.lifecycle.*;
import org.spongepowered.api.event.network.ServerSideConnectionEvent;
import org.spongepowered.api.profile.GameProfile;
import org.spongepowered.api.scheduler.*;
import org.spongepowered.api.util.Ticks;
import org.spongepowered.api.world.server.*;
import org.spongepowered.math.vector.Vector3d;
import org.spongepowered.plugin.PluginContainer;
import org.spongepowered.plugin.builtin.jvm.Plugin;
import org.spongepowered.plugin.metadata.PluginMetadata;
import org.spongepowered.plugin.metadata.builtin.MetadataParser;

import stubs.console.Console;
import stubs.console.Host;

public class SpongeServer implements Host {

    /** Block types and their state strings. */
    private static final Map<String, String> STATES = Map.of("air", "minecraft:air", "stone", "minecraft:stone",
            "lava", "minecraft:lava[level=0]", "fire", "minecraft:fire[age=0]");

    /** A player or a mob. */
    final class Ent {
        final String name;
        final UUID id;
        final Object api;
        ServerWorld world;
        Vector3d pos, rotation = Vector3d.ZERO;
        boolean op, online = true;

        Ent(String name, UUID id, Class<?> type, ServerWorld world, Vector3d pos) {
            this.name = name;
            this.id = id;
            this.world = world;
            this.pos = pos;
            this.api = Proxies.of(type, this::answer);
        }

        private Object answer(Object self, String n, Object[] a) {
            switch (n) {
                case "uniqueId": return id;
                case "isOnline": return online;
                case "profile": return Proxies.of(GameProfile.class, (s, m, b) -> m.equals("name") ? Optional.of(name) : PASS);
                case "hasPermission": return op || granted.contains(a[0]);
                case "serverLocation": return Api.location(world, pos);
                case "rotation": return rotation;
                case "sendMessage":
                    for (Object o : a) {
                        if (o instanceof ComponentLike c) Console.chat(name, LegacyComponentSerializer.legacySection().serialize(c.asComponent()));
                    }
                    return null;
                // Teleporting posts no event here and always succeeds, unlike Sponge, where
                // plug-ins can cancel a teleport through its move event.
                case "setLocationAndRotation":
                    ServerLocation to = (ServerLocation) a[0];
                    world = worlds.get(to.worldKey());
                    pos = to.position();
                    rotation = (Vector3d) a[1];
                    return true;
                default: return PASS;
            }
        }
    }

    /** A submitted task: what it runs, every how many ticks (0 runs once), ticks left. */
    static final class Job {
        Consumer<ScheduledTask> run;
        long interval, left = 1;
        ScheduledTask api;
    }

    final Map<ResourceKey, ServerWorld> worlds = new HashMap<>();
    /** Blocks set by hand, by world key and position, over stone below y 64 and air above. */
    final Map<String, String> blocks = new HashMap<>();
    final Map<String, Ent> players = new LinkedHashMap<>();
    final List<Ent> mobs = new ArrayList<>();
    final List<Job> jobs = new ArrayList<>();
    final List<Object> plugins = new ArrayList<>();
    final Map<String, Command.Parameterized> commands = new HashMap<>();
    /** Nodes every player holds, as a permissions plug-in's default group would: the registered commands' own. */
    final Set<String> granted = new HashSet<>();

    final Scheduler scheduler = Proxies.of(Scheduler.class, (s, n, a) -> n.equals("submit") ? submit(a[0]) : PASS);
    final WorldManager worldManager = Proxies.of(WorldManager.class,
            (s, n, a) -> n.equals("world") ? Optional.ofNullable(worlds.get(a[0])) : PASS);
    final Server server = Proxies.of(Server.class, (s, n, a) -> switch (n) {
        case "player" -> players.values().stream().filter(p -> a[0].equals(p.id) || a[0] instanceof String name
                && p.name.equalsIgnoreCase(name)).findFirst().map(p -> p.api);
        case "worldManager" -> worldManager;
        case "scheduler" -> scheduler;
        default -> PASS;
    });
    final Game game = Proxies.of(Game.class, (s, n, a) -> switch (n) {
        case "server" -> server;
        case "factoryProvider" -> Api.FACTORIES;
        case "builderProvider" -> Api.BUILDERS;
        case "gameDirectory" -> Path.of("").toAbsolutePath();
        default -> PASS;
    });

    public SpongeServer() {
        for (String w : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey key = Api.resolve(w);
            worlds.put(key, Proxies.of(ServerWorld.class, (s, n, a) -> switch (n) {
                case "key" -> key;
                case "block" -> state(blocks.getOrDefault(key + " " + a[0] + " " + a[1] + " " + a[2], (int) a[1] < 64 ? "stone" : "air"));
                case "nearbyEntities" -> Stream.concat(players.values().stream(), mobs.stream())
                        .filter(e -> e.world == s && e.pos.distance((Vector3d) a[0]) <= (double) a[1])
                        .map(e -> e.api).toList();
                default -> PASS;
            }));
        }
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException("could not load plugins", e);
        }
        // Only these three lifecycle events are posted at start-up; Sponge posts more, such as
        // StartedEngineEvent.
        post(ConstructPluginEvent.class, Proxies.NONE, game);
        post(RegisterCommandEvent.class, (s, n, a) -> {
            if (!n.equals("register")) return PASS;
            String node = Proxies.last(Proxies.calls(a[1]), "permission");
            if (node != null) granted.add(node);
            // register answers null here, not the CommandMapping Sponge returns, and the command
            // is not also filed under a plug-in-prefixed name as in Sponge.
            commands.put(((String) a[2]).toLowerCase(Locale.ROOT), (Command.Parameterized) a[1]);
            for (String alias : (String[]) a[3]) commands.put(alias.toLowerCase(Locale.ROOT), (Command.Parameterized) a[1]);
            return null;
        }, game);
        post(StartingEngineEvent.class, Proxies.NONE, game);
    }

    public static void main(String[] args) {
        Console.run(new SpongeServer());
    }

    /** Reads each META-INF/sponge_plugins.json and creates its plugins with Guice, the container injected. */
    private void load() throws Exception {
        Injector injector = Guice.createInjector(b -> {
            b.bind(Game.class).toInstance(game);
            b.requestStaticInjection(Sponge.class);
        });
        for (URL url : Collections.list(getClass().getClassLoader().getResources("META-INF/sponge_plugins.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                var container = MetadataParser.read(in);
                if (!container.loader().name().equals("java_plain")) continue;
                for (PluginMetadata meta : container.metadata()) {
                    Class<?> main = Class.forName(meta.entrypoint());
                    Plugin annotation = main.getAnnotation(Plugin.class);
                    if (annotation == null || !annotation.value().equals(meta.id())) throw new IllegalStateException(main + ": no @Plugin");
                    PluginContainer plugin = Proxies.of(PluginContainer.class, Proxies.NONE);
                    // Only Game and PluginContainer can be injected here; Sponge also supplies a
                    // plug-in's Logger and config directories.
                    plugins.add(injector.createChildInjector(b -> b.bind(PluginContainer.class).toInstance(plugin)).getInstance(main));
                }
            }
        }
    }

    /** Posts an event to every plugin @Listener method that takes its type. */
    void post(Class<?> type, Proxies.Handler answer, Object... causes) {
        Object event = Proxies.of(type, (s, n, a) -> n.equals("cause") ? Cause.of(EventContext.empty(), List.of(causes)) : answer.call(s, n, a));
        for (Object plugin : plugins) {
            for (Method m : plugin.getClass().getDeclaredMethods()) {
                // Listeners run only on each plug-in's main object and in getDeclaredMethods
                // order, unlike Sponge, which sorts them by @Listener's order and also calls
                // listener objects registered with its event manager.
                if (m.isAnnotationPresent(Listener.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
                    m.setAccessible(true);
                    try {
                        m.invoke(plugin, event);
                    } catch (ReflectiveOperationException e) {
                        // A listener's exception stops the whole post here; Sponge logs it and
                        // goes on to the next listener.
                        throw new IllegalStateException(e instanceof InvocationTargetException t ? t.getCause() : e);
                    }
                }
            }
        }
    }

    private ScheduledTask submit(Object task) {
        var calls = Proxies.calls(task);
        Ticks interval = Proxies.last(calls, "interval");
        Job job = new Job();
        // Any delay set on the task builder is ignored, so the first run comes on the next tick,
        // unlike Sponge, which waits the delay out first.
        job.run = Proxies.last(calls, "execute");
        job.interval = interval == null ? 0 : interval.ticks();
        job.api = Proxies.of(ScheduledTask.class, (s, n, a) -> n.equals("cancel") ? jobs.remove(job) : PASS);
        jobs.add(job);
        return job.api;
    }

    private static BlockState state(String type) {
        return Proxies.of(BlockState.class, (s, n, a) -> switch (n) {
            case "asString" -> STATES.get(type);
            case "get" -> switch (((Key<?>) a[0]).key().value()) {
                case "is_solid" -> Optional.of(type.equals("stone"));
                case "is_passable" -> Optional.of(!type.equals("stone"));
                default -> Optional.empty();
            };
            default -> PASS;
        });
    }

    private ServerWorld world(String key) {
        ServerWorld w = worlds.get(Api.resolve(key == null ? "overworld" : key));
        if (w == null) throw new IllegalArgumentException("no world " + key);
        return w;
    }

    private Ent player(String name) {
        Ent p = players.get(name.toLowerCase(Locale.ROOT));
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    @Override
    public void join(String name, double x, double y, double z, String world) {
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) throw new IllegalArgumentException(name + " is online");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Ent p = new Ent(name, id, ServerPlayer.class, world(world), new Vector3d(x, y, z));
        players.put(name.toLowerCase(Locale.ROOT), p);
        post(ServerSideConnectionEvent.Join.class, Proxies.NONE, p.api);
    }

    @Override
    public void op(String name) {
        player(name).op = true;
    }

    /** Runs the command the way Sponge's command manager does: permission, then the parameters, then the executor. */
    @Override
    public void command(String name, String line) {
        Ent p = player(name);
        String[] words = line.trim().split("\\s+", 2);
        Command.Parameterized command = commands.get(words[0].toLowerCase(Locale.ROOT));
        CommandCause cause = Proxies.of(CommandCause.class, (s, n, a) -> switch (n) {
            case "cause" -> Cause.of(EventContext.empty(), p.api);
            case "subject" -> p.api;
            default -> PASS;
        });
        if (command == null || !command.executionRequirements().test(cause)) {
            Console.chat(name, command == null ? "Unknown command: " + words[0] : "You do not have permission to use this command!");
            return;
        }
        String rest = words.length > 1 ? words[1] : "";
        Map<Object, Object> values = new HashMap<>();
        for (Parameter parameter : command.parameters()) {
            // Only the parser the plug-in uses: all the remaining words, joined.
            var value = (Parameter.Value<?>) parameter;
            if (!rest.isEmpty()) values.put(value, rest);
            else if (!value.isOptional()) throw new UnsupportedOperationException("missing argument");
            rest = "";
        }
        CommandContext context = Proxies.of(CommandContext.class, (s, n, a) -> switch (n) {
            case "cause" -> cause;
            case "one" -> Optional.ofNullable(values.get(a[0]));
            default -> PASS;
        });
        try {
            command.executor().orElseThrow().execute(context);
        } catch (CommandException e) {
            Console.chat(name, e.getMessage());
        }
    }

    @Override
    public void move(String name, double x, double y, double z) {
        Ent p = player(name);
        p.pos = new Vector3d(x, y, z);
        // The event is posted after the position has changed and nothing is read back from it, so
        // unlike Sponge a listener cannot cancel or redirect the move.
        post(MoveEntityEvent.class, Proxies.NONE, p.api);
    }

    @Override
    public void hit(String attacker, String victim) {
        Object a = player(attacker).api;
        damage(victim, a, a);
    }

    /** The attacker's arrow hits the victim: the arrow is the direct source, the attacker the indirect one. */
    public void shoot(String attacker, String victim) {
        damage(victim, Proxies.of(Arrow.class, (s, n, a) -> PASS), player(attacker).api);
    }

    @Override
    public void hurt(String name) {
        damage(name, null, null);
    }

    private void damage(String victim, Object direct, Object indirect) {
        Object entity = player(victim).api;
        DamageSource source = Proxies.of(DamageSource.class, (s, n, a) -> switch (n) {
            case "source" -> Optional.ofNullable(direct);
            case "indirectSource" -> Optional.ofNullable(indirect);
            default -> PASS;
        });
        post(DamageEntityEvent.class, (s, n, a) -> n.equals("entity") ? entity : PASS, source);
    }

    @Override
    public void block(int x, int y, int z, String type, String world) {
        if (!STATES.containsKey(type)) throw new IllegalArgumentException(type);
        blocks.put(world(world).key() + " " + x + " " + y + " " + z, type);
    }

    @Override
    public void mob(double x, double y, double z, String world) {
        mobs.add(new Ent("zombie", UUID.randomUUID(), Hostile.class, world(world), new Vector3d(x, y, z)));
    }

    @Override
    public void quit(String name) {
        Ent p = player(name);
        post(ServerSideConnectionEvent.Leave.class, (s, n, a) -> n.equals("player") ? p.api : PASS, p.api);
        p.online = false;
        players.remove(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public void tick() {
        for (Job job : List.copyOf(jobs)) {
            if (--job.left > 0) continue;
            job.left = job.interval;
            if (job.interval == 0) jobs.remove(job);
            job.run.accept(job.api);
        }
    }

    @Override
    public void stop() {
        // Only StoppingEngineEvent is posted; nothing is saved or shut down, unlike a real Sponge
        // server.
        post(StoppingEngineEvent.class, Proxies.NONE, game);
    }
}
