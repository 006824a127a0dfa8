/*
 * Builds one Brigadier command tree under the literal tpa and wires each branch to a TpaManager
 * method, passing the caller's UUID plus any word arguments. Literal branches such as accept,
 * cancel and help sit beside a catch-all target argument; Brigadier prefers a matching literal, so
 * those words are never taken as player names. Every handler returns 1 whatever the manager does,
 * so the dispatcher always sees success.
 */
package dev.velroren.tpa.forge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers the TPA commands with the Forge command dispatcher.
 * All commands are prefixed with {@code /tpa}.
 */
public final class ForgeCommands {
    /**
     * No instances; the class only offers the static register method.
     */
    private ForgeCommands() {}

    /**
     * The manager is captured by each handler lambda and used on every later invocation.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, TpaManager manager) {
        // Every argument uses word(), so each takes one unquoted token and names with spaces can't
        // be entered.
        dispatcher.register(Commands.m_82127_("tpa")
            .then(Commands.m_82127_("accept")
                .executes(ctx -> { manager.accept(uuid(ctx.getSource()), null); return 1; })
                .then(Commands.m_82129_("player", StringArgumentType.word())
                    .executes(ctx -> {
                        // The named form passes the player on; the bare form above passes null
                        // instead, leaving the choice of request to the manager.
                        manager.accept(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "player"));
                        return 1;
                    })))
            .then(Commands.m_82127_("cancel")
                .executes(ctx -> { manager.cancel(uuid(ctx.getSource())); return 1; }))
            .then(Commands.m_82127_("ignore")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                    .executes(ctx -> {
                        // ignore has no bare form, so /tpa ignore without a name fails to parse.
                        manager.ignore(uuid(ctx.getSource()), StringArgumentType.getString(ctx, "player"));
                        return 1;
                    })))
            .then(Commands.m_82127_("enable")
                .executes(ctx -> { manager.setEnabled(uuid(ctx.getSource()), true); return 1; }))
            .then(Commands.m_82127_("disable")
                .executes(ctx -> { manager.setEnabled(uuid(ctx.getSource()), false); return 1; }))
            .then(Commands.m_82127_("help")
                .executes(ctx -> { manager.help(uuid(ctx.getSource())); return 1; }))
            .then(Commands.m_82127_("setting")
                .then(Commands.m_82129_("key", StringArgumentType.word())
                    .then(Commands.m_82129_("value", StringArgumentType.word())
                        .executes(ctx -> {
                            // key and value are both single words passed through unchecked; their
                            // meaning is left to the manager.
                            manager.setting(
                                uuid(ctx.getSource()),
                                StringArgumentType.getString(ctx, "key"),
                                StringArgumentType.getString(ctx, "value"));
                            return 1;
                        }))))
            // /tpa <player>      — request to teleport to the player
            // /tpa <player> here — ask the player to come here
            .then(Commands.m_82129_("target", StringArgumentType.word())
                .executes(ctx -> {
                    // The final boolean is the direction flag; this branch sends false, and the
                    // here child below sends true for the same target word.
                    manager.request(uuid(ctx.getSource()),
                            StringArgumentType.getString(ctx, "target"), false);
                    return 1;
                })
                .then(Commands.m_82127_("here")
                    .executes(ctx -> {
                        // Reads "target" from the parent argument context
                        manager.request(uuid(ctx.getSource()),
                                StringArgumentType.getString(ctx, "target"), true);
                        return 1;
                    })))
        );
    }

    private static UUID uuid(CommandSourceStack source) {
        // Any exception while getting the player, such as for a console or command block source,
        // falls back to a fixed id so the manager is still called.
        try {
            ServerPlayer player = source.m_81375_();
            return player.m_20148_();
        } catch (Exception e) {
            return new UUID(0, 0); // not a player, e.g. console
        }
    }
}
