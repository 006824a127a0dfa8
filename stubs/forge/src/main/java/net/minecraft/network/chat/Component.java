package net.minecraft.network.chat;

/** Stand-in: a chat text; only plain literals. */
public class Component {
    private final String text;

    private Component(String text) { this.text = text; }
    public static Component m_237113_(String text) { return new Component(text); } // literal
    public String getString() { return text; }
}
