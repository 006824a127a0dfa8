package net.minecraft.unmapped;

/** Stand-in: where a chat message shows; only the chat box here. */
public final class C_16188028 {
    public static final C_16188028 f_76331728 = new C_16188028();
}
