package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in: a server world (ServerWorld): its key, blocks (air unless set), mobs, minimum height. */
public class class_3218 {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1588> mobs = new ArrayList<>();
    private final Key key;
    private final int bottomY;

    /** A registry key; its value is the id. */
    public record Key(String id) {
        public String method_29177() {
            return id;
        }
    }

    public class_3218(String id, int bottomY) {
        this.key = new Key(id);
        this.bottomY = bottomY;
    }

    /** getRegistryKey */
    public Key method_27983() {
        return key;
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : new class_2680(class_7923.field_41175.get("minecraft:air"));
    }

    /** getBottomY */
    public int method_31607() {
        return bottomY;
    }

    /** getEntitiesByClass: the mobs of that class inside the box that pass the filter. */
    public <T> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1588 mob : mobs) {
            // A mob counts by its position alone, unlike Minecraft, which tests whether the
            // entity's bounding box meets the box.
            if (type.isInstance(mob) && box.contains(mob.x, mob.y, mob.z) && filter.test(type.cast(mob))) {
                out.add(type.cast(mob));
            }
        }
        return out;
    }
}
