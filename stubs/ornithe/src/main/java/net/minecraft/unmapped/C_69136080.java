package net.minecraft.unmapped;

/** Stand-in: a chat text. */
public class C_69136080 {
    private final String text;

    public C_69136080(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
