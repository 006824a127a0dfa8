package com.mojang.brigadier.builder;

/** Stand-in: LiteralArgumentBuilder under the name BTA's Brigadier gives it. */
public class ArgumentBuilderLiteral<S> extends LiteralArgumentBuilder<S> {
    protected ArgumentBuilderLiteral(String literal) {
        super(literal);
    }

    public static <S> ArgumentBuilderLiteral<S> literal(String name) {
        return new ArgumentBuilderLiteral<>(name);
    }
}
