/*
 * Builds the single /tpa command and turns its free-text arguments into calls on the teleport
 * manager. The executor rejects non-player senders, splits the rest of the line into words and
 * picks an action from the first word. Too few words for ignore or setting show help instead. Any
 * unrecognised first word is taken as a target player name for a teleport request. Every path
 * reports success to Sponge.
 */
package dev.velroren.tpa.sponge;

import dev.velroren.tpa.TpaManager;

import java.util.Locale;
import java.util.UUID;

import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.spongepowered.api.command.Command;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.parameter.Parameter;
import org.spongepowered.api.entity.living.player.server.ServerPlayer;

/** Builds the /tpa command for Sponge. */
public class SpongeCommands {

    private final TpaManager manager;
    /**
     * Captures everything after /tpa as one optional string, so a bare /tpa has no value and the
     * executor does its own splitting.
     */
    private final Parameter.Value<String> argsParameter =
            Parameter.remainingJoinedStrings().optional().key("args").build();

    public SpongeCommands(TpaManager manager) {
        this.manager = manager;
    }

    public Command.Parameterized buildCommand() {
        return Command.builder()
                .addParameter(argsParameter)
                .permission("yethstpa.command.use")
                .executor(ctx -> {
                    var cause = ctx.cause();
                    // A console or command block has no player in the cause, so it gets an error
                    // text instead.
                    ServerPlayer player = cause.first(ServerPlayer.class).orElse(null);
                    if (player == null) {
                        ctx.sendMessage(Identity.nil(),
                                Component.text("Only players can use /tpa.", NamedTextColor.RED));
                        return CommandResult.success();
                    }
                    UUID uuid = player.uniqueId();

                    // Trimming first keeps split from producing an empty leading token, and blank
                    // input falls through to help.
                    String rawArgs = ctx.one(argsParameter).orElse("").trim();
                    if (rawArgs.isEmpty()) {
                        manager.help(uuid);
                        return CommandResult.success();
                    }

                    String[] args = rawArgs.split("\\s+");
                    // Lowercasing with the root locale keeps subcommand matching independent of
                    // the server's language settings.
                    String action = args[0].toLowerCase(Locale.ROOT);

                    switch (action) {
                        // The optional second word is passed on as a name, or null when absent.
                        case "accept" -> manager.accept(uuid, args.length > 1 ? args[1] : null);
                        case "cancel" -> manager.cancel(uuid);
                        case "ignore" -> {
                            if (args.length < 2) { manager.help(uuid); return CommandResult.success(); }
                            manager.ignore(uuid, args[1]);
                        }
                        case "enable" -> manager.setEnabled(uuid, true);
                        case "disable" -> manager.setEnabled(uuid, false);
                        case "help" -> manager.help(uuid);
                        case "setting" -> {
                            if (args.length < 3) {
                                manager.help(uuid);
                                return CommandResult.success();
                            }
                            manager.setting(uuid, args[1], args[2]);
                        }
                        // The first word is passed with its original case as a target name, and an
                        // optional "here" flips the request direction. For example, "/tpa Steve
                        // here" calls request(uuid, "Steve", true), while "/tpa Steve" passes
                        // false. A player literally named like a subcommand, such as "help", can't
                        // be targeted this way.
                        default -> {
                            if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) {
                                manager.request(uuid, args[0], true);
                            } else {
                                manager.request(uuid, args[0], false);
                            }
                        }
                    }
                    // Misuse is answered through the manager's messages rather than a failed
                    // command result.
                    return CommandResult.success();
                })
                .build();
    }
}
