package net.minecraft.unmapped;

/** Stand-in: a block type, solid or not, with its one state. */
public class C_81592558 {
    final C_15815210 state;

    C_81592558(boolean solid) {
        state = new C_15815210(this, solid);
    }
}
