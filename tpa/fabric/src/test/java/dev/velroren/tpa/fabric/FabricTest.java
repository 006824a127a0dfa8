package dev.velroren.tpa.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.console.Console;
import stubs.fabricloader.Launcher;

/** The mod as the stand-in loader loads it from fabric.mod.json, on the stand-in server. */
class FabricTest {
    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void load() throws Exception {
        // Sorting in reverse puts every file before the directory holding it, so each directory is
        // empty when its turn comes; with no config directory an empty stream is used, because
        // Files.walk would fail.
        try (Stream<Path> old = Files.exists(Path.of("config")) ? Files.walk(Path.of("config")) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Launcher.launch();
    }

    /**
     * Fetches the named player from this test's server so a test can check where the script left
     * them.
     */
    private class_3222 player(String name) {
        return server.method_3760().method_14566(name);
    }

    @Test
    void acceptedRequestTeleportsAfterWarmup() {
        // Alice joins with no coordinates while bob joins at 100 64 100 in the nether; wait 4 lets
        // the warm-up count down to "1..." before "Teleported!".
        String out = Console.script(server, "join alice", "join bob 100 64 100 minecraft:the_nether",
                "alice /tpa bob", "bob /tpa accept", "wait 4");
        assertTrue(out.contains("[bob] §6alice wants to teleport to you."), out);
        assertTrue(out.indexOf("[alice] §61...") < out.indexOf("[alice] §aTeleported!"), out);
        assertTrue(out.contains("[bob] §aalice teleported to you."), out);
        // Bob's join line gave 100, and alice's reading must now match it and his world.
        assertEquals(100, player("alice").method_23317());
        assertEquals("minecraft:the_nether", player("alice").method_51469().method_27983().method_29177());
    }

    @Test
    void hereBringsTheTarget() {
        // With here the request runs the other way: bob, the target, is moved to alice's 5 70 5.
        String out = Console.script(server, "join alice 5 70 5", "join bob 100 64 100",
                "alice /tpa bob here", "bob /tpa accept", "wait 4");
        assertTrue(out.contains("[bob] §6alice wants you to teleport to them."), out);
        assertTrue(out.contains("[bob] §aTeleported!"), out);
        assertEquals(5, player("bob").method_23317());
        assertEquals(70, player("bob").method_23318());
    }

    @Test
    void ignoredSenderReachesNobody() {
        // Dave ignores carol first, so carol still sees her request confirmed, but dave is never
        // told of it and has nothing to accept.
        String out = Console.script(server, "join carol", "join dave", "dave /tpa ignore carol",
                "carol /tpa dave", "dave /tpa accept");
        assertTrue(out.contains("[dave] §6Now ignoring teleport requests from carol."), out);
        assertTrue(out.contains("[carol] §6Sent a teleport request to dave."), out);
        assertFalse(out.contains("carol wants"), out);
        assertTrue(out.contains("[dave] §cYou don't have any pending requests."), out);
    }

    @Test
    void disconnectDropsTheRequest() {
        // Alice quits before bob answers, so her pending request must already be gone.
        String out = Console.script(server, "join alice", "join bob", "alice /tpa bob", "quit alice",
                "bob /tpa accept");
        assertTrue(out.contains("[bob] §6alice wants to teleport to you."), out);
        assertTrue(out.contains("[bob] §cYou don't have any pending requests."), out);
    }
}
