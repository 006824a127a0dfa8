package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: a dimension's server world (ServerWorld): blocks (air unless set) and mobs. */
public class class_795 {
    public final Map<class_2552, class_2232> blocks = new HashMap<>();
    public final List<class_1699> mobs = new ArrayList<>();

    /** getBlockState */
    public class_2232 method_8580(class_2552 pos) { return blocks.getOrDefault(pos, new class_2232(class_1752.AIR)); }

    /** The entities of that class inside the box. */
    public <T> List<T> method_3617(Class<T> type, class_231 box) {
        List<T> out = new ArrayList<>();
        for (class_1699 e : mobs) {
            // Tests only the position; the game checks each entity's bounding box.
            if (type.isInstance(e) && box.contains(e.field_3252, e.field_3253, e.field_3254)) out.add(type.cast(e));
        }
        return out;
    }
}
