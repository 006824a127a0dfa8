package unnamed;

/** Stand-in: a world's dimension (1.13). */
public record Dimension(DimensionType getType) {
}
