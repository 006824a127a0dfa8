package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

import stubs.console.Console;

/** Stand-in for a Bukkit player (offline-mode UUID), whose chat prints on the console. */
public class Player extends Entity implements CommandSender, ProjectileSource {
    private final String name;
    private final UUID id;
    public boolean op;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return !removed;
    }

    public boolean isOp() {
        return op;
    }

    /** A node that no plugin.yml declares is an operator's only, as in Bukkit. */
    public boolean hasPermission(String node) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Console.chat(name, message);
    }

    public void teleport(Location to) {
        location = to;
    }

    public void teleportAsync(Location to) {
        teleport(to);
    }
}
