package net.minecraft.unmapped;

/** Stand-in: a chat packet from the client. */
public class C_47185453 {
    public final String f_07603144;

    public C_47185453(String message) {
        f_07603144 = message;
    }
}
