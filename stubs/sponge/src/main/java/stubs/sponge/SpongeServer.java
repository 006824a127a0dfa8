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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.kyori.adventure.text.ComponentLike;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.spongepowered.api.Game;
import org.spongepowered.api.ResourceKey;
import org.spongepowered.api.Server;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.block.BlockState;
import org.spongepowered.api.command.Command;
import org.spongepowered.api.command.CommandCause;
import org.spongepowered.api.command.exception.CommandException;
import org.spongepowered.api.command.parameter.CommandContext;
import org.spongepowered.api.command.parameter.Parameter;
import org.spongepowered.api.data.Key;
import org.spongepowered.api.entity.living.Hostile;
import org.spongepowered.api.entity.living.player.server.ServerPlayer;
import org.spongepowered.api.entity.projectile.arrow.Arrow;
import org.spongepowered.api.event.Cause;
import org.spongepowered.api.event.EventContext;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.cause.entity.damage.source.DamageSource;
import org.spongepowered.api.event.entity.DamageEntityEvent;
import org.spongepowered.api.event.lifecycle.ConstructPluginEvent;
import org.spongepowered.api.event.lifecycle.RegisterCommandEvent;
import org.spongepowered.api.event.lifecycle.StartingEngineEvent;
import org.spongepowered.api.event.lifecycle.StoppingEngineEvent;
import org.spongepowered.api.event.network.ServerSideConnectionEvent;
import org.spongepowered.api.profile.GameProfile;
import org.spongepowered.api.scheduler.ScheduledTask;
import org.spongepowered.api.scheduler.Scheduler;
import org.spongepowered.api.util.Ticks;
import org.spongepowered.api.world.server.ServerLocation;
import org.spongepowered.api.world.server.ServerWorld;
import org.spongepowered.api.world.server.WorldManager;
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

    /** A world: blocks set by hand over stone below y 64 and air above. */
    final class World {
        final ResourceKey key;
        final Map<String, String> blocks = new HashMap<>();
        final ServerWorld api;

        World(String key) {
            this.key = Api.resolve(key);
            this.api = Proxies.of(ServerWorld.class, (s, n, a) -> switch (n) {
                case "key" -> this.key;
                case "block" -> state(blocks.getOrDefault(a[0] + " " + a[1] + " " + a[2], (int) a[1] < 64 ? "stone" : "air"));
                case "nearbyEntities" -> Stream.concat(players.values().stream(), mobs.stream())
                        .filter(e -> e.world == this && e.pos().distance((Vector3d) a[0]) <= (double) a[1])
                        .map(e -> e.api).toList();
                default -> PASS;
            });
        }
    }

    /** A player or a mob. */
    final class Ent {
        final String name;
        final UUID id;
        final Object api;
        World world;
        double x, y, z, pitch, yaw;
        boolean op, online = true;

        Ent(String name, UUID id, Class<?> type, World world, double x, double y, double z) {
            this.name = name;
            this.id = id;
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.api = Proxies.of(type, this::answer);
        }

        Vector3d pos() {
            return new Vector3d(x, y, z);
        }

        private Object answer(Object self, String n, Object[] a) {
            switch (n) {
                case "uniqueId": return id;
                case "isOnline": return online;
                case "profile": return Proxies.of(GameProfile.class, (s, m, b) -> m.equals("name") ? Optional.of(name) : PASS);
                case "hasPermission": return op || granted.contains(a[0]);
                case "serverLocation": return Api.location(world.api, pos());
                case "position": return pos();
                case "rotation": return new Vector3d(pitch, yaw, 0);
                case "sendMessage":
                    for (Object o : a) {
                        if (o instanceof ComponentLike c) Console.chat(name, LegacyComponentSerializer.legacySection().serialize(c.asComponent()));
                    }
                    return null;
                case "setLocationAndRotation":
                    ServerLocation to = (ServerLocation) a[0];
                    world = worlds.get(to.worldKey());
                    x = to.x();
                    y = to.y();
                    z = to.z();
                    pitch = ((Vector3d) a[1]).x();
                    yaw = ((Vector3d) a[1]).y();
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

    final Map<ResourceKey, World> worlds = new LinkedHashMap<>();
    final Map<String, Ent> players = new LinkedHashMap<>();
    final List<Ent> mobs = new ArrayList<>();
    final List<Job> jobs = new ArrayList<>();
    final List<Object> plugins = new ArrayList<>();
    final Map<String, Command.Parameterized> commands = new HashMap<>();
    /** Nodes every player holds, as a permissions plug-in's default group would: the registered commands' own. */
    final Set<String> granted = new HashSet<>();

    final Scheduler scheduler = Proxies.of(Scheduler.class, (s, n, a) -> n.equals("submit") ? submit(a[0]) : PASS);
    final WorldManager worldManager = Proxies.of(WorldManager.class,
            (s, n, a) -> n.equals("world") ? Optional.ofNullable(worlds.get(a[0])).map(w -> w.api) : PASS);
    final Server server = Proxies.of(Server.class, (s, n, a) -> switch (n) {
        case "player" -> players.values().stream().filter(p -> a[0].equals(p.id) || a[0] instanceof String name
                && p.name.equalsIgnoreCase(name)).findFirst().map(p -> p.api);
        case "worldManager" -> worldManager;
        case "scheduler" -> scheduler;
        default -> PASS;
    });
    final Game game = Proxies.of(Game.class, (s, n, a) -> switch (n) {
        case "server" -> server;
        case "isServerAvailable" -> true;
        case "factoryProvider" -> Api.FACTORIES;
        case "builderProvider" -> Api.BUILDERS;
        case "gameDirectory" -> Path.of("").toAbsolutePath();
        default -> PASS;
    });

    public SpongeServer() {
        for (String w : new String[] {"overworld", "the_nether", "the_end"}) {
            World world = new World(w);
            worlds.put(world.key, world);
        }
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException("could not load plugins", e);
        }
        post(ConstructPluginEvent.class, (s, n, a) -> PASS, game);
        post(RegisterCommandEvent.class, (s, n, a) -> {
            if (!n.equals("register")) return PASS;
            String node = Proxies.last(Proxies.calls(a[1]), "permission");
            if (node != null) granted.add(node);
            commands.put(((String) a[2]).toLowerCase(Locale.ROOT), (Command.Parameterized) a[1]);
            for (String alias : (String[]) a[3]) commands.put(alias.toLowerCase(Locale.ROOT), (Command.Parameterized) a[1]);
            return null;
        }, game);
        post(StartingEngineEvent.class, (s, n, a) -> n.equals("engine") ? server : PASS, game);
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
                    if (annotation == null || !annotation.value().equals(meta.id())) {
                        throw new IllegalStateException(main + " is not annotated @Plugin(\"" + meta.id() + "\")");
                    }
                    Object[] instance = new Object[1];
                    PluginContainer plugin = Proxies.of(PluginContainer.class, (s, n, a) -> switch (n) {
                        case "metadata" -> meta;
                        case "instance" -> instance[0];
                        default -> PASS;
                    });
                    instance[0] = injector.createChildInjector(b -> b.bind(PluginContainer.class).toInstance(plugin)).getInstance(main);
                    plugins.add(instance[0]);
                }
            }
        }
    }

    /** Posts an event to every plugin @Listener method that takes its type. */
    void post(Class<?> type, Proxies.Handler answer, Object... causes) {
        Object event = Proxies.of(type, (s, n, a) -> n.equals("cause") ? Cause.of(EventContext.empty(), List.of(causes)) : answer.call(s, n, a));
        for (Object plugin : plugins) {
            for (Method m : plugin.getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Listener.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
                    m.setAccessible(true);
                    try {
                        m.invoke(plugin, event);
                    } catch (ReflectiveOperationException e) {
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
        job.run = Proxies.last(calls, "execute");
        job.interval = interval == null ? 0 : interval.ticks();
        job.api = Proxies.of(ScheduledTask.class, (s, n, a) -> switch (n) {
            case "cancel" -> jobs.remove(job);
            case "scheduler" -> scheduler;
            default -> PASS;
        });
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

    private World world(String key) {
        World w = worlds.get(key == null ? Api.resolve("overworld") : Api.resolve(key));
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
        Ent p = new Ent(name, id, ServerPlayer.class, world(world), x, y, z);
        players.put(name.toLowerCase(Locale.ROOT), p);
        post(ServerSideConnectionEvent.Join.class, (s, n, a) -> n.equals("player") ? p.api : PASS, p.api);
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
            case "subject", "audience" -> p.api;
            case "sendMessage" -> {
                ((ServerPlayer) p.api).sendMessage(((ComponentLike) a[a.length - 1]).asComponent());
                yield null;
            }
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
            case "subject" -> p.api;
            case "one" -> Optional.ofNullable(values.get(a[0]));
            case "sendMessage" -> {
                cause.sendMessage(((ComponentLike) a[a.length - 1]).asComponent());
                yield null;
            }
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
        p.x = x;
        p.y = y;
        p.z = z;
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
        world(world).blocks.put(x + " " + y + " " + z, type);
    }

    @Override
    public void mob(double x, double y, double z, String world) {
        mobs.add(new Ent("zombie", UUID.randomUUID(), Hostile.class, world(world), x, y, z));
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
        post(StoppingEngineEvent.class, (s, n, a) -> n.equals("engine") ? server : PASS, game);
    }
}
