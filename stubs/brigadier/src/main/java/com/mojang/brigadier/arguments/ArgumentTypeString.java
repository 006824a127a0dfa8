package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in: StringArgumentType under the name BTA's Brigadier gives it. */
public final class ArgumentTypeString {
    private ArgumentTypeString() {}

    public static StringArgumentType word() {
        return StringArgumentType.word();
    }

    public static String getString(CommandContext<?> context, String name) {
        return StringArgumentType.getString(context, name);
    }
}
