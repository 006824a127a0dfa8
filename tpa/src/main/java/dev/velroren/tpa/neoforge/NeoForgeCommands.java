/*
 * Registers five Brigadier root commands that all funnel into TpaManager.command as one string, so
 * argument parsing stays in the manager. Each command name maps to a sub-command prefix. Both
 * execution and tab completion prepend that prefix to what the player typed, which lets the
 * aliases share the manager's parser. Only players reach the manager; console and other non-player
 * sources resolve to no UUID and are ignored.
 */
package dev.velroren.tpa.neoforge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.velroren.tpa.TpaManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/** Brigadier wiring: {@code /tpa|/tpahere|/tpaccept|/tpdeny|/tpacancel}. Each command takes
 *  an optional greedy argument over the raw tail, prefixed with its sub-command, so
 *  {@code /tpahere <name>} becomes {@code "here <name>"} for the manager. */
public final class NeoForgeCommands {

    private NeoForgeCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                TpaManager manager) {
        // The empty prefix means plain /tpa passes its tail straight through, so the player types
        // the sub-command.
        register(dispatcher, manager, "tpa", "");
        register(dispatcher, manager, "tpahere", "here ");
        register(dispatcher, manager, "tpaccept", "accept ");
        register(dispatcher, manager, "tpdeny", "deny ");
        register(dispatcher, manager, "tpacancel", "cancel ");
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                 TpaManager manager, String name, String commandPrefix) {
        // Suggestion provider: feed the manager's suggestions, relative to the last full token.
        SuggestionProvider<CommandSourceStack> suggest = (ctx, builder) -> {
            UUID sender = uuid(ctx.getSource());
            String remaining = builder.getRemaining();
            int whitespace = remaining.lastIndexOf(' ');
            // Suggestions replace only the last word. For remaining "here Ste" the last space is
            // at index 4, so the offset starts 5 characters in and only "Ste" is replaced. With no
            // space, lastIndexOf gives -1 and the offset stays at the argument start.
            SuggestionsBuilder offset = builder.createOffset(builder.getStart() + whitespace + 1);
            if (sender != null)
                for (String s : manager.suggest(sender, commandPrefix + remaining))
                    offset.suggest(s);
            return offset.buildFuture();
        };
        // The bare name runs with just the prefix; greedyString captures the rest, spaces
        // included, as one argument.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal(name)
                .executes(ctx -> run(manager, ctx, commandPrefix))
                .then(Commands.argument("args", StringArgumentType.greedyString())
                        .suggests(suggest)
                        .executes(ctx -> run(manager, ctx,
                                commandPrefix + StringArgumentType.getString(ctx, "args"))));
        dispatcher.register(root);
    }

    private static int run(TpaManager manager, CommandContext<CommandSourceStack> ctx,
                           String command) {
        UUID sender = uuid(ctx.getSource());
        if (sender != null) manager.command(sender, command);
        // Always returns 1, so Brigadier counts every run as a success whatever the manager did.
        return 1;
    }

    private static UUID uuid(CommandSourceStack source) {
        try {
            return source.getPlayerOrException().getUUID();
        } catch (Exception console) {
            return null; // not a player: nothing to do with tpa
        }
    }
}
