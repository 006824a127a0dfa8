package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for a hostile mob. */
public class Monster extends Entity {
    public Monster(Location location) {
        super(location);
    }
}
