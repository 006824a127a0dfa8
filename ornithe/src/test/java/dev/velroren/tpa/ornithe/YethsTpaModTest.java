/*
 * Runs the mod on an Ornithe host loaded through the launcher's class loader, one host per test.
 * The cases are an accepted request teleporting after warmup, a PvP hit blocking the attacker's
 * request, and a disconnect clearing a pending request.
 */
package dev.velroren.tpa.ornithe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import stubs.console.Console;
import stubs.console.Host;
import stubs.fabricloader.Launcher;

/** The mod as the stand-in loader loads it, its chat mixin applied, on the stand-in Ornithe server. */
class YethsTpaModTest {

    private static Host server() throws Exception {
        // The host is loaded and initialized through Launcher.boot()'s loader and built with its
        // no-argument constructor.
        return (Host) Class.forName("stubs.ornithe.OrnitheHost", true, Launcher.boot()).getConstructor().newInstance();
    }

    private static double[] position(Host host, String name) throws Exception {
        // position is not declared on Host, so it is looked up by reflection; this host returns
        // only x, y and z.
        return (double[]) host.getClass().getMethod("position", String.class).invoke(host, name);
    }

    @Test
    void chatRequestThroughMixinAcceptedTeleportsAfterWarmup() throws Exception {
        Host host = server();
        // Worked case: bob stands at 100 64 100, and four waits run past the 3s warmup, so alice
        // ends at exactly those coordinates.
        String out = Console.script(host, "join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept",
                "wait 4");
        assertTrue(out.contains("[alice] §6Teleporting in 3s"), out);
        assertTrue(out.contains("[alice] §aTeleported!"), out);
        assertArrayEquals(new double[] {100, 64, 100}, position(host, "alice"));
    }

    @Test
    void combatScanMarksPvpHit() throws Exception {
        // A wait separates the hit from the request, giving the combat scan the test is named for
        // time to mark carol, the attacker.
        String out = Console.script(server(), "join carol", "join dave", "hit carol dave", "wait 1", "carol /tpa dave");
        assertTrue(out.contains("[carol] §cYou can't teleport for 15s after PvP."), out);
        // No line for dave shows the request was never sent.
        assertFalse(out.contains("[dave]"), out);
    }

    @Test
    void disconnectDropsRequest() throws Exception {
        // Erin's request is gone after she quits, even though frank names her.
        String out = Console.script(server(), "join erin", "join frank", "erin /tpa frank", "quit erin",
                "frank /tpa accept erin");
        assertTrue(out.contains("[frank] §cYou don't have any pending requests."), out);
    }
}
