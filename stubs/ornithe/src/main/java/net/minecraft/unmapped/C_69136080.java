package net.minecraft.unmapped;

/** Stand-in: a chat text. */
public record C_69136080(String getString) {
}
