/*
 * Checks TpaConfig, Messages and PlayerPrefs directly, keeping their files in a JUnit temporary
 * directory so nothing reaches the real config folder. The tests fix the value rules: numbers are
 * clamped into range, boolean words are accepted, bad values are refused, placeholders and &
 * colour codes are filled in, the legacy require-op key is read, and malformed player lines are
 * skipped.
 */
package dev.velroren.tpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings, messages and player files. */
class FilesTest {
    @TempDir
    Path dir;

    @Test
    void configClampsNumbersReadsBooleanWordsAndRefusesTheRest() {
        TpaConfig config = new TpaConfig();
        // 999 is clamped to 60 and -4 to 1, yet set still reports success, so out-of-range numbers
        // are accepted, not refused.
        assertTrue(config.set("warmup-delay", "999"));
        assertEquals(60, config.warmupDelay());
        assertTrue(config.set("max-pending", "-4"));
        assertEquals(1, config.maxPending());
        // OFF and 1 are read as boolean words; maybe and soon are refused and leave earlier values
        // in place, so safety stays on and cooldown keeps its default of 5.
        assertTrue(config.set("safety-enabled", "OFF"));
        assertFalse(config.safetyEnabled());
        assertTrue(config.set("safety-enabled", "1"));
        assertTrue(config.safetyEnabled());
        assertFalse(config.set("safety-enabled", "maybe"));
        assertFalse(config.set("cooldown", "soon"));
        assertFalse(config.set("no-such-key", "1"));
        assertTrue(config.safetyEnabled());
        assertEquals(5, config.cooldownMs() / 1000);
    }

    @Test
    void configSavesAndLoadsAndReadsTheLegacyRequireOpKey() throws Exception {
        Path file = dir.resolve("config.properties");
        TpaConfig config = new TpaConfig();
        config.set("cooldown", "42");
        config.set("cancel-on-move", "false");
        config.save(file);
        TpaConfig loaded = new TpaConfig();
        loaded.load(file);
        assertEquals("42", loaded.get("cooldown"));
        assertEquals("false", loaded.get("cancel-on-move"));

        // require-op alone still turns requirePermission on, but when both keys are present
        // require-permission wins.
        Path legacy = dir.resolve("legacy.properties");
        Files.writeString(legacy, "require-op=true\n");
        TpaConfig old = new TpaConfig();
        old.load(legacy);
        assertTrue(old.requirePermission());
        Files.writeString(legacy, "require-op=true\nrequire-permission=false\n");
        old.load(legacy);
        assertFalse(old.requirePermission());
    }

    @Test
    void messagesFillPlaceholdersColoursAndOverrides() throws Exception {
        Messages messages = new Messages();
        assertEquals("Wait 5s before sending another request.", messages.get("cooldown", "seconds", 5));
        Path file = dir.resolve("messages.properties");
        // & colour codes come back as §, a key with no default such as made.up returns the key
        // itself, and keys the file leaves out keep their default text.
        Files.write(file, "cooldown=&cSlow down, {seconds}s\nmade.up=ignored\n".getBytes(StandardCharsets.UTF_8));
        messages.load(file);
        assertEquals("§cSlow down, 3s", messages.get("cooldown", "seconds", 3));
        assertEquals("made.up", messages.get("made.up"));
        assertEquals("Request cancelled.", messages.get("request.cancelled"));
    }

    @Test
    void aMissingMessagesFileIsWrittenWithTheDefaults() throws Exception {
        Path file = dir.resolve("sub").resolve("messages.properties");
        // Its folder doesn't exist yet, so load must create it and write the default messages
        // there.
        new Messages().load(file);
        assertTrue(Files.readString(file).contains("request.cancelled=Request cancelled."));
    }

    @Test
    void playerPrefsSaveLoadAndSkipAMalformedLine() throws Exception {
        Path file = dir.resolve("players").resolve("p.dat");
        UUID a = UUID.randomUUID();
        PlayerPrefs prefs = new PlayerPrefs();
        prefs.setEnabled(false);
        prefs.toggleIgnore(a);
        prefs.saveIfDirty(file);
        // A line that isn't a UUID is appended, and load must skip it without losing the other
        // entries.
        Files.writeString(file, Files.readString(file) + "not-a-uuid\n");
        PlayerPrefs loaded = PlayerPrefs.load(file);
        assertFalse(loaded.isEnabled());
        assertTrue(loaded.isIgnoring(a));
        assertFalse(loaded.isIgnoring(UUID.randomUUID()));
    }
}
