package net.minecraft.unmapped;

/** Stand-in: a damage tracker: the last living attacker and the ticks since the last damage. */
public class C_45710442 {
    C_74425583 attacker;
    int ticks = 1000;

    public int m_02682316() {
        return ticks;
    }

    public C_74425583 m_00701465() {
        return attacker;
    }
}
