/*
 * Scripts a RiftServer host per test instance and checks chat alongside fields read off the host's
 * server. The cases are a warmup teleport into the world bob joined with minecraft:the_nether, PvP
 * refusal, and a cancel when the sender quits mid-warmup.
 */
package dev.velroren.tpa.rift;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import stubs.console.Console;
import stubs.rift.RiftServer;
import unnamed.tf;

/** YethsTpaMod as the stand-in Rift server creates it from riftmod.json. */
class YethsTpaModTest {
    private final RiftServer host = new RiftServer();

    /**
     * The field initializer that builds the host can throw a checked exception, so the constructor
     * declares it.
     */
    YethsTpaModTest() throws Exception {
    }

    @Test
    void acceptedRequestTeleportsAfterWarmup() {
        String chat = Console.script(host, "join alice", "join bob 100 64 -20 minecraft:the_nether", "alice /tpa bob",
                "bob /tpa accept", "wait 2");
        assertTrue(chat.contains("[alice] §6Teleporting in 3s"), chat);
        tf alice = host.server.ac().v().get(0);
        // After two waits alice is still in the world at index 0; after the third she must be in
        // the one at index 1, where bob is.
        assertSame(host.server.worlds.get(0), alice.world);
        chat = Console.script(host, "wait 1");
        assertTrue(chat.contains("[alice] §aTeleported!") && chat.contains("[bob] §aalice teleported to you."), chat);
        assertSame(host.server.worlds.get(1), alice.world);
        // q, r and s must equal bob's join values 100, 64 and -20.
        assertArrayEquals(new double[] {100, 64, -20}, new double[] {alice.q, alice.r, alice.s});
    }

    @Test
    void combatScanMarksPvpHit() {
        // Bob, hit by alice, is refused. Carol, hurt by nothing, is not marked and still reaches
        // alice.
        String chat = Console.script(host, "join alice", "join bob", "join carol", "hit alice bob", "hurt carol", "wait 1",
                "bob /tpa carol", "carol /tpa alice");
        assertTrue(chat.contains("[bob] §cYou can't teleport for 15s after PvP."), chat);
        assertFalse(chat.contains("[carol] §6bob wants"), chat);
        // Damage from no player tags no one.
        assertTrue(chat.contains("[carol] §6Sent a teleport request to alice."), chat);
    }

    @Test
    void playerGoneFromListIsSeenAsLeft() {
        // Unlike the LiteLoader quit test, alice leaves after bob accepts, so the warmup is under
        // way and bob gets the cancel.
        String chat = Console.script(host, "join alice", "join bob 100 64 100", "wait 1", "alice /tpa bob",
                "bob /tpa accept", "quit alice", "wait 1");
        assertTrue(chat.contains("[bob] §cTeleport cancelled - the other player left."), chat);
    }
}
