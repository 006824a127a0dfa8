// Stand-in: a chat text.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, with its siblings. */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
}
