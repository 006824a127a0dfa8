// Stand-in: a hostile mob.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Instantiable here; Minecraft's is abstract.
 */
public class Monster extends Entity {
    public Monster(ServerLevel level, double x, double y, double z) {
        super(UUID.randomUUID(), level, x, y, z);
    }
}
