package net.minecraft.unmapped;

/** Stand-in: the chat packet of the older version, which only the unused older mixin names. */
public class C_16198061 {
    private final String message;

    public C_16198061(String message) {
        this.message = message;
    }

    public String m_62454108() {
        return message;
    }
}
