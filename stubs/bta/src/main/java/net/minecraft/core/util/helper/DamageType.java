package net.minecraft.core.util.helper;

/** Stand-in: the kind of damage taken. */
public enum DamageType {
    COMBAT, GENERIC
}
