// Stand-in: something in a level, at a position and facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final UUID uuid;
    protected ServerLevel level;
    private double x, y, z;
    protected float yRot, xRot;

    public Entity(UUID uuid, ServerLevel level, double x, double y, double z) {
        this.uuid = uuid;
        this.level = level;
        setPos(x, y, z);
    }

    public UUID getUUID() { return uuid; }

    public ServerLevel level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    /**
     * This only stores coordinates; Minecraft also moves the entity's bounding box.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
