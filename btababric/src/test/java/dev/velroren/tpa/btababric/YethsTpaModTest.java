/*
 * Runs the mod, loaded through the launcher's class loader, on a fresh BTA host per test. The
 * cases are an accepted teleport, an arrow from a player blocking its victim, and a logout
 * clearing a pending request.
 */
package dev.velroren.tpa.btababric;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import stubs.console.Console;
import stubs.console.Host;
import stubs.fabricloader.Launcher;

/** The mod as the stand-in loader loads it, mixins applied, on the stand-in BTA server. */
class YethsTpaModTest {

    private static Host server() throws Exception {
        // The host class is loaded and initialized through Launcher.boot()'s loader and built with
        // its no-argument constructor.
        return (Host) Class.forName("stubs.bta.BtaHost", true, Launcher.boot()).getConstructor().newInstance();
    }

    @Test
    void requestAcceptedTeleportsAfterWarmup() throws Exception {
        Host host = server();
        String out = Console.script(host, "join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept",
                "wait 4");
        assertTrue(out.contains("[alice] §6Teleporting in 3s"), out);
        assertTrue(out.contains("[alice] §aTeleported!"), out);
        assertArrayEquals(new double[] {100, 64, 100, 0},
                (double[]) host.getClass().getMethod("position", String.class).invoke(host, "alice"));
    }

    @Test
    void playersArrowMarksCombat() throws Exception {
        Host host = server();
        // Players join straight through Host with a null world key rather than by console lines,
        // so the arrow can be fired before any script runs.
        host.join("carol", 0, 64, 0, null);
        host.join("dave", 0, 64, 0, null);
        // shoot is not part of Host, so it is reached by reflection. Dave, the second name, is the
        // player later refused.
        host.getClass().getMethod("shoot", String.class, String.class).invoke(host, "carol", "dave");
        String out = Console.script(host, "dave /tpa carol");
        assertTrue(out.contains("[dave] §cYou can't teleport for 15s after PvP."), out);
        // Carol gets no line, so dave's request was refused before it was sent.
        assertFalse(out.contains("[carol]"), out);
    }

    @Test
    void logoutClearsRequest() throws Exception {
        // Frank names erin explicitly in the accept and still gets the no-pending reply once she
        // has quit.
        String out = Console.script(server(), "join erin", "join frank", "erin /tpa frank", "quit erin",
                "frank /tpa accept erin");
        assertTrue(out.contains("[frank] §cYou don't have any pending requests."), out);
    }
}
