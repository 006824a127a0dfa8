package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in: marks a listener method that takes one event; the stand-in cancels no event. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    boolean ignoreCancelled() default false;
}
