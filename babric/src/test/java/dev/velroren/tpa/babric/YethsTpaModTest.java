/*
 * Runs the mod end to end on a Babric host. Each test builds a fresh host through the launcher's
 * class loader, feeds it console lines with Console.script, then checks the chat transcript and,
 * by reflection, where a player ended up. The cases are an accepted request finishing its warmup,
 * a PvP hit refusing a request, and a target vanishing mid-warmup.
 */
package dev.velroren.tpa.babric;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import stubs.console.Console;
import stubs.console.Host;
import stubs.fabricloader.Launcher;

/** The mod as the stand-in loader loads it, mixins applied, on the stand-in Babric server. */
class YethsTpaModTest {

    private static Host server() throws Exception {
        // With initialize true, BabricHost is loaded and initialized through the loader that
        // Launcher.boot() returns. Its constructor starts the server thread, so every call yields
        // an independent server.
        return (Host) Class.forName("stubs.babric.BabricHost", true, Launcher.boot()).getConstructor()
                .newInstance();
    }

    private static double[] position(Host host, String name) throws Exception {
        // position is not declared on Host, so it is found by reflection. BabricHost returns x, y
        // and z, then the dimension number.
        return (double[]) host.getClass().getMethod("position", String.class).invoke(host, name);
    }

    @Test
    void chatRequestAcceptedTeleportsAfterTickDrivenWarmup() throws Exception {
        Host host = server();
        // Bob joins at 100 64 100. Four waits cover the 3s warmup announced to alice.
        String out = Console.script(host, "join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept",
                "wait 4");
        assertTrue(out.contains("[alice] §6Teleporting in 3s"), out);
        assertTrue(out.contains("[alice] §aTeleported!"), out);
        // The trailing 0 is the dimension. Both players joined without a world key, so it stays 0.
        assertArrayEquals(new double[] {100, 64, 100, 0}, position(host, "alice"));
    }

    @Test
    void playerHitThroughCombatMixinBlocksRequest() throws Exception {
        // In the hit line carol is the attacker, and she is the one refused.
        String out = Console.script(server(), "join carol", "join dave", "hit carol dave", "carol /tpa dave");
        assertTrue(out.contains("[carol] §cYou can't teleport for 15s after PvP."), out);
        // No line for dave shows the request never reached him.
        assertFalse(out.contains("[dave]"), out);
    }

    @Test
    void playerGoneFromListIsSeenAsLeft() throws Exception {
        Host host = server();
        // BabricHost.quit only takes frank out of the player list and his world's entities, with
        // no leave event. The cancel therefore comes from his absence alone.
        String out = Console.script(host, "join erin", "join frank 5 64 5", "wait 1", "erin /tpa frank", "frank /tpa accept",
                "quit frank", "wait 4");
        assertTrue(out.contains("[erin] §cTeleport cancelled - the other player left."), out);
        // Erin stays where a join without coordinates puts her, 0 64 0 in dimension 0.
        assertArrayEquals(new double[] {0, 64, 0, 0}, position(host, "erin"));
    }
}
