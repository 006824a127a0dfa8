package net.minecraft.resources;

/** Stand-in: a level's dimension key. */
public class ResourceKey {
    private final String location;

    public ResourceKey(String location) { this.location = location; }

    public String m_135782_() { return location; } // location, as text
}
