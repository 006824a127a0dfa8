package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in: a node of the command tree; literal children are tried before arguments. */
public abstract class CommandNode<S> {
    private final String name;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children = new ArrayList<>();

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public List<CommandNode<S>> getChildren() { return children; }

    public void addChild(CommandNode<S> node) {
        // Replaces a same-named child; Brigadier merges it, keeping the old node's children.
        children.removeIf(c -> c.getName().equals(node.getName()));
        int at = node instanceof LiteralCommandNode ? 0 : children.size();
        while (at < children.size() && children.get(at) instanceof LiteralCommandNode) at++;
        children.add(at, node);
    }

    /** Reads this node's text at the reader's cursor into the arguments; false if it does not match. */
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments);
}
