package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: a world: block ids by position (air where unset) and its entities. */
public class class_18 {
    private final Map<String, Integer> blocks = new HashMap<>();
    public final List<class_57> entities = new ArrayList<>();

    public int method_1776(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, 0);
    }

    public void setBlock(int x, int y, int z, int id) {
        blocks.put(x + "," + y + "," + z, id);
    }

    public boolean method_234(int x, int y, int z) {
        return method_1776(x, y, z) == 0;
    }

    public class_Material method_1779(int x, int y, int z) {
        return method_234(x, y, z) ? class_Material.AIR : class_17.BY_ID[method_1776(x, y, z)].material;
    }

    /** The entities inside the box, but for the one given. */
    public List<class_57> method_211(class_57 except, class_25 box) {
        List<class_57> out = new ArrayList<>();
        for (class_57 e : entities) if (e != except && box.contains(e)) out.add(e);
        return out;
    }
}
