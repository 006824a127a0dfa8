package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in: the Forge bus, new for each stand-in server as in a new JVM. */
public class MinecraftForge {
    public static EventBus EVENT_BUS;
}
