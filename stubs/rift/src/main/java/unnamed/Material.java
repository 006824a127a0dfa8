package unnamed;

/** Stand-in: a block's material (1.13). */
public record Material(boolean c) { // isSolid
}
