package org.bukkit.projectiles;

/** Stand-in: what can shoot a projectile. */
public interface ProjectileSource {
}
