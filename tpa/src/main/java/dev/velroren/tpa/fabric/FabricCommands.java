/*
 * Registers the /tpa command tree with Brigadier and turns each matched branch into one call on
 * TpaManager, passing the sender's UUID and any word arguments as plain strings. The fixed
 * subcommands are literal children, and a single-word target argument sits beside them for sending
 * requests, with an optional here literal under it. Every executor returns 1 whatever the manager
 * does, so the command result carries no outcome from the manager.
 */
package dev.velroren.tpa.fabric;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public final class FabricCommands {

    /**
     * Private constructor: the class offers only the static register method.
     */
    private FabricCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher, TpaManager manager) {
        // Brigadier prefers a matching literal over an argument at the same level, so /tpa help
        // runs help rather than sending a request to a player named help. Plain /tpa accept passes
        // a null name, leaving the manager to choose which request to accept.
        dispatcher.register(
                class_2170.method_9247("tpa")
                        .then(class_2170.method_9247("accept")
                                .executes(ctx -> { manager.accept(uuid(ctx.getSource()), null); return 1; })
                                .then(class_2170.method_9244("player", StringArgumentType.word())
                                        .executes(ctx -> { manager.accept(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "player")); return 1; })))
                        .then(class_2170.method_9247("cancel")
                                .executes(ctx -> { manager.cancel(uuid(ctx.getSource())); return 1; }))
                        .then(class_2170.method_9247("ignore")
                                .then(class_2170.method_9244("player", StringArgumentType.word())
                                        .executes(ctx -> { manager.ignore(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "player")); return 1; })))
                        .then(class_2170.method_9247("enable")
                                .executes(ctx -> { manager.setEnabled(uuid(ctx.getSource()), true); return 1; }))
                        .then(class_2170.method_9247("disable")
                                .executes(ctx -> { manager.setEnabled(uuid(ctx.getSource()), false); return 1; }))
                        .then(class_2170.method_9247("help")
                                .executes(ctx -> { manager.help(uuid(ctx.getSource())); return 1; }))
                        .then(class_2170.method_9247("setting")
                                .then(class_2170.method_9244("key", StringArgumentType.word())
                                        .then(class_2170.method_9244("value", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    // Key and value are each a single word, so a value
                                                    // containing spaces does not parse against this
                                                    // branch.
                                                    manager.setting(uuid(ctx.getSource()),
                                                            StringArgumentType.getString(ctx, "key"),
                                                            StringArgumentType.getString(ctx, "value"));
                                                    return 1;
                                                }))))
                        // /tpa <target> and /tpa <target> here
                        .then(class_2170.method_9244("target", StringArgumentType.word())
                                .executes(ctx -> {
                                    // false marks a normal request; the here branch below passes
                                    // true with the same target argument.
                                    manager.request(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "target"), false);
                                    return 1;
                                })
                                .then(class_2170.method_9247("here")
                                        .executes(ctx -> {
                                            // The target argument is still readable from the
                                            // context because here is a child of it.
                                            manager.request(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "target"), true);
                                            return 1;
                                        })))
        );
    }

    /**
     * Any exception while reading the player, such as from a command source that has none, yields
     * a UUID built from two zero halves instead of failing the command.
     */
    private static UUID uuid(class_2168 source) {
        try {
            class_3222 player = source.method_9207();
            return player.method_5667();
        } catch (Exception e) {
            return new UUID(0, 0);
        }
    }
}
