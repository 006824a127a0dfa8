/*
 * Keeps one player's choice to accept requests and the set of player UUIDs they ignore, stored as
 * a first line "enabled" or "disabled" followed by one UUID per line. load parses that file into a
 * fresh instance. setEnabled and toggleIgnore mark the instance dirty, and saveIfDirty rewrites
 * the file only then, keeping the flag set if the write fails so a later call retries.
 */
package dev.velroren.tpa;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Per-player state: whether they accept incoming requests and who they ignore.
 * Both persist to a small text file.
 */
public class PlayerPrefs {

    private boolean enabled = true;
    private final Set<UUID> ignored = new HashSet<>();
    private boolean dirty;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only a real change marks dirty, and |= keeps an earlier unsaved change marked even when
        // this call sets the same value.
        dirty |= this.enabled != enabled;
        this.enabled = enabled;
    }

    public boolean isIgnoring(UUID sender) {
        return ignored.contains(sender);
    }

    /**
     * Toggle an ignore.
     *
     * @return true if the sender is now ignored, false if they were unignored
     */
    public boolean toggleIgnore(UUID sender) {
        dirty = true;
        // remove returns true only when the sender was ignored, which makes this call an unignore.
        if (ignored.remove(sender)) {
            return false;
        }
        ignored.add(sender);
        return true;
    }

    public void saveIfDirty(Path file) {
        if (!dirty) return;
        dirty = false;
        StringBuilder sb = new StringBuilder(enabled ? "enabled\n" : "disabled\n");
        for (UUID u : ignored) sb.append(u).append('\n');
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            dirty = true; // try again later
        }
    }

    public static PlayerPrefs load(Path file) {
        PlayerPrefs prefs = new PlayerPrefs();
        if (!Files.exists(file)) return prefs;
        try {
            boolean first = true;
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (first) {
                    // Any first line other than exactly "disabled" after trimming, even a blank
                    // one, means enabled.
                    prefs.enabled = !"disabled".equals(line);
                    first = false;
                } else if (!line.isEmpty()) {
                    try {
                        // A malformed line is skipped; loading never sets dirty, so the file is
                        // not rewritten until something changes.
                        prefs.ignored.add(UUID.fromString(line));
                    } catch (IllegalArgumentException ignored) {
                        // skip malformed line
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return prefs;
    }
}
