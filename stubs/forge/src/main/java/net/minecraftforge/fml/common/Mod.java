package net.minecraftforge.fml.common;

import java.lang.annotation.*;

/** Stand-in: marks a mod's main class; the value is its modId in mods.toml. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
