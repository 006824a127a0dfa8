package net.minecraft.unmapped;

/** Stand-in: a dimension type, by its number. */
public final class C_10632057 {
    public static final C_10632057 f_82937221 = new C_10632057(0);
    public static final C_10632057 f_72858814 = new C_10632057(-1);
    public static final C_10632057 f_28639902 = new C_10632057(1);

    public final int id;

    private C_10632057(int id) {
        this.id = id;
    }

    public static C_10632057 m_15714294(int id) {
        for (C_10632057 d : new C_10632057[] {f_82937221, f_72858814, f_28639902}) if (d.id == id) return d;
        return null;
    }
}
