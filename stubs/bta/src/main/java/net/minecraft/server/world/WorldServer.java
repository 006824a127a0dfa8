package net.minecraft.server.world;

import net.minecraft.core.world.World;

/** Stand-in: a server world, one per dimension. */
public class WorldServer extends World {
}
