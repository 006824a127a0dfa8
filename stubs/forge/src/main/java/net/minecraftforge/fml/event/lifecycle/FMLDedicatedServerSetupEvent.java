package net.minecraftforge.fml.event.lifecycle;

/** Stand-in: the mod-bus setup event of a dedicated server. */
public class FMLDedicatedServerSetupEvent {
}
