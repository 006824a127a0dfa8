package net.legacyfabric.fabric.api.permission.v1;

/** Stand-in: a command source; the game's player is one, and has a public getUuid(). */
public interface PermissibleCommandSource {
}
