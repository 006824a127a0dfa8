// Stand-in: a player on the server, with an offline-mode UUID and an op level.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import stubs.console.Console;

public class ServerPlayer extends Entity {
    private final String name;
    public int opLevel;

    public ServerPlayer(String name, ServerLevel level, double x, double y, double z) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), level, x, y, z);
        this.name = name;
    }

    public String getScoreboardName() { return name; }
    public PermissionSet permissions() { return new PermissionSet(opLevel); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }

    /**
     * The message prints to the console, where Minecraft sends it to the player's client.
     */
    public void sendSystemMessage(Component message) { Console.chat(name, message.getString()); }

    /** relatives: none, all values are absolute. */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot,
                           boolean setCamera) {
        // setCamera is ignored here.
        this.level = level;
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
