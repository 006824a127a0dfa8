package net.minecraft.unmapped;

/** Stand-in: the chat packet of the older version, which only the unused older mixin names. */
public record C_16198061(String m_62454108) {
}
