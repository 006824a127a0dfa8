package net.legacyfabric.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: an event; the game calls each listener in turn. */
public final class Event<T> {
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
