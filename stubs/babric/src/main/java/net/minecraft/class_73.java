package net.minecraft;

/** Stand-in: a server world, one per dimension. */
public class class_73 extends class_18 {
    /** Updates the entity in this world: it is listed here from now on. */
    public void method_193(class_57 entity, boolean force) {
        if (!entities.contains(entity)) entities.add(entity);
    }
}
