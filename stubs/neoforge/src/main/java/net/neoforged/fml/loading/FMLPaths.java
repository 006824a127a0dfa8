// Stand-in: the loader's folders, under the working folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final Path path;

    FMLPaths(String path) { this.path = Path.of(path); }

    public Path get() { return path; }
}
