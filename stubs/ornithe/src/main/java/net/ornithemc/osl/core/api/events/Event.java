package net.ornithemc.osl.core.api.events;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: an OSL event, the listeners registered to it in order. */
public final class Event<T> {
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
