package net.fabricmc.fabric.api.util;

/** Stand-in: Fabric API's three-valued answer (a permission set to false, unset, or true). */
public enum TriState {
    FALSE, DEFAULT, TRUE
}
