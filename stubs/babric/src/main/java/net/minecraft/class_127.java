package net.minecraft;

/** Stand-in: a living entity. */
public class class_127 extends class_57 {
}
