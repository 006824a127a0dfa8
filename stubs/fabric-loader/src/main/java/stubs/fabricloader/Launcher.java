package stubs.fabricloader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Stand-in launcher: reads each fabric.mod.json on the class path, calls its entrypoints
 * ("main", then "server"), then starts the game's stand-in server: {@code Launcher GAME_MAIN [ARGS]}.
 */
public final class Launcher {

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        launch();
        Class.forName(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }

    /** Calls every mod's entrypoints. */
    public static void launch() throws Exception {
        ClassLoader loader = Launcher.class.getClassLoader();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod;
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(in).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            for (Object main : create(loader, entrypoints.getAsJsonArray("main"))) {
                ((ModInitializer) main).onInitialize();
            }
            for (Object server : create(loader, entrypoints.getAsJsonArray("server"))) {
                ((DedicatedServerModInitializer) server).onInitializeServer();
            }
        }
    }

    private static Object[] create(ClassLoader loader, JsonArray names) throws Exception {
        if (names == null) return new Object[0];
        Object[] out = new Object[names.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = Class.forName(names.get(i).getAsString(), true, loader).getDeclaredConstructor().newInstance();
        }
        return out;
    }
}
