/*
 * Scripts a Velocity proxy session for the plugin through Console and compares its printed lines,
 * where player messages come out prefixed "[name] " and commands passed to a backend as "[name ->
 * server] ".
 */
package dev.velroren.tpa.velocity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import stubs.console.Console;
import stubs.velocity.VelocityProxy;

/** The plugin as the stand-in Velocity proxy loads it from velocity-plugin.json. */
class VelocityProxyTest {

    private static String run(String... lines) throws Exception {
        // A fresh proxy per call keeps joined players from carrying over between tests.
        return Console.script(new VelocityProxy(), lines);
    }

    @Test
    void helpIsShownOnTheProxy() throws Exception {
        String out = run("join alice", "alice /tpa");
        // The output is the failure message, so a wrong count shows the full help.
        assertEquals(10, out.lines().filter(l -> l.startsWith("[alice] ")).count(), out);
        assertEquals("[alice] --- Yeth's TPA Proxy Companion ---", out.lines().findFirst().orElse(""));
    }

    @Test
    void requestOnTheSameBackendIsForwardedAsTyped() throws Exception {
        assertEquals("[alice -> survival] /tpa bob here\n",
                run("join alice survival", "join bob survival", "alice /tpa bob here"));
    }

    @Test
    void requestAcrossBackendsOrToNobodyIsRefused() throws Exception {
        // alice joins without naming a server while bob is on survival, and zed never joins.
        String out = run("join alice", "join bob survival", "alice /tpa bob", "alice /tpa zed");
        assertEquals("[alice] Proxy companion mode only supports players on the same backend server.\n"
                + "[alice] Run Yeth's TPA on the backend and keep cross-server teleports out of the proxy layer.\n"
                + "[alice] That player is not connected to the proxy.\n", out);
    }
}
