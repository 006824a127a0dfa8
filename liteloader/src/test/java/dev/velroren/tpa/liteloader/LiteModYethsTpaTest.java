/*
 * Scripts a LiteLoaderServer host per test instance and inspects player entity fields directly.
 * The cases are a warmup teleport into world -1 without placing blocks, PvP refusal, and an
 * offline notice when a request is accepted after its sender quit.
 */
package dev.velroren.tpa.liteloader;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.entity.player.EntityPlayerMP;
import org.junit.jupiter.api.Test;
import stubs.console.Console;
import stubs.liteloader.LiteLoaderServer;

/** LiteModYethsTpa as the stand-in LiteLoader server finds and runs it. */
class LiteModYethsTpaTest {
  private final LiteLoaderServer host = new LiteLoaderServer();

  /**
   * The field initializer that builds the host can throw a checked exception, so the constructor
   * must declare it.
   */
  LiteModYethsTpaTest() throws Exception {
  }

  private EntityPlayerMP player(String name) {
    // Looks the entity up by name through the host's server.
    return host.server.func_184103_al().func_152612_a(name);
  }

  @Test
  void acceptedRequestTeleportsAfterWarmup() {
    // Bob joins in world -1 at 100 64 -20.
    String chat = Console.script(host, "join alice", "join bob 100 64 -20 -1", "alice /tpa bob", "bob /tpa accept", "wait 2");
    assertTrue(chat.contains("[alice] §6Teleporting in 3s"), chat);
    EntityPlayerMP alice = player("alice");
    // After two waits alice's first coordinate is still 0; one more wait completes the 3s warmup.
    assertEquals(0, alice.field_70165_t);
    chat = Console.script(host, "wait 1");
    assertTrue(chat.contains("[alice] §aTeleported!") && chat.contains("[bob] §aalice teleported to you."), chat);
    // Alice must now be in world -1, hold that world's object, and sit at bob's three coordinates.
    assertEquals(-1, alice.field_71093_bK);
    assertSame(host.server.func_71218_a(-1), alice.field_70170_p);
    assertArrayEquals(new double[] {100, 64, -20}, new double[] {alice.field_70165_t, alice.field_70163_u, alice.field_70161_v});
    // World -1 must hold no blocks, so the move placed nothing there.
    assertTrue(host.server.func_71218_a(-1).blocks.isEmpty(), "no portal built");
  }

  @Test
  void pvpHitBlocksRequest() {
    String chat = Console.script(host, "join alice", "join bob", "join carol", "hit alice bob", "hurt carol", "wait 1",
        "bob /tpa carol", "carol /tpa alice");
    assertTrue(chat.contains("[bob] §cYou can't teleport for 15s after PvP."), chat);
    // Carol sees no request from bob, so his was refused before sending.
    assertFalse(chat.contains("[carol] §6bob wants"), chat);
    // Damage from no player tags no one.
    assertTrue(chat.contains("[carol] §6Sent a teleport request to alice."), chat);
  }

  @Test
  void quitDropsRequest() {
    String chat = Console.script(host, "join alice", "join bob 100 64 100", "alice /tpa bob", "quit alice", "bob /tpa accept",
        "wait 4");
    // Here the accept after alice's quit gets the offline notice rather than a no-pending reply,
    // and nobody teleports.
    assertTrue(chat.contains("[bob] §cThe other player went offline."), chat);
    assertFalse(chat.contains("Teleported"), chat);
  }
}
