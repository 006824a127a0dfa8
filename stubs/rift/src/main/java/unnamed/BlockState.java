package unnamed;

/** Stand-in: a block state (1.13): its block (c) and material (d). */
public record BlockState(Block c, Material d) {
}
