package net.minecraft;

/** Stand-in: a literal chat text (LiteralText). */
public class class_1989 {
    private final String text;

    public class_1989(String text) { this.text = text; }

    /** The plain string. */
    public String method_7472() { return text; }
}
