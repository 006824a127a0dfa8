package com.mojang.brigadier;

/** Stand-in: a cursor over the command line. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead() { return cursor < string.length(); }

    public String getRemaining() { return string.substring(cursor); }

    /** The word up to the next space. */
    public String readUnquotedString() {
        // Takes any character up to a space, where Brigadier stops at the first one outside
        // letters, digits, _ - . and +.
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }
}
