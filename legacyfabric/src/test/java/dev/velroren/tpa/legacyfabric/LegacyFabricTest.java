/*
 * Launches the mod once for the class, then scripts each test against the MinecraftServer held by
 * that test's instance. It checks chat, a teleport into another world, PvP refusal, request loss
 * on disconnect, and tab completion.
 */
package dev.velroren.tpa.legacyfabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_3793;
import net.minecraft.class_798;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.console.Console;
import stubs.fabricloader.Launcher;

/** The mod as the stand-in loader loads it from fabric.mod.json, on the stand-in server. */
class LegacyFabricTest {
    /**
     * JUnit builds a new test instance per method by default, so each test gets its own server.
     */
    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void load() throws Exception {
        // Clears any config folder left by earlier runs. Reverse path order deletes files before
        // the folders holding them, since File.delete fails on a folder that is not empty.
        try (Stream<Path> old = Files.exists(Path.of("config")) ? Files.walk(Path.of("config")) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        // Runs after the cleanup, once for all tests in the class.
        Launcher.launch();
    }

    @Test
    void acceptedRequestTeleportsAfterWarmupIntoAnotherDimension() {
        // Bob's trailing -1 is a world key, so alice has to change worlds to reach him.
        String out = Console.script(server, "join alice", "join bob 100 64 100 -1",
                "alice /tpa bob", "bob /tpa accept", "wait 4");
        assertTrue(out.contains("[bob] §6alice wants to teleport to you."), out);
        // The countdown's last step must come before the arrival message.
        assertTrue(out.indexOf("[alice] §61...") < out.indexOf("[alice] §aTeleported!"), out);
        assertTrue(out.contains("[bob] §aalice teleported to you."), out);
        class_798 alice = server.method_3004().method_2010("alice");
        // field_16696 must match the asserted class_3793 value and field_3252 must be 100, both
        // values taken from bob's join.
        assertEquals(class_3793.field_18955, alice.field_16696);
        assertEquals(100, alice.field_3252);
    }

    @Test
    void pvpHitBlocksARequest() {
        // Carol is hurt by no player and alice hits bob; the wait lets a tick pass before either
        // request.
        String out = Console.script(server, "join alice", "join bob", "join carol", "hurt carol", "hit alice bob",
                "wait 1", "bob /tpa carol", "carol /tpa bob");
        // Bob, the one hit, is refused. Carol, hurt by nothing, still sends, and to bob, so a
        // marked player can still receive requests.
        assertTrue(out.contains("[bob] §cYou can't teleport for 15s after PvP."), out);
        assertTrue(out.contains("[carol] §6Sent a teleport request to bob."), out);
    }

    @Test
    void disconnectDropsTheRequest() {
        String out = Console.script(server, "join alice", "join bob", "alice /tpa bob", "quit alice",
                "bob /tpa accept");
        assertTrue(out.contains("[bob] §6alice wants to teleport to you."), out);
        assertTrue(out.contains("[bob] §cYou don't have any pending requests."), out);
    }

    @Test
    void tabCompletesSubcommands() {
        String out = Console.script(server, "join alice", "tab alice /tpa ", "tab alice /tpa ac");
        // An empty argument lists all seven subcommands in this order. The prefix ac leaves only
        // accept, and the line break after it shows nothing else follows.
        assertTrue(out.contains("[alice] suggestions: accept, cancel, ignore, enable, disable, help, setting"), out);
        assertTrue(out.contains("[alice] suggestions: accept\n"), out);
    }
}
