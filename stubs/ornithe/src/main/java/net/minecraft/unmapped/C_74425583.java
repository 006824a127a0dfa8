package net.minecraft.unmapped;

/** Stand-in: a living entity. */
public class C_74425583 extends C_42232651 {
}
