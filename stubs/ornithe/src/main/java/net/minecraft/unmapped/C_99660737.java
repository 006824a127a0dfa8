package net.minecraft.unmapped;

import net.minecraft.server.MinecraftServer;

/** Stand-in: a player's network handler, which handles the chat packets. */
public class C_99660737 {
    private final MinecraftServer server;
    public C_49202226 f_49078788;

    public C_99660737(MinecraftServer server, C_49202226 player) {
        this.server = server;
        f_49078788 = player;
    }

    /** A chat line; the server knows no commands of its own. */
    public void m_21987675(C_47185453 packet) {
        if (packet.f_07603144.startsWith("/")) {
            f_49078788.m_53532311(new C_69136080("§cUnknown command."), C_16188028.f_76331728);
            return;
        }
        for (C_49202226 other : server.m_49852985().f_62748363) {
            other.m_53532311(new C_69136080("<" + f_49078788.name + "> " + packet.f_07603144), C_16188028.f_76331728);
        }
    }
}
