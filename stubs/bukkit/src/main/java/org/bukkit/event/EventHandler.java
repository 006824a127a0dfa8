package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in: marks a listener method that takes one event. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
