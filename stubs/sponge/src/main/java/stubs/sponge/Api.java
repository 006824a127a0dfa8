// Stand-in for the Sponge implementation's factory and builder providers, which the API's static entry points call.
package stubs.sponge;

import static stubs.sponge.Proxies.PASS;
import static stubs.sponge.Proxies.last;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.spongepowered.api.ResourceKey;
import org.spongepowered.api.command.*;
import org.spongepowered.api.command.parameter.Parameter;
import org.spongepowered.api.command.parameter.managed.standard.ResourceKeyedValueParameter;
import org.spongepowered.api.data.Key;
import org.spongepowered.api.registry.*;
import org.spongepowered.api.scheduler.Task;
import org.spongepowered.api.util.Ticks;
import org.spongepowered.api.world.server.*;
import org.spongepowered.math.vector.Vector3d;

final class Api {

    /** A namespaced key such as minecraft:overworld. */
    record Rkey(String namespace, String value) implements ResourceKey {}

    static final FactoryProvider FACTORIES = Proxies.of(FactoryProvider.class, (s, n, a) -> factory((Class<?>) a[0]));

    static final BuilderProvider BUILDERS = Proxies.of(BuilderProvider.class, (s, n, a) -> builder((Class<?>) a[0]));

    private Api() {}

    static ResourceKey resolve(String formatted) {
        String full = formatted.contains(":") ? formatted : "minecraft:" + formatted;
        if (!full.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) throw new IllegalArgumentException("bad key " + formatted);
        String[] p = full.split(":");
        return new Rkey(p[0], p[1]);
    }

    static Ticks ticks(long count) {
        return Proxies.of(Ticks.class, (s, n, a) -> switch (n) {
            case "ticks" -> count;
            default -> PASS;
        });
    }

    static ServerLocation location(ServerWorld world, Vector3d pos) {
        return Proxies.of(ServerLocation.class, (s, n, a) -> switch (n) {
            case "worldKey" -> world.key();
            case "position" -> pos;
            case "x" -> pos.x();
            case "y" -> pos.y();
            case "z" -> pos.z();
            default -> PASS;
        });
    }

    private static Object factory(Class<?> c) {
        if (c == ResourceKey.Factory.class) {
            return Proxies.of(c, (s, n, a) -> n.equals("resolve") ? resolve((String) a[0]) : new Rkey((String) a[0], (String) a[1]));
        }
        if (c == Ticks.Factory.class) {
            // Only of and single are read; every other Ticks factory method, such as Sponge's
            // wall-clock conversions, gives zero ticks.
            return Proxies.of(c, (s, n, a) -> ticks(n.equals("of") ? (long) a[0] : n.equals("single") ? 1 : 0));
        }
        if (c == CommandResult.Factory.class) {
            // Each result made here answers none of its own methods, unlike Sponge's, which report
            // their success, count and error message.
            return Proxies.of(c, (s, n, a) -> Proxies.of(CommandResult.class, Proxies.NONE));
        }
        if (c == ServerLocation.Factory.class) {
            return Proxies.of(c, (s, n, a) -> location((ServerWorld) a[0], (Vector3d) a[1]));
        }
        if (c == RegistryType.Factory.class) {
            return Proxies.of(c, (s, n, a) -> Proxies.of(DefaultedRegistryType.class, (t, m, b) -> switch (m) {
                case "location" -> a[1];
                case "asDefaultedType" -> t;
                default -> PASS;
            }));
        }
        if (c == RegistryKey.Factory.class) {
            // Of the registries' entries only the command value parsers are looked up.
            return Proxies.of(c, (s, n, a) -> Proxies.of(DefaultedRegistryReference.class, (t, m, b) -> switch (m) {
                case "asDefaultedReference" -> t;
                case "get" -> ((RegistryType<?>) a[0]).location().value().equals("value_parameter")
                        ? Proxies.of(ResourceKeyedValueParameter.class, Proxies.NONE) : PASS;
                default -> PASS;
            }));
        }
        if (c == Parameter.Factory.class) {
            return Proxies.of(c, (s, n, a) -> Proxies.builder(Parameter.Value.Builder.class, Parameter.Value.class,
                    (calls, m) -> m.equals("isOptional") ? calls.containsKey("optional") : PASS));
        }
        throw new UnsupportedOperationException(c.getName());
    }

    private static Object builder(Class<?> c) {
        if (c == Command.Builder.class) {
            return Proxies.builder(c, Command.Parameterized.class, (calls, n) -> switch (n) {
                // Only addParameter calls count; parameters passed to addParameters, which Sponge
                // accepts too, are dropped.
                case "parameters" -> calls.getOrDefault("addParameter", List.of());
                case "executor" -> Optional.ofNullable(last(calls, "executor"));
                // Just the last permission node is checked; a predicate given to the builder's
                // executionRequirements, which Sponge applies, is ignored.
                case "executionRequirements" -> (Predicate<CommandCause>) cause -> {
                    String node = last(calls, "permission");
                    return node == null || cause.hasPermission(node);
                };
                default -> PASS;
            });
        }
        if (c == Task.Builder.class) {
            return Proxies.builder(c, Task.class, (calls, n) -> PASS);
        }
        if (c == Key.Builder.class) {
            return Proxies.builder(c, Key.class, (calls, n) -> n.equals("key") ? last(calls, "key") : PASS);
        }
        throw new UnsupportedOperationException(c.getName());
    }
}
