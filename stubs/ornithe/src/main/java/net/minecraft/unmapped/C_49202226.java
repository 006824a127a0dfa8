package net.minecraft.unmapped;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import stubs.console.Console;

/** Stand-in: a player on the server: offline-mode UUID, chat, damage with its tracker, teleport. */
public class C_49202226 extends C_74425583 {
    public final String name;
    public final C_99660737 handler = new C_99660737(this);
    private final C_45710442 tracker = new C_45710442();

    public C_49202226(String name) {
        this.name = name;
    }

    public UUID m_90846921() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public C_69136080 m_98997855() {
        return new C_69136080(name);
    }

    /** The player's profile as the operator list knows it: the name. */
    public String m_37763343() {
        return name;
    }

    public C_45710442 m_24337135() {
        return tracker;
    }

    public C_70668269 m_46190900() {
        return world;
    }

    public void m_53532311(C_69136080 text, C_16188028 type) {
        Console.chat(name, text.getString());
    }

    public void m_46053062(C_70668269 world, double x, double y, double z, float yaw, float pitch) {
        this.world.entities.remove(this);
        place(world, x, y, z);
        f_80130373 = yaw;
        f_03549461 = pitch;
    }

    /** Takes damage; the tracker records the living attacker. */
    public boolean m_40469716(C_83334639 source, int amount) {
        tracker.attacker = source.m_24947399() instanceof C_74425583 a ? a : null;
        tracker.ticks = 0;
        return true;
    }

    public void tick() {
        tracker.ticks++;
    }
}
