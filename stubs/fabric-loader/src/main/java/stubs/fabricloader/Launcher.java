package stubs.fabricloader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

/**
 * Stand-in launcher: reads each fabric.mod.json on the class path, hands the mixin configs it
 * lists to Mixin, calls its entrypoints ("main", then "server", then OSL's "server-init"), then
 * starts the game's stand-in server: {@code Launcher GAME_MAIN [ARGS]}. The game's classes and
 * the mods' load through GameClassLoader, which applies the mixins as each class loads.
 */
public final class Launcher {
    private static ClassLoader game;

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Class.forName(args[0], true, boot()).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }

    /**
     * Once per process: starts Mixin with every mod's mixin configs, then calls the entrypoints
     * through the game's class loader, which it returns (load the game's stand-in through it).
     */
    public static synchronized ClassLoader boot() throws Exception {
        if (game != null) return game;
        LoaderMixinService.loader = new GameClassLoader(Launcher.class.getClassLoader());
        MixinBootstrap.init();
        for (JsonObject mod : mods(LoaderMixinService.loader)) {
            JsonArray configs = mod.getAsJsonArray("mixins");
            if (configs != null) configs.forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        // As Fabric's own loader does: Mixin moves through its phases only when told.
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        launch(LoaderMixinService.loader);
        return game = LoaderMixinService.loader;
    }

    /** Calls every mod's entrypoints. */
    public static void launch() throws Exception {
        launch(Launcher.class.getClassLoader());
    }

    private static void launch(ClassLoader loader) throws Exception {
        // Each mod's main and server entrypoints run before the next mod's, unlike Fabric, which
        // runs every mod's main entrypoints before any server one.
        for (JsonObject mod : mods(loader)) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            for (Object main : create(loader, entrypoints.getAsJsonArray("main"))) {
                ((ModInitializer) main).onInitialize();
            }
            for (Object server : create(loader, entrypoints.getAsJsonArray("server"))) {
                ((DedicatedServerModInitializer) server).onInitializeServer();
            }
            // OSL's ServerModInitializer is the mods' class, not the loader's.
            for (Object server : create(loader, entrypoints.getAsJsonArray("server-init"))) {
                server.getClass().getMethod("initServer").invoke(server);
            }
        }
    }

    private static List<JsonObject> mods(ClassLoader loader) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                out.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        return out;
    }

    private static Object[] create(ClassLoader loader, JsonArray names) throws Exception {
        if (names == null) return new Object[0];
        Object[] out = new Object[names.size()];
        for (int i = 0; i < out.length; i++) {
            // Only a plain class name with a no-argument constructor works here, unlike Fabric,
            // which also accepts a Class::member reference.
            out[i] = Class.forName(names.get(i).getAsString(), true, loader).getDeclaredConstructor().newInstance();
        }
        return out;
    }
}
