package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

/** Stand-in: a thing at a spot in a level. */
public class Entity {
    private final UUID uuid;
    protected ServerLevel level;
    private double x, y, z;
    protected float yRot, xRot;

    public Entity(UUID uuid) { this.uuid = uuid; }

    /** Moves to the spot, from the old level's entity list to the new one's. */
    public void place(ServerLevel to, double x, double y, double z) {
        if (level != null) level.entities.remove(this);
        (level = to).entities.add(this);
        this.x = x; this.y = y; this.z = z;
    }

    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public UUID m_20148_() { return uuid; } // getUUID
}
