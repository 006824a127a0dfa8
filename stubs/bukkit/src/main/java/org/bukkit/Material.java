package org.bukkit;

/** Stand-in for Bukkit's Material: the block types the stand-in server places. */
public enum Material {
    AIR, STONE, LAVA, FIRE;

    public boolean isSolid() {
        return this == STONE;
    }
}
