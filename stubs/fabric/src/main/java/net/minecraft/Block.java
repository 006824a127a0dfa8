package net.minecraft;

/** Stand-in: a block type; the code reaches it only through BlockState and the block registry. */
public final class Block {
    public final boolean solid;

    public Block(boolean solid) {
        this.solid = solid;
    }
}
