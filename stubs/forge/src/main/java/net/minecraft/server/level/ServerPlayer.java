package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import stubs.console.Console;

/** Stand-in: an online player; the chat it receives prints on the console. */
public class ServerPlayer extends Entity {
    private final String name;
    public int permissionLevel;

    public ServerPlayer(String name) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        this.name = name;
    }

    public void m_213846_(Component message) { Console.chat(name, message.getString()); } // sendSystemMessage
    public Component m_7755_() { return Component.m_237113_(name); } // getName
    public ServerLevel m_284548_() { return level; } // serverLevel
    public boolean m_20310_(int level) { return permissionLevel >= level; } // hasPermissions

    public void m_264318_(ServerLevel to, double x, double y, double z, Set<?> relative, float yRot, float xRot) { // teleportTo
        // The relative set is ignored, so every coordinate is taken as absolute.
        place(to, x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
