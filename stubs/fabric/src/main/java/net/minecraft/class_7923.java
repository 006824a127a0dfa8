package net.minecraft;

/** Stand-in: the game's registries (Registries); only blocks, only those the console places. */
public final class class_7923 {
    public static final Registry<Block> field_41175 = new Registry<>();

    static {
        field_41175.register("minecraft:air", new Block(false));
        field_41175.register("minecraft:stone", new Block(true));
        field_41175.register("minecraft:lava", new Block(false));
        field_41175.register("minecraft:fire", new Block(false));
    }
}
