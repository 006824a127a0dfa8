package dev.velroren.tpa.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.console.Console;
import stubs.neoforge.NeoForgeServer;

/** Every /tpa job, through YethsTpaMod as the NeoForge stand-in server loads it. */
class YethsTpaModTest {
    static final Path DIR = Path.of("config/yeths-tpa");
    NeoForgeServer server;

    @BeforeEach
    void clean() throws Exception {
        // Reverse order deletes files before the folders holding them; this runs only before each
        // test, so a test that calls run twice keeps the first run's saved files.
        if (Files.exists(DIR)) try (Stream<Path> files = Files.walk(DIR)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Starts the server on these config.properties lines. */
    void start(String config) throws Exception {
        Files.createDirectories(DIR);
        // Written before the server is built, because the mod reads this file as it loads.
        Files.writeString(DIR.resolve("config.properties"), config);
        server = new NeoForgeServer();
    }

    String play(String... lines) {
        return Console.script(server, lines);
    }

    String run(String... lines) throws Exception {
        // cooldown=0 lets one player send several requests in a script without the default 5s
        // wait.
        start("cooldown=0");
        return play(lines);
    }

    static void has(String out, String... lines) {
        // Appending the newline means the expected text must end a line, so it can't match just
        // the start of a longer line.
        for (String line : lines) assertTrue(out.contains(line + "\n"), line + " in:\n" + out);
    }

    double x(String name) {
        return server.player(name).getX();
    }

    @Test
    void requestAcceptWarmupTeleport() throws Exception {
        String out = run("join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpaccept", "wait 2");
        has(out, "[alice] §6Sent a teleport request to bob.", "[bob] §6alice wants to teleport to you.",
                "[bob] [Accept] [Deny] §7Use /tpa accept alice or /tpa deny alice. Expires in 60s.",
                "[alice] §abob accepted your request!", "[alice] §6Teleporting in 3s - don't move!", "[alice] §61...");
        // wait 2 falls inside the 3s warm-up, so alice hasn't moved; the second run's wait 3
        // completes the warm-up and puts her at bob's x of 100.
        assertEquals(0, x("alice"));
        has(run("join alice", "join bob 100 64 100", "alice /tpa bob", "bob /tpa accept", "wait 3"),
                "[alice] §aTeleported!", "[bob] §aalice teleported to you.");
        assertEquals(100, x("alice"));
    }

    @Test
    void here() throws Exception {
        String out = run("join alice", "join bob 100 64 100",
                "alice /tpa bob here", "bob /tpaccept", "wait 3", "move bob 50 64 50",
                "alice /tpa here bob", "bob /tpaccept", "wait 3", "move bob 50 64 50",
                "alice /tpahere bob", "bob /tpaccept", "wait 3");
        // Splitting on a message and subtracting one counts how often it appears: each of the
        // three spellings must give one request and one teleport, and the move lines put bob back
        // between rounds.
        assertEquals(3, out.split("\\[bob] §6alice wants you to teleport to them.").length - 1, out);
        assertEquals(3, out.split("\\[bob] §aTeleported!").length - 1, out);
        assertEquals(0, x("bob"));
    }

    @Test
    void denyCancelAndList() throws Exception {
        // Bob has two pending requests, and list shows carol's here request before alice's; the
        // plain deny refuses carol's and tpdeny alice refuses the other.
        has(run("join alice", "join bob", "join carol", "alice /tpa bob", "carol /tpa bob here", "bob /tpa list",
                        "alice /tpa list", "bob /tpa deny", "bob /tpdeny alice"),
                "[bob] §6Pending requests (2):", "[bob] §e  carol - wants you to come to them, 60s left",
                "[bob] §e  alice - wants to come to you, 60s left", "[alice] §7Your request to bob: 60s left",
                "[carol] §cbob denied your teleport request.", "[alice] §cbob denied your teleport request.");
        // Alice withdraws her request before it's answered, while carol cancels during her
        // accepted warm-up, so carol stays at x 0 and her later cancel finds nothing.
        has(run("join alice", "join bob 100 64 100", "join carol", "alice /tpa bob", "alice /tpa cancel",
                        "carol /tpa bob", "bob /tpa accept", "carol /tpacancel", "wait 4", "carol /tpa cancel"),
                "[alice] §6Request cancelled.", "[bob] §7alice cancelled their teleport request.",
                "[carol] §6Teleport cancelled.", "[bob] §7carol cancelled the teleport.", "[carol] §cNothing to cancel.");
        assertEquals(0, x("carol"));
    }

    @Test
    void ignoreKeptAcrossRestartAndToggle() throws Exception {
        // Bob's ignore is saved and survives into the next run, because clean runs only before
        // each test, so the restarted server drops alice's request without telling bob anything.
        has(run("join alice", "join bob", "bob /tpa ignore alice"), "[bob] §6Now ignoring teleport requests from alice.");
        String out = run("join alice", "join bob", "alice /tpa bob");
        has(out, "[alice] §6Sent a teleport request to bob.");
        assertFalse(out.contains("[bob]"), out);
        // toggle turns bob's requests off and alice is told so; enable turns them back on and lets
        // carol's request through.
        has(run("join alice", "join bob", "join carol", "bob /tpa toggle", "alice /tpa bob", "bob /tpa enable",
                        "carol /tpa bob", "bob /tpa disable"),
                "[bob] §6Teleport requests disabled. Use /tpa toggle to turn them back on.",
                "[alice] §cbob has teleport requests turned off.", "[bob] §aTeleport requests enabled.",
                "[bob] §6carol wants to teleport to you.");
    }

    @Test
    void settingReloadAndHelp() throws Exception {
        // Alice isn't op, so her setting change is refused and her help list leaves out reload;
        // bob's cooldown 9 must also be written to config.properties.
        String out = run("join alice", "join bob", "op bob", "alice /tpa setting cooldown 9",
                "bob /tpa setting cooldown 9", "bob /tpa setting nope 1", "alice /tpa help", "bob /tpa");
        has(out, "[alice] §cYou don't have permission to do that.", "[bob] §acooldown set to 9.",
                "[bob] §cUnknown setting or bad value. Keys: request-timeout, warmup-delay, cooldown, combat-timeout, "
                        + "max-pending, safety-enabled, safety-radius, max-hostile-mobs, cancel-on-move, "
                        + "cancel-on-damage, require-permission",
                "[alice] §e/tpa toggle - Turn incoming requests on or off",
                "[bob] §e/tpa reload - Reload config and messages (admin)");
        assertFalse(out.contains("[alice] §e/tpa reload"), out);
        assertTrue(Files.readString(DIR.resolve("config.properties")).contains("cooldown=9"));
        // Restarts on the same directory with an empty config, then writes a messages override
        // that reload must pick up.
        start("");
        Files.writeString(DIR.resolve("messages.properties"), "reload.done=Fresh!\n");
        has(play("join alice", "op alice", "alice /tpa reload"), "[alice] §aFresh!");
    }

    @Test
    void tabCompletion() throws Exception {
        // Each tab line asks for completions of the partial command after it; after accept only
        // bob is offered, and /tpah completes to tpahere.
        has(run("join alice", "join bob", "bob /tpa alice", "tab alice /tpa ", "tab alice /tpa setting ca",
                        "tab alice /tpa accept ", "tab alice /tpah"),
                "[alice] suggestions: accept, deny, cancel, list, ignore, toggle, setting, reload, help, bob",
                "[alice] suggestions: cancel-on-move, cancel-on-damage", "[alice] suggestions: bob",
                "[alice] suggestions: tpahere");
    }

    @Test
    void expiry() throws Exception {
        // The first steps go straight to the server rather than through a script, and the real
        // 10.1s sleep outlasts the 10s timeout, so the clock drives expiry; the later wait 1 is
        // where both expiry messages appear.
        start("request-timeout=10");
        server.join("alice", 0, 64, 0, null);
        server.join("bob", 0, 64, 0, null);
        server.command("alice", "tpa bob");
        Thread.sleep(10_100);
        has(play("wait 1"), "[alice] §7Your request to bob expired.", "[bob] §7The request from alice expired.");
    }

    @Test
    void combatDamageAndLogout() throws Exception {
        // Carol is accepted and then hurt, so her warm-up is cancelled and she stays at x 0; carol
        // hitting alice puts alice in PvP combat, which blocks her own request.
        has(run("join alice", "join bob 100 64 100", "join carol", "carol /tpa bob", "bob /tpa accept",
                        "hurt carol", "hit carol alice", "alice /tpa bob", "wait 4"),
                "[alice] §cYou can't teleport for 15s after PvP.", "[carol] §cYou took damage - teleport cancelled.",
                "[bob] §ccarol cancelled the teleport.");
        assertEquals(0, x("carol"));
        // Bob quits after alice's request, which leaves alice nothing pending, and bob finds none
        // either when he joins again.
        has(run("join alice", "join bob", "alice /tpa bob", "quit bob", "alice /tpa list", "join bob",
                "bob /tpa list"), "[alice] §7You don't have any pending requests.",
                "[bob] §7You don't have any pending requests.");
    }

    @Test
    void teleportRefusedNextToLava() throws Exception {
        // Lava one block east of bob's spot and one below it makes the safety check refuse the
        // accepted teleport, so alice stays at x 0.
        has(run("join alice", "join bob 100 64 100", "block 101 63 100 lava", "alice /tpa bob", "bob /tpa accept",
                        "wait 3"),
                "[alice] §cThere's something dangerous near that spot.",
                "[bob] §cTeleport blocked - your spot isn't safe for alice.");
        assertEquals(0, x("alice"));
    }
}
