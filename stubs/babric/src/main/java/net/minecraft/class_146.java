package net.minecraft;

/** Stand-in: a hostile mob. */
public class class_146 extends class_127 {
}
