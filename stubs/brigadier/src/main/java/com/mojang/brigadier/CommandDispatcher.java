package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in: parses a command line (without its slash) against the registered tree, runs the
 * matching node's command, and completes a line from literal names and argument providers.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Registering a literal whose name is already under the root replaces that node in this
        // stub, whereas Brigadier merges the two nodes and their children.
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = find(root, input, 0, source, arguments);
        if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The node with a command that the whole input reaches, filling arguments; null if none. */
    private CommandNode<S> find(CommandNode<S> node, String input, int pos, S source, Map<String, Object> arguments) {
        // Children are tried in list order, and the first branch that reaches a command at the end
        // of the line wins; Brigadier instead parses every relevant branch and picks the best
        // result.
        for (CommandNode<S> child : relevant(node, input, pos)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(input);
            reader.setCursor(pos);
            Map<String, Object> parsed = new HashMap<>(arguments);
            if (!child.parse(reader, parsed)) continue;
            CommandNode<S> found = null;
            if (!reader.canRead()) {
                if (child.getCommand() != null) found = child;
            } else if (input.charAt(reader.getCursor()) == ' ') {
                found = find(child, input, reader.getCursor() + 1, source, parsed);
            }
            if (found != null) {
                arguments.putAll(parsed);
                return found;
            }
        }
        return null;
    }

    /** A literal child named as the next word is the only one tried; else the arguments are. */
    private List<CommandNode<S>> relevant(CommandNode<S> node, String input, int pos) {
        StringReader reader = new StringReader(input);
        reader.setCursor(pos);
        String word = reader.readUnquotedString();
        List<CommandNode<S>> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(word)) return List.of(child);
            if (!(child instanceof LiteralCommandNode)) out.add(child);
        }
        return out;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<Suggestion> out = new ArrayList<>();
        suggest(root, input, 0, source, new HashMap<>(), out);
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    private void suggest(CommandNode<S> node, String input, int pos, S source, Map<String, Object> arguments,
                         List<Suggestion> out) {
        String rest = input.substring(pos);
        int space = rest.indexOf(' ');
        for (CommandNode<S> child : space < 0 ? node.getChildren() : relevant(node, input, pos)) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode) {
                String name = child.getName();
                if (space < 0 && name.toLowerCase(Locale.ROOT).startsWith(rest.toLowerCase(Locale.ROOT))) {
                    out.add(new Suggestion(pos, name));
                } else if (rest.startsWith(name + " ")) {
                    suggest(child, input, pos + name.length() + 1, source, arguments, out);
                }
                continue;
            }
            ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
            boolean greedy = argument.getType() instanceof StringArgumentType
                    && ((StringArgumentType) argument.getType()).isGreedy();
            if (space < 0 || greedy) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                // An argument without a custom provider suggests nothing in this stub, whereas
                // Brigadier falls back to the argument type's own suggestions.
                if (provider == null) continue;
                try {
                    out.addAll(provider.getSuggestions(new CommandContext<>(source, arguments),
                            new SuggestionsBuilder(input, pos)).join().getList());
                } catch (CommandSyntaxException ignored) {
                    // no suggestions from this argument
                }
            } else {
                Map<String, Object> parsed = new HashMap<>(arguments);
                StringReader reader = new StringReader(input);
                reader.setCursor(pos);
                if (child.parse(reader, parsed)) suggest(child, input, pos + space + 1, source, parsed, out);
            }
        }
    }
}
