package dev.velroren.tpa;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Server settings, each a bounded integer or a boolean. The same table backs
 * the config file, the admin {@code /tpa setting} command, and tab completion.
 */
public class TpaConfig {

    /** One configurable setting. */
    private static final class Key {
        final String name;
        final int min;
        /**
         * Booleans are registered with min 0 and max -1; a numeric key must never use a negative
         * max.
         */
        final int max;   // negative marks a boolean setting
        int value;       // booleans: 0 = false, 1 = true

        Key(String name, int min, int max, int value) {
            this.name = name;
            this.min = min;
            this.max = max;
            this.value = value;
        }

        boolean isBoolean() {
            return max < 0;
        }
    }

    private final Map<String, Key> keys = new LinkedHashMap<>();

    /**
     * Registration order sets the order of keyNames(), the saved file and the settings listing.
     */
    private final Key requestTimeoutKey = register("request-timeout", 10, 600, 60);
    private final Key warmupDelayKey = register("warmup-delay", 0, 60, 3);
    private final Key cooldownKey = register("cooldown", 0, 300, 5);
    private final Key combatTimeoutKey = register("combat-timeout", 0, 600, 15);
    private final Key maxPendingKey = register("max-pending", 1, 20, 5);
    private final Key safetyEnabledKey = register("safety-enabled", true);
    private final Key safetyRadiusKey = register("safety-radius", 1, 10, 3);
    private final Key maxHostileMobsKey = register("max-hostile-mobs", 0, 20, 2);
    private final Key cancelOnMoveKey = register("cancel-on-move", true);
    private final Key cancelOnDamageKey = register("cancel-on-damage", true);
    private final Key requirePermissionKey = register("require-permission", false);

    private Key register(String name, int min, int max, int value) {
        Key key = new Key(name, min, max, value);
        keys.put(name, key);
        return key;
    }

    private Key register(String name, boolean def) {
        return register(name, 0, -1, def ? 1 : 0);
    }

    // --- Typed accessors, seconds converted to ms where needed --------------

    public int requestTimeout() {
        return requestTimeoutKey.value;
    }

    public long requestTimeoutMs() {
        // The multiplication is done in long, so seconds times 1000 cannot overflow int.
        return requestTimeoutKey.value * 1000L;
    }

    public int warmupDelay() {
        return warmupDelayKey.value;
    }

    public long cooldownMs() {
        return cooldownKey.value * 1000L;
    }

    public long combatTimeoutMs() {
        return combatTimeoutKey.value * 1000L;
    }

    public int maxPending() {
        return maxPendingKey.value;
    }

    public boolean safetyEnabled() {
        return safetyEnabledKey.value != 0;
    }

    public int safetyRadius() {
        return safetyRadiusKey.value;
    }

    public int maxHostileMobs() {
        return maxHostileMobsKey.value;
    }

    public boolean cancelOnMove() {
        return cancelOnMoveKey.value != 0;
    }

    public boolean cancelOnDamage() {
        return cancelOnDamageKey.value != 0;
    }

    public boolean requirePermission() {
        return requirePermissionKey.value != 0;
    }

    // --- Generic set/get, used by commands and tab completion ---------------

    public Iterable<String> keyNames() {
        return keys.keySet();
    }

    /** The current value of a setting, or null if the key is unknown. */
    public String get(String name) {
        Key key = keys.get(name);
        if (key == null) return null;
        return key.isBoolean() ? String.valueOf(key.value != 0) : String.valueOf(key.value);
    }

    /** @return true if the key existed and {@code raw} parsed and applied. */
    public boolean set(String name, String raw) {
        Key key = keys.get(name);
        if (key == null || raw == null) return false;
        raw = raw.trim();
        if (key.isBoolean()) {
            // Booleans accept true/on/1 and false/off/0, ignoring case for the words; anything
            // else leaves the value unchanged.
            if (raw.equalsIgnoreCase("true") || raw.equalsIgnoreCase("on") || raw.equals("1")) {
                key.value = 1;
            } else if (raw.equalsIgnoreCase("false") || raw.equalsIgnoreCase("off") || raw.equals("0")) {
                key.value = 0;
            } else {
                return false;
            }
            return true;
        }
        try {
            int parsed = Integer.parseInt(raw);
            // Out-of-range numbers are clamped rather than rejected, so "999" for warmup-delay
            // stores 60 and still returns true.
            key.value = Math.max(key.min, Math.min(key.max, parsed));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // --- Persistence ---------------------------------------------------------

    public void load(Path file) {
        // A missing file is created from the current values, which are the defaults on first
        // start.
        if (!Files.exists(file)) {
            save(file);
            return;
        }
        Properties props = new Properties();
        // Properties.load on a stream reads ISO 8859-1, unlike the UTF-8 messages file.
        try (InputStream in = Files.newInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            // The values in memory stay; the admin is told that the file was not read.
            System.err.println("Could not read " + file + ", keeping the current settings: " + e);
            return;
        }
        for (Key key : keys.values()) {
            String raw = props.getProperty(key.name);
            // Unparsable values are skipped, so that key keeps its previous value.
            if (raw != null) set(key.name, raw);
        }

        // Older files used "require-op"; read it when require-permission is absent.
        String legacyRequireOp = props.getProperty("require-op");
        // The legacy key only applies when the new key is absent, so an explicit
        // require-permission always wins.
        if (legacyRequireOp != null && props.getProperty(requirePermissionKey.name) == null) {
            set(requirePermissionKey.name, legacyRequireOp);
        }
    }

    public void save(Path file) {
        Properties props = new Properties();
        for (Key key : keys.values()) {
            // Booleans are written as "true" or "false", which set() reads back.
            props.setProperty(key.name, get(key.name));
        }
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                props.store(out,
                        "Quill's TPA - all values can also be set in-game with /tpa setting <key> <value>");
            }
        } catch (IOException ignored) {
            // Non-fatal: the values in memory still apply for this session.
        }
    }
}
