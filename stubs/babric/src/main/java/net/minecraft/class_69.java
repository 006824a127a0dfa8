package net.minecraft;

import stubs.console.Console;

/** Stand-in: a player on the server: name, dimension, network handler, chat. */
public class class_69 extends class_127 {
    public final String field_528;
    public int field_529;
    public class_11 field_255;
    public int health = 20;

    public class_69(String name) {
        field_528 = name;
    }

    /** Damage from an entity (null for none); false when it is not taken. */
    public boolean method_1355(class_57 source, int amount) {
        if (health <= 0) return false;
        health -= amount;
        return true;
    }

    public void method_490(String message) {
        Console.chat(field_528, message);
    }
}
