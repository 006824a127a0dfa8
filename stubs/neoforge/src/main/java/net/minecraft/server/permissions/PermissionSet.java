// Stand-in: a player's permissions, given by their op level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(int permission) { return level >= permission; }
}
