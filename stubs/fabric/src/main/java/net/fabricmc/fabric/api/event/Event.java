package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: a Fabric API event; the game calls each registered listener in turn. */
public final class Event<T> {
    /**
     * Listeners are read from this list directly; there is no invoker() here, unlike Fabric's
     * Event, which registers and fires through invoker().
     */
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
