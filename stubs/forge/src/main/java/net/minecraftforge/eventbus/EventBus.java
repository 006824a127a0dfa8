package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Stand-in: Forge's event bus. */
public class EventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    /** Subscribes the object's public @SubscribeEvent methods, each to its parameter's type. */
    public void register(Object target) {
        // A Class argument subscribes nothing here, while Forge subscribes its static
        // @SubscribeEvent methods.
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class)) listeners.add(event -> {
                try {
                    if (m.getParameterTypes()[0].isInstance(event)) m.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /** A lambda hides its event type; a mod bus here posts only the setup event. */
    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

    public void post(Object event) {
        for (Consumer<Object> listener : new ArrayList<>(listeners)) listener.accept(event);
    }
}
