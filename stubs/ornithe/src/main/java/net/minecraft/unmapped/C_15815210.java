package net.minecraft.unmapped;

/** Stand-in: a block state. */
public class C_15815210 {
    private final C_81592558 block;
    private final boolean solid;

    C_15815210(C_81592558 block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public boolean m_67881819() {
        return solid;
    }

    public C_81592558 m_41958956() {
        return block;
    }
}
