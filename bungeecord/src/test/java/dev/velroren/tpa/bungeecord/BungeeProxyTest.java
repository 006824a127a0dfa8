/*
 * Checks the proxy companion on a fresh BungeeProxy per run, often by comparing the whole
 * transcript. The cases are the help text, a same-backend request forwarded to that backend, and
 * refusals for cross-backend or unknown targets.
 */
package dev.velroren.tpa.bungeecord;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import stubs.bungeecord.BungeeProxy;
import stubs.console.Console;

/** The plugin as the stand-in BungeeCord proxy loads it from plugins/ by its bungee.yml. */
class BungeeProxyTest {

    private static String run(String... lines) {
        return Console.script(new BungeeProxy(), lines);
    }

    @Test
    void helpIsShownOnTheProxy() {
        String out = run("join alice", "alice /tpa help");
        // Ten lines go to alice, and the very first output line is the heading, so nothing comes
        // before the help.
        assertEquals(10, out.lines().filter(l -> l.startsWith("[alice] ")).count(), out);
        assertEquals("[alice] --- Harbor TPA Proxy Companion ---", out.lines().findFirst().orElse(""));
    }

    @Test
    void requestOnTheSameBackendIsForwarded() {
        // The whole transcript is the forwarded command, so the proxy itself tells alice nothing.
        assertEquals("[alice -> survival] /tpa bob here\n",
                run("join alice survival", "join bob survival", "alice /tpa bob here"));
    }

    @Test
    void requestAcrossBackendsOrToNobodyIsRefused() {
        // Alice joins without a backend name, unlike bob on survival, so they are on different
        // backends; zed never joined at all.
        String out = run("join alice", "join bob survival", "alice /tpa bob", "alice /tpa zed");
        assertEquals("[alice] Proxy companion mode only supports players on the same backend server.\n"
                + "[alice] Run Harbor TPA on the backend and keep cross-server teleports out of the proxy layer.\n"
                + "[alice] That player is not connected to the proxy.\n", out);
    }
}
