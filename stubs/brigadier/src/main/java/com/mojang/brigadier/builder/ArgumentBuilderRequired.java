package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

/** Stand-in: RequiredArgumentBuilder under the name BTA's Brigadier gives it. */
public class ArgumentBuilderRequired<S, T> extends RequiredArgumentBuilder<S, T> {
    protected ArgumentBuilderRequired(String name, ArgumentType<T> type) {
        super(name, type);
    }

    public static <S, T> ArgumentBuilderRequired<S, T> argument(String name, ArgumentType<T> type) {
        return new ArgumentBuilderRequired<>(name, type);
    }
}
