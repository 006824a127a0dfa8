/*
 * Runs the plugin on a fresh SpongeServer per test. The cases are the full countdown with the
 * final position, refusals after a melee hit or an arrow, and a request lost when its sender
 * leaves.
 */
package dev.velroren.tpa.sponge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.spongepowered.api.Sponge;
import org.spongepowered.math.vector.Vector3d;

import stubs.console.Console;
import stubs.sponge.SpongeServer;

/** YethsTpaPlugin as the stand-in Sponge server loads it from sponge_plugins.json. */
class YethsTpaPluginTest {

    @Test
    void acceptedRequestTeleportsAfterTheScheduledWarmup() {
        String out = Console.script(new SpongeServer(), "join alice", "join bob 100 64 100",
                "alice /tpa bob", "bob /tpa accept", "wait 4");
        // The whole countdown must appear as consecutive lines, ending with both players' notices.
        assertTrue(out.contains("[alice] §6Teleporting in 3s - don't move!\n[alice] §62...\n[alice] §61...\n"
                + "[alice] §aTeleported!\n[bob] §aalice teleported to you."), out);
        // Reads the position through the static Sponge accessor, right after the run.
        assertEquals(new Vector3d(100, 64, 100), Sponge.server().player("alice").orElseThrow().serverLocation().position());
    }

    @Test
    void playerDamageDirectOrThroughAnArrowBlocksRequests() {
        SpongeServer server = new SpongeServer();
        // All five players join straight through the server at 0 64 0, so bob can shoot alice
        // before any script runs.
        for (String name : new String[] {"alice", "bob", "carol", "dave", "eve"}) server.join(name, 0, 64, 0, null);
        server.shoot("bob", "alice");
        // Alice, hit by bob's arrow, and carol, hit by dave, are refused. Eve, hurt by nothing,
        // still reaches bob, the shooter.
        String out = Console.script(server, "hit dave carol", "hurt eve",
                "alice /tpa eve", "carol /tpa eve", "eve /tpa bob");
        assertTrue(out.contains("[alice] §cYou can't teleport for 15s after PvP."), out);
        assertTrue(out.contains("[carol] §cYou can't teleport for 15s after PvP."), out);
        assertTrue(out.contains("[eve] §6Sent a teleport request to bob."), out);
    }

    @Test
    void leavingDropsTheRequest() {
        String out = Console.script(new SpongeServer(), "join alice", "join bob",
                "alice /tpa bob", "quit alice", "bob /tpa accept");
        // endsWith makes the refusal the last line after alice has left.
        assertTrue(out.endsWith("[bob] §cYou don't have any pending requests.\n"), out);
    }
}
