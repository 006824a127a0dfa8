package net.minecraft.unmapped;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: a world: its dimension, blocks by position (air where unset) and its entities. */
public class C_70668269 {
    private final C_WorldDimension dimension;
    public final Map<C_32594356, C_81592558> blocks = new HashMap<>();
    public final List<C_42232651> entities = new ArrayList<>();

    public C_70668269(C_10632057 type) {
        dimension = new C_WorldDimension(type);
    }

    public C_WorldDimension m_40766929() {
        return dimension;
    }

    public C_15815210 m_77852500(C_32594356 pos) {
        return blocks.getOrDefault(pos, C_53524147.AIR).state;
    }

    /** The entities of that class inside the box. */
    public <T> List<T> m_11058721(Class<T> type, C_82690114 box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e)).map(type::cast).toList();
    }
}
