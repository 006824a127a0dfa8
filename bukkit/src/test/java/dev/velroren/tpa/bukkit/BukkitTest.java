/*
 * Loads the plugin into a new StandInServer per run and checks chat transcripts and players' x
 * positions. The cases are warmup timing, the here form pulling the target, requests dropped on
 * quit or kick, and the op check on settings.
 */
package dev.velroren.tpa.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import stubs.bukkit.StandInServer;
import stubs.console.Console;

/** YethsTpaPlugin as the stand-in Bukkit server loads it from plugin.yml. */
class BukkitTest {
    static String run(String... lines) throws Exception {
        // Deleting the saved config first means a setting written in one run, such as warmup-delay
        // 0 in settingNeedsOp, cannot shorten another run's warmup.
        Files.deleteIfExists(Path.of("plugins", "YethsTpa", "config.properties"));
        return Console.script(new StandInServer(), lines);
    }

    static double x(String name) {
        // Reads through the static Bukkit accessor, so it is called right after the run whose
        // players it checks.
        return Bukkit.getPlayerExact(name).getLocation().getX();
    }

    @Test
    void acceptedRequestTeleportsAfterWarmup() throws Exception {
        // Worked timing: after wait 2, alice has seen the 3s notice, then 2 and 1, but is still at
        // x 0. The same script with wait 3 ends with her at bob's x of 100.
        String out = run("join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept", "wait 2");
        assertTrue(out.contains("[alice] §6Teleporting in 3s - don't move!\n[alice] §62...\n[alice] §61...\n"), out);
        assertEquals(0, x("alice"));
        out = run("join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept", "wait 3");
        assertTrue(out.contains("[alice] §61...\n[alice] §aTeleported!\n[bob] §aalice teleported to you.\n"), out);
        assertEquals(100, x("alice"));
    }

    @Test
    void hereBringsTheTarget() throws Exception {
        // With here, bob is asked to come to alice. Both end at x 0, so bob moved to alice and
        // alice stayed put.
        String out = run("join alice", "join bob 100 64 100", "alice /tpa bob here", "bob /tpa accept", "wait 3");
        assertTrue(out.contains("[bob] §6alice wants you to teleport to them.\n"), out);
        assertEquals(0, x("bob"));
        assertEquals(0, x("alice"));
    }

    @Test
    void quitAndKickDropRequests() throws Exception {
        String out = run("join alice", "join bob", "join carol", "join dave", "op carol", "alice /tpa bob",
                "quit alice", "bob /tpa accept", "dave /tpa bob", "carol /kick dave", "bob /tpa accept");
        // The text after the last match is a line break, so three pieces mean the message came
        // twice. It appears once after alice quit and once after carol, made op, kicked dave.
        assertEquals(3, out.split("You don't have any pending requests.").length, out);
    }

    @Test
    void settingNeedsOp() throws Exception {
        String out = run("join alice", "alice /tpa setting warmup-delay 0", "op alice", "alice /tpa setting warmup-delay 0");
        // The refusal and the success must be adjacent lines, so making alice op is what turns one
        // into the other.
        assertTrue(out.contains("[alice] §cYou don't have permission to do that.\n[alice] §awarmup-delay set to 0.\n"), out);
    }
}
