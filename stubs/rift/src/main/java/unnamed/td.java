package unnamed;

import java.util.*;

/** Stand-in: a world (1.13): its dimension, blocks (air unless set) and mobs. */
public class td {
    public final Dimension dimension;
    public final Map<el, Block> blocks = new HashMap<>();
    public final List<afa> entities = new ArrayList<>();

    public td(DimensionType type) { dimension = new Dimension(type); }

    /** getBlockState */
    public BlockState a_(el pos) { return blocks.getOrDefault(pos, bct.AIR).state; }

    /** getEntitiesWithinAABB */
    public <T extends afa> List<T> a(Class<? extends T> type, cea box) {
        List<T> found = new ArrayList<>();
        // Checks positions only; the game intersects each entity's bounding box.
        for (afa e : entities) if (type.isInstance(e) && box.contains(e.q, e.r, e.s)) found.add(type.cast(e));
        return found;
    }
}
