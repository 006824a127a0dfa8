package dev.velroren.tpa.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;
import stubs.console.Console;
import stubs.forge.ForgeServer;

/** The mod as the stand-in Forge server finds it through mods.toml and @Mod. */
class YethsTpaModTest {
    private PlayerList players;

    private String run(String... lines) throws Exception {
        ForgeServer server = new ForgeServer();
        // Fetched after the server is built, so it belongs to this run's server and not to an
        // earlier one.
        players = ServerLifecycleHooks.getCurrentServer().m_6846_();
        return Console.script(server, lines);
    }

    private void assertAt(String name, double x, double z) {
        ServerPlayer p = players.m_11255_(name);
        assertEquals(x, p.m_20185_());
        assertEquals(z, p.m_20189_());
    }

    @Test
    void acceptedRequestTeleportsAfterWarmup() throws Exception {
        // wait 2 falls inside the 3s warm-up, so alice is still at her join spot of 0, 0; the
        // second run waits 4 and finds her at bob's 100, 100.
        String out = run("join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept", "wait 2");
        assertTrue(out.contains("[alice] §6Teleporting in 3s"), out);
        assertAt("alice", 0, 0);
        out = run("join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept", "wait 4");
        assertTrue(out.contains("[alice] §aTeleported!"), out);
        assertAt("alice", 100, 100);
    }

    @Test
    void hereMovesTheTarget() throws Exception {
        String out = run("join alice", "join bob 100 64 100", "alice /tpa bob here", "bob /tpa accept", "wait 4");
        assertTrue(out.contains("[bob] §aTeleported!"), out);
        // Both players end at 0, 0, because here brings bob to alice and alice never moves.
        assertAt("bob", 0, 0);
        assertAt("alice", 0, 0);
    }

    @Test
    void logoutDropsTheRequest() throws Exception {
        String out = run("join alice", "join bob", "alice /tpa bob", "quit alice", "bob /tpa accept");
        assertTrue(out.contains("[bob] §cYou don't have any pending requests."), out);
    }

    @Test
    void settingNeedsOp() throws Exception {
        // Only alice is op, so bob's identical setting command must be refused.
        String out = run("join alice", "join bob", "op alice", "bob /tpa setting max-pending 7",
                "alice /tpa setting max-pending 7");
        assertTrue(out.contains("[bob] §cYou don't have permission to do that."), out);
        assertTrue(out.contains("[alice] §amax-pending set to 7."), out);
    }
}
