package net.minecraft.server.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.server.MinecraftServer;

import stubs.console.Console;

/** Stand-in: a player on the server: name, offline-mode UUID, dimension, chat, damage, teleport. */
public class PlayerServer extends Mob {
    public final String username;
    public final UUID uuid;
    public final MinecraftServer mcServer;
    public int dimension;
    public int portalColor;

    public PlayerServer(MinecraftServer server, String username) {
        this.mcServer = server;
        this.username = username;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message) {
        Console.chat(username, message);
    }

    public boolean isOperator() {
        return mcServer.playerList.ops.contains(username.toLowerCase());
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Damage from an entity (null for none), always taken here. */
    public boolean hurt(Entity source, int damage, DamageType type) {
        // Ignores the damage and always returns true, whereas the game's player loses health and
        // can refuse the hit.
        return true;
    }
}
