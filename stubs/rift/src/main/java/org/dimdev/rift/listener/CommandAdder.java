package org.dimdev.rift.listener;

import com.mojang.brigadier.CommandDispatcher;
import unnamed.bu;

/** Stand-in: a Rift listener that adds commands to the server's dispatcher. */
public interface CommandAdder {
    void registerCommands(CommandDispatcher<bu> dispatcher);
}
