package unnamed;

/** Stand-in: a block type (1.13), with its one state. */
public class Block {
    public final BlockState state;

    public Block(boolean solid) { state = new BlockState(this, new Material(solid)); }
}
