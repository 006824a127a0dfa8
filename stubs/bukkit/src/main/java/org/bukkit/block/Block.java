package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for a Bukkit block, as its world held it when asked. */
public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
