package net.minecraft.unmapped;

/** Stand-in: a damage source: the entity to blame and the entity that struck (null for none). */
public class C_83334639 {
    private final C_42232651 attacker;
    private final C_42232651 direct;

    public C_83334639(C_42232651 attacker, C_42232651 direct) {
        this.attacker = attacker;
        this.direct = direct;
    }

    public C_42232651 m_24947399() {
        return attacker;
    }

    public C_42232651 m_93915426() {
        return direct;
    }
}
