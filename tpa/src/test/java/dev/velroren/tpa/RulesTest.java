/*
 * Tests SafetyCheck, TpaCommand's line splitting and TpaManager's completion against a
 * TestAdapter, whose solid blocks, hazards and mob count are fields the test sets directly. Each
 * safety case adds one condition, checks the key returned, then clears it, so the next case starts
 * from a safe spot.
 */
package dev.velroren.tpa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The safety check and the command line's parsing and completion. */
class RulesTest {
    @TempDir
    Path dir;

    @Test
    void safetyRefusesWallsHazardsAndMobsUnlessItIsOff() {
        TestAdapter adapter = new TestAdapter(dir);
        TpaConfig config = new TpaConfig();
        Location spot = new Location("world", 10.5, 64, -0.5, 0, 0);
        StringBuilder detail = new StringBuilder();
        assertNull(SafetyCheck.check(adapter, config, spot, detail));

        // The spot at x 10.5, z -0.5 lies in block column 10, -1; a solid block at y 64 alone
        // passes, but adding one at y 65 gives safety.suffocate.
        adapter.solid.add("10,64,-1");
        assertNull(SafetyCheck.check(adapter, config, spot, detail));
        adapter.solid.add("10,65,-1");
        assertEquals("safety.suffocate", SafetyCheck.check(adapter, config, spot, detail));
        adapter.solid.clear();

        // A hazard three blocks off on both x and z, and one lower, is still found.
        adapter.hazards.add("13,63,-4");
        assertEquals("safety.hazard", SafetyCheck.check(adapter, config, spot, detail));
        adapter.hazards.clear();

        // Two mobs pass and three are refused, with the count written into detail for the message.
        adapter.mobs = 2;
        assertNull(SafetyCheck.check(adapter, config, spot, detail));
        adapter.mobs = 3;
        assertEquals("safety.mobs", SafetyCheck.check(adapter, config, spot, detail));
        assertEquals("3", detail.toString());

        config.set("safety-enabled", "false");
        assertNull(SafetyCheck.check(adapter, config, spot, new StringBuilder()));
    }

    @Test
    void splitKeepsAnEmptyLastWordAfterATrailingSpace() {
        // A trailing space leaves an empty last word, so a finished word can be told from a
        // partial one; leading and repeated spaces are dropped, and spaces alone give no words.
        assertArrayEquals(new String[] {"tpa", "ac", ""}, TpaCommand.split("tpa ac "));
        assertArrayEquals(new String[] {"tpa", "ac"}, TpaCommand.split("  tpa   ac"));
        assertArrayEquals(new String[0], TpaCommand.split("   "));
    }

    @Test
    void suggestsSubcommandsPlayersSettingKeysAndBooleanValues() {
        TestAdapter adapter = new TestAdapter(dir);
        UUID alice = adapter.join("alice", 0);
        adapter.join("bob", 0);
        TpaManager manager = new TpaManager(adapter);
        // With an empty line the subcommands come first and then the other online players; alice
        // isn't offered herself.
        assertEquals(List.of("accept", "deny", "cancel", "list", "ignore", "toggle", "setting", "reload", "help", "bob"),
                manager.suggest(alice, ""));
        assertEquals(List.of("reload"), manager.suggest(alice, "re"));
        assertEquals(List.of("cancel-on-move", "cancel-on-damage"), manager.suggest(alice, "setting canc"));
        assertEquals(List.of("true", "false"), manager.suggest(alice, "setting safety-enabled "));
        // For a number setting the suggestion is its current value, here cooldown's default of 5.
        assertEquals(List.of("5"), manager.suggest(alice, "setting cooldown "));
        assertEquals(List.of("here"), manager.suggest(alice, "bob "));
    }
}
