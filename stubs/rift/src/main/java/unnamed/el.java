package unnamed;

/** Stand-in: a block's position (1.13). */
public record el(int x, int y, int z) {
}
