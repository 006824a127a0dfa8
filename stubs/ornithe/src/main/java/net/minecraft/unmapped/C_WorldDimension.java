package net.minecraft.unmapped;

/** Stand-in (the code never names this type): a world's dimension, with its type. */
public record C_WorldDimension(C_10632057 m_55366017) {
}
