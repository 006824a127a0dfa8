package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

/** Stand-in: marks a method that EventBus.register subscribes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
