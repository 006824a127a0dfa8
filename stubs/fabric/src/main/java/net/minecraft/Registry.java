package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: a game registry, entries by id. */
public final class Registry<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    public T register(String id, T entry) {
        entries.put(id, entry);
        return entry;
    }

    public T get(String id) {
        // An unknown id gives null here, whereas Minecraft's defaulted registries, such as the
        // block registry, give their default entry.
        return entries.get(id);
    }

    /** The entry's id (getId). */
    public String method_10221(T entry) {
        for (Map.Entry<String, T> e : entries.entrySet()) {
            if (e.getValue() == entry) return e.getKey();
        }
        return null;
    }
}
