package net.minecraft.unmapped;

/** Stand-in (the code never names this type): a world's dimension, with its type. */
public class C_WorldDimension {
    private final C_10632057 type;

    public C_WorldDimension(C_10632057 type) {
        this.type = type;
    }

    public C_10632057 m_55366017() {
        return type;
    }
}
