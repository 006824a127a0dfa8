// Stand-in: a block as it stands in a level.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean solid) {
    public boolean is(Block block) { return this.block == block; }

    public boolean isSolidRender() { return solid; }
}
