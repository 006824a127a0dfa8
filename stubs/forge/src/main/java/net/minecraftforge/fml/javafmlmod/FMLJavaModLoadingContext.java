package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in: the mod being constructed (set by the loader) and its mod bus. */
public class FMLJavaModLoadingContext {
    public static FMLJavaModLoadingContext current;
    private final EventBus modBus = new EventBus();

    public static FMLJavaModLoadingContext get() { return current; }

    public EventBus getModEventBus() { return modBus; }
}
