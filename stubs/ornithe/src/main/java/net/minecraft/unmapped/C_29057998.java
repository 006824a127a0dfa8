package net.minecraft.unmapped;

/** Stand-in: an arrow and the entity that shot it. */
public class C_29057998 extends C_42232651 {
    public C_42232651 f_51018179;
}
