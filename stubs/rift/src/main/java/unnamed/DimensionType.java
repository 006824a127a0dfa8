package unnamed;

/** Stand-in: a dimension's type (1.13), named by its registry key. */
public enum DimensionType {
    OVERWORLD("minecraft:overworld"), THE_NETHER("minecraft:the_nether"), THE_END("minecraft:the_end");

    private final String key;

    DimensionType(String key) { this.key = key; }

    public String getRegistryName() { return key; }
}
