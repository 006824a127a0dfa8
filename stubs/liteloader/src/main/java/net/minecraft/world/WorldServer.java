package net.minecraft.world;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.*;

/** Stand-in: a world (1.12): its blocks (air unless set) and its mobs. */
public class WorldServer {
  public final WorldProvider field_73011_w;
  private final Teleporter teleporter = new Teleporter(this);
  public final Map<BlockPos, Block> blocks = new HashMap<>();
  public final List<EntityLivingBase> entities = new ArrayList<>();

  public WorldServer(int dimension) { field_73011_w = new WorldProvider(dimension); }

  public Teleporter func_85176_s() { return teleporter; }

  public IBlockState func_180495_p(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR).state; } // getBlockState

  /**
   * Tests each entity's position point; the game tests whether its bounding box intersects the
   * box.
   */
  public <T extends EntityLivingBase> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) { // getEntitiesWithinAABB
    List<T> found = new ArrayList<>();
    for (EntityLivingBase e : entities) {
      if (type.isInstance(e) && box.contains(e.field_70165_t, e.field_70163_u, e.field_70161_v)) found.add(type.cast(e));
    }
    return found;
  }
}
