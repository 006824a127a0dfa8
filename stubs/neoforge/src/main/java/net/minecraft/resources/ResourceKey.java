// Stand-in: a key, here a dimension id such as minecraft:overworld.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
    /**
     * Gives the bare id, unlike the game's ResourceKey[registry / id] form.
     */
    @Override
    public String toString() { return location; }
}
