/*
 * Checks the request rules of TpaManager against TestAdapter, with alice, bob and carol joined at
 * x 0, 100 and 200 and a manager whose clock the test sets by hand. Each test issues commands as a
 * player would, moves clock directly or through seconds so timed rules run, and asserts on the
 * newest chat line.
 */
package dev.velroren.tpa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules a request passes through, on a clock the test moves. */
class TpaManagerTest {
    @TempDir
    Path dir;
    TestAdapter adapter;
    TpaManager manager;
    /**
     * Milliseconds read by the manager through now(), so cooldowns and combat windows change only
     * when a test adds to it.
     */
    long clock = 1_000_000;
    UUID alice;
    UUID bob;
    UUID carol;

    @BeforeEach
    void start() {
        adapter = new TestAdapter(dir);
        alice = adapter.join("alice", 0);
        bob = adapter.join("bob", 100);
        carol = adapter.join("carol", 200);
        // The anonymous subclass swaps the manager's time source for clock, and init runs once
        // that subclass is built.
        manager = new TpaManager(adapter) {
            @Override
            protected long now() {
                return clock;
            }
        };
        manager.init();
    }

    /** Runs the seconds' ticks, moving the clock with them. */
    void seconds(int n) {
        // Twenty ticks of 50 ms per second, so seconds(4) runs 80 ticks and adds 4000 to clock.
        for (int i = 0; i < n * 20; i++) {
            clock += 50;
            manager.tick();
        }
    }

    String last(UUID player) {
        // Reads the newest line only, so the player must have received at least one message.
        return adapter.chat.get(player).get(adapter.chat.get(player).size() - 1);
    }

    @Test
    void oneOutgoingRequestThenTheCooldown() {
        manager.command(alice, "bob");
        // Sent at the same instant as the first request, so the cooldown answers before the
        // outgoing-request rule.
        manager.command(alice, "carol");
        assertEquals("Wait 5s before sending another request.", last(alice));
        // Five seconds later the cooldown is over, leaving only the pending request to bob to
        // refuse carol.
        clock += 5_000;
        manager.command(alice, "carol");
        assertEquals("You already have an outgoing request. Use /tpa cancel first.", last(alice));
        assertTrue(adapter.chat.get(carol).isEmpty());
    }

    @Test
    void refusesOneselfAndATargetWithRequestsOffOrTooMany() {
        manager.command(alice, "alice");
        assertEquals("You can't send a request to yourself.", last(alice));
        manager.command(bob, "toggle");
        manager.command(alice, "bob");
        assertEquals("bob has teleport requests turned off.", last(alice));
        manager.command(bob, "on");
        // With one slot, alice's request fills bob's queue and carol's is turned away.
        manager.config().set("max-pending", "1");
        manager.command(alice, "bob");
        manager.command(carol, "bob");
        assertEquals("bob has too many pending requests right now.", last(carol));
    }

    @Test
    void anIgnoredSenderIsToldSentWhileTheTargetHearsNothing() {
        manager.command(bob, "ignore alice");
        // Drops the ignore confirmation so the empty check sees only what the request would bring.
        adapter.chat.get(bob).clear();
        manager.command(alice, "bob");
        assertEquals("Sent a teleport request to bob.", last(alice));
        assertTrue(adapter.chat.get(bob).isEmpty());
        manager.command(bob, "accept");
        assertEquals("You don't have any pending requests.", last(bob));
    }

    @Test
    void anAcceptIsRefusedWhileTheSenderIsInCombat() {
        manager.command(alice, "bob");
        // Tags alice with carol as the other party, and the accept below is refused until 15
        // seconds pass.
        manager.markCombat(alice, carol);
        manager.command(bob, "accept alice");
        assertEquals("alice is in combat. Try again in a few seconds.", last(bob));
        clock += 15_000;
        manager.command(bob, "accept alice");
        assertEquals("Accepted the request from alice.", last(bob));
    }

    @Test
    void movingCancelsTheWarmup() {
        manager.command(alice, "bob");
        manager.command(bob, "accept");
        // Alice moves two blocks before the warmup's first tick.
        adapter.teleport(alice, new dev.velroren.tpa.platform.Location("world", 2, 64, 0, 0, 0));
        seconds(1);
        assertEquals("You moved - teleport cancelled.", last(alice));
        seconds(3);
        // Still at x 2 after four seconds and never near bob at x 100, so the warmup did not
        // finish.
        assertEquals(0, adapter.getLocation(alice).z, 0);
        assertEquals(2, adapter.getLocation(alice).x, 0);
    }

    @Test
    void aSecondHereAcceptTellsTheFirstRequester() {
        manager.command(alice, "bob here");
        manager.command(carol, "bob here");
        manager.command(bob, "accept alice");
        manager.command(bob, "accept carol");
        // Carol's accepted here request replaced alice's, so alice is told bob cancelled.
        assertEquals("bob cancelled the teleport.", last(alice));
    }

    @Test
    void combatStopsEveryWarmupTowardThePlayer() {
        manager.command(alice, "bob");
        manager.command(carol, "bob");
        manager.command(bob, "accept alice");
        manager.command(bob, "accept carol");
        // The other party is a random id that no player holds, and the damage still cancels both
        // warmups toward bob.
        manager.markCombat(bob, UUID.randomUUID());
        seconds(4);
        assertEquals("You took damage - teleport cancelled.", last(alice));
        assertEquals("You took damage - teleport cancelled.", last(carol));
    }

    @Test
    void adminNodesNeedThePermissionAndTheRestOnlyWhenRequired() {
        manager.command(alice, "setting cooldown 9");
        assertEquals("You don't have permission to do that.", last(alice));
        manager.command(alice, "reload");
        assertEquals("You don't have permission to do that.", last(alice));
        manager.command(alice, "list");
        assertEquals("You don't have any pending requests.", last(alice));
        // granted applies to every player, so alice gains the node directly.
        adapter.granted.add("yeths.tpa.settings");
        manager.command(alice, "setting require-permission true");
        assertEquals("require-permission set to true.", last(alice));
        manager.command(alice, "list");
        // Once require-permission is true, list also needs its own node.
        assertEquals("You don't have permission to do that.", last(alice));
        adapter.granted.add("yeths.tpa.list");
        manager.command(alice, "list");
        assertEquals("You don't have any pending requests.", last(alice));
    }
}
