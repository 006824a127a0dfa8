package net.minecraft;

/** Stand-in: an arrow and the living entity that shot it. */
public class class_410 extends class_57 {
    public class_127 field_1576;
}
