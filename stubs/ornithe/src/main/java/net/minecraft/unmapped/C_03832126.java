package net.minecraft.unmapped;

/** Stand-in: something the server updates each tick. */
public interface C_03832126 {
    void m_65302345();
}
