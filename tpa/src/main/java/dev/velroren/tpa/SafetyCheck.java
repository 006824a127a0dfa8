package dev.velroren.tpa;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.Location;

/**
 * Decides whether a destination is safe to land on: no suffocating in a wall,
 * no hazards nearby and not too many hostile mobs.
 */
public final class SafetyCheck {

    /**
     * @return null if {@code destination} is safe, otherwise a message key
     *         ("safety.*") describing what's wrong. For "safety.mobs" the mob
     *         count is appended to {@code detail}.
     */
    public static String check(Adapter adapter, TpaConfig config, Location destination,
                               StringBuilder detail) {
        // With safety off every destination passes, and detail is left untouched.
        if (!config.safetyEnabled()) return null;

        // Floor, not a cast, so negative coordinates map to the correct block; -0.5 becomes -1,
        // where a cast would give 0.
        int x = (int) Math.floor(destination.x);
        int feetY = (int) Math.floor(destination.y);
        int z = (int) Math.floor(destination.z);

        // 1. Suffocating: solid blocks at both the feet and head heights.
        if (adapter.isSolidBlock(destination.world, x, feetY, z)
                && adapter.isSolidBlock(destination.world, x, feetY + 1, z)) {
            return "safety.suffocate";
        }

        // 2. Hazards in the surrounding area, from one below the feet to above the head.
        int r = config.safetyRadius();
        // With radius 3 this scans 7 by 4 by 7, so 196 blocks, and stops at the first hazard.
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -1; dy <= 2; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (adapter.isHazardBlock(destination.world, x + dx, feetY + dy, z + dz)) {
                        return "safety.hazard";
                    }
                }
            }
        }

        // 3. Too many hostile mobs nearby.
        int hostiles = adapter.hostileMobsNear(destination.world, destination.x,
                destination.y, destination.z, r);
        // The count may equal the configured maximum; only exceeding it blocks.
        if (hostiles > config.maxHostileMobs()) {
            detail.append(hostiles);
            return "safety.mobs";
        }
        return null;
    }
}
