package net.minecraft.unmapped;

/** Stand-in: a dimension type, by its number. */
public record C_10632057(int id) {
    public static final C_10632057 f_82937221 = new C_10632057(0), f_72858814 = new C_10632057(-1),
            f_28639902 = new C_10632057(1);

    public static C_10632057 m_15714294(int id) {
        return id == 0 ? f_82937221 : id == -1 ? f_72858814 : id == 1 ? f_28639902 : null;
    }
}
