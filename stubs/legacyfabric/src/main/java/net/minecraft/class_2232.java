package net.minecraft;

/** Stand-in: a block state (BlockState). */
public class class_2232 {
    private final class_197 block;

    public class_2232(class_197 block) { this.block = block; }

    /** Whether the block there is a full solid one. */
    public boolean method_16896(class_795 world, class_2552 pos) { return block.solid; }

    /** getBlock */
    public class_197 method_9028() { return block; }
}
