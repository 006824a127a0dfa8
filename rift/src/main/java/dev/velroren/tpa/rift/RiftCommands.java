/*
 * Builds the /tpa command tree on a Brigadier dispatcher and sends each branch to one TpaManager
 * method, passing the sender's UUID and any word arguments. Each callback returns 1 whatever the
 * manager does with the request. The sender's UUID is found by reflection on the source object.
 */
package dev.velroren.tpa.rift;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import dev.velroren.tpa.TpaManager;

import java.lang.reflect.Method;
import java.util.UUID;

import unnamed.bu;
import unnamed.tf;

public final class RiftCommands {
    private RiftCommands() {}

    public static void register(CommandDispatcher<bu> dispatcher, TpaManager manager) {
        // The literal subcommands sit beside the "target" argument. Brigadier picks a matching
        // literal over an argument, so "/tpa accept" runs accept, not a request to a player named
        // accept.
        dispatcher.register(
                literal("tpa")
                        .then(literal("accept").executes(ctx -> {
                            // A null name means accept without naming a requester; the manager
                            // decides which request applies.
                            manager.accept(uuid(ctx.getSource()), null);
                            return 1;
                        }).then(argument("player", StringArgumentType.word()).executes(ctx -> {
                            manager.accept(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "player"));
                            return 1;
                        })))
                        .then(literal("cancel").executes(ctx -> {
                            manager.cancel(uuid(ctx.getSource()));
                            return 1;
                        }))
                        .then(literal("ignore").then(argument("player", StringArgumentType.word()).executes(ctx -> {
                            manager.ignore(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "player"));
                            return 1;
                        })))
                        .then(literal("enable").executes(ctx -> {
                            manager.setEnabled(uuid(ctx.getSource()), true);
                            return 1;
                        }))
                        .then(literal("disable").executes(ctx -> {
                            manager.setEnabled(uuid(ctx.getSource()), false);
                            return 1;
                        }))
                        .then(literal("help").executes(ctx -> {
                            manager.help(uuid(ctx.getSource()));
                            return 1;
                        }))
                        .then(literal("setting").then(argument("key", StringArgumentType.word())
                                .then(argument("value", StringArgumentType.word()).executes(ctx -> {
                                    manager.setting(uuid(ctx.getSource()),
                                            StringArgumentType.getString(ctx, "key"),
                                            StringArgumentType.getString(ctx, "value"));
                                    return 1;
                                }))))
                        .then(argument("target", StringArgumentType.word()).executes(ctx -> {
                            manager.request(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "target"), false);
                            return 1;
                        }).then(literal("here").executes(ctx -> {
                            manager.request(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "target"), true);
                            return 1;
                        })))
        );
    }

    /**
     * These helpers fix the source type to bu, so the lambdas get ctx.getSource() typed as bu for
     * uuid().
     */
    private static LiteralArgumentBuilder<bu> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    private static <T> RequiredArgumentBuilder<bu, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    private static UUID uuid(bu source) {
        // Names are tried in order, and the first whose result is a tf supplies the UUID. A method
        // that throws, such as for a source that is not a player, is skipped.
        for (String methodName : new String[]{"asPlayer", "getPlayer", "getPlayerOrException", "func_197034_a"}) {
            try {
                Method method = source.getClass().getMethod(methodName);
                Object result = method.invoke(source);
                if (result instanceof tf) {
                    return ((tf) result).bt();
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        // When no accessor yields a tf, a constant UUID is returned instead of throwing, so the
        // manager still receives the call.
        return new UUID(0L, 0L);
    }
}
