package net.minecraft;

/** Stand-in: a block type (Block). */
public class class_197 {
    public final boolean solid;

    public class_197(boolean solid) { this.solid = solid; }
}
