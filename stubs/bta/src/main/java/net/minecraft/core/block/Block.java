package net.minecraft.core.block;

import net.minecraft.core.block.material.Material;

/** Stand-in: a block type with its material; T is the block's logic type, unused here. */
public record Block<T>(Material material) {
}
