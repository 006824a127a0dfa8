package com.mojang.brigadier.suggestion;

/** Stand-in: one completion, replacing the line from start on. */
public class Suggestion {
    private final int start;
    private final String text;

    /**
     * Holds only a start; Brigadier's Suggestion holds a StringRange.
     */
    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() { return start; }

    public String getText() { return text; }
}
