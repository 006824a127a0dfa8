package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

/** Stand-in: Fabric API's command registration; the server fires it once as it starts. */
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();

    /** The registry access and environment are not modelled here. */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
