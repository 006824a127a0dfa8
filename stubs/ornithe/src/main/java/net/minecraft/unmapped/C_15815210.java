package net.minecraft.unmapped;

/** Stand-in: a block state: its block, and whether it is solid. */
public record C_15815210(C_81592558 m_41958956, boolean m_67881819) {
}
