/*
 * Runs the same kind of scripts as the Bukkit test on a StandInServer, deleting the saved config
 * first, with waits between steps. The cases are a warmup ending in the teleport, PvP by a close
 * hit and from range, and a quit dropping a request.
 */
package dev.velroren.tpa.folia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import stubs.bukkit.StandInServer;
import stubs.console.Console;

/** YethsTpaPlugin as the stand-in Folia server loads it from plugin.yml. */
class FoliaTest {
  static String run(String... lines) throws Exception {
    Files.deleteIfExists(Path.of("plugins", "YethsTpa", "config.properties"));
    return Console.script(new StandInServer(), lines);
  }

  @Test
  void acceptedRequestTeleportsAfterWarmup() throws Exception {
    // Four waits after acceptance reach past the 3s warmup, so alice lands at bob's x of 100.
    String out = run("join alice", "join bob 100 64 100", "alice /tpa bob", "wait 1", "bob /tpa accept", "wait 4");
    assertTrue(out.contains("[alice] §62...\n[alice] §61...\n[alice] §aTeleported!\n[bob] §aalice teleported to you.\n"), out);
    assertEquals(100, Bukkit.getPlayerExact("alice").getLocation().getX());
  }

  @Test
  void pvpHitAndArrowBlockRequests() throws Exception {
    // bob hits alice from beside her; dave, far off, shoots carol.
    String out = run("join alice", "join bob 1 64 0", "join carol 100 64 100", "join dave", "hit bob alice",
        "hit dave carol", "alice /tpa dave", "carol /tpa alice", "wait 1");
    // Alice and carol, the players who were hit, are the ones refused: one hit at close range, one
    // from far off.
    assertTrue(out.contains("[alice] §cYou can't teleport for 15s after PvP.\n"), out);
    assertTrue(out.contains("[carol] §cYou can't teleport for 15s after PvP.\n"), out);
  }

  @Test
  void quitDropsRequest() throws Exception {
    String out = run("join alice", "join bob", "alice /tpa bob", "wait 1", "quit alice", "wait 1", "bob /tpa accept", "wait 1");
    assertTrue(out.contains("[bob] §6alice wants to teleport to you.\n"), out);
    // endsWith makes the refusal the very last line, after the quit and the extra wait.
    assertTrue(out.endsWith("[bob] §cYou don't have any pending requests.\n"), out);
  }
}
