package net.minecraft.unmapped;

/** Stand-in: a hostile mob. */
public class C_12192847 extends C_74425583 {
}
