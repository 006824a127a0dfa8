package net.minecraft.unmapped;

/** Stand-in: a player's network handler, which handles the chat packets; the server knows no commands. */
public class C_99660737 {
    public C_49202226 f_49078788;

    public C_99660737(C_49202226 player) {
        f_49078788 = player;
    }

    public void m_21987675(C_47185453 packet) {
        f_49078788.m_53532311(new C_69136080("§cUnknown command."), C_16188028.f_76331728);
    }
}
