package net.minecraft.world;

/** Stand-in: a world's portal placer (1.12); the stand-in's transfer places no portal. */
public class Teleporter {
}
