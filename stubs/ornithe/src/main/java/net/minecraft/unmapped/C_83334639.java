package net.minecraft.unmapped;

/** Stand-in: a damage source: the entity to blame and the entity that struck (null for none). */
public record C_83334639(C_42232651 m_24947399, C_42232651 m_93915426) {
}
