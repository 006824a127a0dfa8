package net.minecraft;

/** Stand-in: a block state (BlockState). */
public class class_2680 {
    private final Block block;

    public class_2680(Block block) {
        this.block = block;
    }

    /** isSolidBlock: a full solid block. */
    public boolean method_26212(class_3218 world, class_2338 pos) {
        // World and position are ignored here, and the block's solid flag alone decides, unlike
        // Minecraft, which passes them to the block's own solidity test.
        return block.solid;
    }

    /** getBlock */
    public Block method_26204() {
        return block;
    }
}
