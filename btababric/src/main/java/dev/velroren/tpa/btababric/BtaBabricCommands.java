/*
 * Builds the /tpa Brigadier command tree, where each branch reads the sender's UUID and forwards
 * the call to the TpaManager held by BtaBabricBootstrap, returning 1. /tpa alone and /tpa help
 * both show help. accept, cancel, ignore, enable, disable and setting map to the matching manager
 * calls. Any other single word is taken as a target name for a request, and a trailing here sets
 * the request's here flag.
 */
package dev.velroren.tpa.btababric;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.ArgumentTypeString;
import com.mojang.brigadier.builder.ArgumentBuilderLiteral;
import com.mojang.brigadier.builder.ArgumentBuilderRequired;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import net.minecraft.core.net.command.CommandSource;
import net.minecraft.server.entity.player.PlayerServer;

/**
 * BTA serverside /tpa command registration.
 */
public final class BtaBabricCommands {

    /**
     * Holds only static members and is never instantiated.
     */
    private BtaBabricCommands() {}

    /**
     * Passed as a callback to CommandManager.registerServerCommand from
     * BtaBabricBootstrap.initialize.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(literal("tpa")
            // only players can use /tpa; the bodies below cast the sender to PlayerServer.
            .requires(BtaBabricCommands::isPlayer)
            .executes(ctx -> { manager().help(playerUuid(ctx.getSource())); return 1; })
            .then(literal("accept")
                .executes(ctx -> { manager().accept(playerUuid(ctx.getSource()), null); return 1; })
                .then(argument("player", ArgumentTypeString.word()).executes(ctx -> {
                    // With no name, accept passes null, leaving the choice of request to
                    // TpaManager.
                    manager().accept(playerUuid(ctx.getSource()), ArgumentTypeString.getString(ctx, "player"));
                    return 1;
                })))
            .then(literal("cancel").executes(ctx -> { manager().cancel(playerUuid(ctx.getSource())); return 1; }))
            .then(literal("ignore").then(argument("player", ArgumentTypeString.word()).executes(ctx -> {
                // The player name is a single word, so a name containing spaces cannot be given.
                manager().ignore(playerUuid(ctx.getSource()), ArgumentTypeString.getString(ctx, "player"));
                return 1;
            })))
            .then(literal("enable").executes(ctx -> { manager().setEnabled(playerUuid(ctx.getSource()), true); return 1; }))
            .then(literal("disable").executes(ctx -> { manager().setEnabled(playerUuid(ctx.getSource()), false); return 1; }))
            .then(literal("help").executes(ctx -> { manager().help(playerUuid(ctx.getSource())); return 1; }))
            .then(literal("setting")
                .then(argument("key", ArgumentTypeString.word())
                    .then(argument("value", ArgumentTypeString.word()).executes(ctx -> {
                        // Key and value are each read with word(), so neither can contain spaces.
                        manager().setting(playerUuid(ctx.getSource()), ArgumentTypeString.getString(ctx, "key"), ArgumentTypeString.getString(ctx, "value"));
                        return 1;
                    }))))
            .then(argument("target", ArgumentTypeString.word())
                .executes(ctx -> { manager().request(playerUuid(ctx.getSource()), ArgumentTypeString.getString(ctx, "target"), false); return 1; })
                .then(literal("here").executes(ctx -> { manager().request(playerUuid(ctx.getSource()), ArgumentTypeString.getString(ctx, "target"), true); return 1; }))));
    }

    /**
     * Used as the root requirement, so senders that are not players cannot run any /tpa branch.
     */
    private static boolean isPlayer(CommandSource source) {
        return source.getSender() instanceof PlayerServer;
    }

    /**
     * Looked up on every execution rather than cached, so commands reach whatever manager the
     * bootstrap currently holds.
     */
    private static TpaManager manager() {
        return BtaBabricBootstrap.manager();
    }

    private static UUID playerUuid(CommandSource source) {
        // The cast relies on the isPlayer requirement on the root node.
        return ((PlayerServer) source.getSender()).uuid;
    }

    /**
     * Typed wrappers around ArgumentBuilderLiteral.literal / ArgumentBuilderRequired.argument.
     */
    private static ArgumentBuilderLiteral<CommandSource> literal(String name) {
        // Fixes the source type to CommandSource so the chained builders type-check without
        // explicit generics.
        return ArgumentBuilderLiteral.literal(name);
    }

    private static <T> ArgumentBuilderRequired<CommandSource, T> argument(String name, ArgumentType<T> type) {
        return ArgumentBuilderRequired.argument(name, type);
    }

}
