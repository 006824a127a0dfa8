package com.mojang.brigadier.suggestion;

import java.util.List;

/** Stand-in: the completions for a line. */
public class Suggestions {
    private final List<Suggestion> list;

    /**
     * Takes only the list; Brigadier's also takes the StringRange covered.
     */
    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public List<Suggestion> getList() {
        return list;
    }
}
