package net.minecraft;

/** Stand-in: something the server updates each tick. */
public interface class_46 {
    void method_148();
}
