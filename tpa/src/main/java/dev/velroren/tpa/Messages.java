/*
 * Holds every player-facing text as a key-to-template map, with built-in defaults that a UTF-8
 * properties file may override. The static block fills one ordered defaults table, and each
 * instance copies it. load resets to the defaults, then overlays only file values whose keys
 * already exist, and writes a fresh file when none is there. get looks a key up, substitutes
 * placeholder name/value pairs, then turns every & into §.
 */
package dev.velroren.tpa;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * All player-facing text. Every key has a default below; a messages file can
 * override any of them. Placeholders are {@code {name}}; color codes use
 * {@code &} and are translated at render time.
 */
public class Messages {

    /**
     * Insertion order is kept so the written file lists keys in the order of the static block; the
     * key set also decides which file entries load accepts.
     */
    private static final Map<String, String> defaults = new LinkedHashMap<>();

    static {
        addDefault("help.header", "--- Quill's TPA ---");
        addDefault("help.tpa", "/tpa <player> - Ask to teleport to someone");
        addDefault("help.here", "/tpa <player> here - Ask someone to teleport to you");
        addDefault("help.accept", "/tpa accept [player] - Accept a request");
        addDefault("help.deny", "/tpa deny [player] - Deny a request");
        addDefault("help.cancel", "/tpa cancel - Cancel your request or teleport");
        addDefault("help.list", "/tpa list - Show pending requests");
        addDefault("help.ignore", "/tpa ignore <player> - Ignore/unignore someone");
        addDefault("help.toggle", "/tpa toggle - Turn incoming requests on or off");
        addDefault("help.setting", "/tpa setting [key] [value] - Server settings (admin)");
        addDefault("help.reload", "/tpa reload - Reload config and messages (admin)");

        // Placeholder names inside these templates must match the names callers pass to get, since
        // only exact {name} matches are replaced; an unmatched placeholder stays in the text as
        // is.
        addDefault("request.sent", "Sent a teleport request to {player}.");
        addDefault("request.sent-here", "Asked {player} to teleport to you.");
        addDefault("request.received", "{player} wants to teleport to you.");
        addDefault("request.received-here", "{player} wants you to teleport to them.");
        addDefault("request.hint", "Use /tpa accept {player} or /tpa deny {player}. Expires in {seconds}s.");
        addDefault("request.expired-sender", "Your request to {player} expired.");
        addDefault("request.expired-target", "The request from {player} expired.");
        addDefault("request.cancelled", "Request cancelled.");
        addDefault("request.cancelled-other", "{player} cancelled their teleport request.");
        addDefault("request.denied", "Denied the request from {player}.");
        addDefault("request.denied-other", "{player} denied your teleport request.");
        addDefault("request.none", "You don't have any pending requests.");
        addDefault("request.none-from", "No pending request from {player}.");
        addDefault("request.outgoing", "You already have an outgoing request. Use /tpa cancel first.");
        addDefault("request.too-many", "{player} has too many pending requests right now.");
        addDefault("request.self", "You can't send a request to yourself.");
        addDefault("request.disabled", "{player} has teleport requests turned off.");
        addDefault("request.list-header", "Pending requests ({n}):");
        // The two leading spaces survive a save and reload only because save escapes a leading
        // space.
        addDefault("request.list-entry", "  {player} - {kind}, {seconds}s left");
        addDefault("request.kind-to", "wants to come to you");
        addDefault("request.kind-here", "wants you to come to them");
        addDefault("request.list-outgoing", "Your request to {player}: {seconds}s left");

        addDefault("player.offline", "That player isn't online.");
        addDefault("player.not-found", "Player not found.");
        addDefault("cooldown", "Wait {seconds}s before sending another request.");
        addDefault("combat.blocked", "You can't teleport for {seconds}s after PvP.");
        addDefault("combat.blocked-other", "{player} is in combat. Try again in a few seconds.");
        addDefault("no-permission", "You don't have permission to do that.");
        addDefault("nothing-to-cancel", "Nothing to cancel.");

        addDefault("accept.sender", "{player} accepted your request!");
        addDefault("accept.target", "Accepted the request from {player}.");

        addDefault("warmup.start", "Teleporting in {seconds}s - don't move!");
        addDefault("warmup.countdown", "{seconds}...");
        addDefault("warmup.moved", "You moved - teleport cancelled.");
        addDefault("warmup.moved-other", "{player} moved - teleport cancelled.");
        addDefault("warmup.damaged", "You took damage - teleport cancelled.");
        addDefault("warmup.cancelled", "Teleport cancelled.");
        addDefault("warmup.cancelled-other", "{player} cancelled the teleport.");
        addDefault("warmup.left", "Teleport cancelled - the other player left.");
        addDefault("teleport.done", "Teleported!");
        addDefault("teleport.arrived", "{player} teleported to you.");
        addDefault("teleport.offline", "The other player went offline.");
        addDefault("teleport.unsafe-other", "Teleport blocked - your spot isn't safe for {player}.");

        addDefault("safety.suffocate", "You'd suffocate there.");
        addDefault("safety.hazard", "There's something dangerous near that spot.");
        addDefault("safety.mobs", "Too many hostile mobs nearby ({n}).");

        addDefault("ignore.on", "Now ignoring teleport requests from {player}.");
        addDefault("ignore.off", "No longer ignoring {player}.");
        addDefault("toggle.on", "Teleport requests enabled.");
        addDefault("toggle.off", "Teleport requests disabled. Use /tpa toggle to turn them back on.");

        addDefault("setting.updated", "{key} set to {value}.");
        addDefault("setting.invalid", "Unknown setting or bad value. Keys: {keys}");
        addDefault("setting.entry", "{key} = {value}");
        addDefault("reload.done", "Config and messages reloaded.");

        addDefault("usage.ignore", "Usage: /tpa ignore <player>");
        addDefault("usage.setting", "Usage: /tpa setting <key> <value>");
    }

    private static void addDefault(String key, String value) {
        defaults.put(key, value);
    }

    /**
     * Starts as a copy of the defaults, so every key renders even if load is never called.
     */
    private final Map<String, String> messages = new LinkedHashMap<>(defaults);

    /** Render a message, replacing {key} pairs then translating & colors. */
    public String get(String key, Object... args) {
        String msg = messages.get(key);
        // An unknown key renders as itself, so get("no.such") returns "no.such" rather than null.
        if (msg == null) msg = key;
        // Arguments are read as name/value pairs, and a lone trailing name is skipped: with three
        // args the loop runs only for i = 0, since 3 < 3 fails. For example get("request.hint",
        // "player", "P2", "seconds", 30) gives "Use /tpa accept P2 or /tpa deny P2. Expires in
        // 30s."
        for (int i = 0; i + 1 < args.length; i += 2) {
            // Each pair replaces all occurrences, in argument order, so a value containing a later
            // placeholder such as {seconds} is itself filled by the later pair; a null value
            // becomes the text "null".
            msg = msg.replace("{" + args[i] + "}", String.valueOf(args[i + 1]));
        }
        // Runs after substitution, so an & inside an inserted value also becomes §.
        return msg.replace('&', '§');
    }

    public void load(Path path) {
        // Re-adding the defaults first means a key removed from the file reverts to its default
        // instead of keeping an earlier override.
        messages.clear();
        messages.putAll(defaults);
        if (!Files.exists(path)) {
            // The map equals the defaults here, so the written file holds the full default set.
            save(path);
            return;
        }
        Properties props = new Properties();
        // A UTF-8 Reader lets the file hold non-Latin text; Properties.load on a raw stream would
        // decode it as ISO-8859-1.
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            props.load(r);
        } catch (IOException e) {
            // The map was already reset, so after a read failure every message falls back to its
            // default.
            return;
        }
        for (String key : props.stringPropertyNames()) {
            // Keys not in the defaults are dropped, so a misspelled key in the file has no effect.
            if (defaults.containsKey(key)) {
                messages.put(key, props.getProperty(key));
            }
        }
    }

    private void save(Path path) {
        StringBuilder sb = new StringBuilder();
        sb.append("# Quill's TPA messages. Placeholders like {player} are filled in; & colour codes work.\n");
        for (Map.Entry<String, String> entry : messages.entrySet()) {
            // Escape backslashes and newlines so a value can't corrupt the file, and a leading
            // space, which loading would otherwise strip.
            String v = entry.getValue().replace("\\", "\\\\").replace("\n", "\\n");
            // For "  {player}" the escaped first space is kept by Properties.load and the second
            // follows it, so the value reads back with both spaces.
            if (v.startsWith(" ")) v = "\\" + v;
            sb.append(entry.getKey()).append('=').append(v).append('\n');
        }
        try {
            Files.createDirectories(path.getParent());
            // A failed write is ignored; the in-memory messages still apply.
            Files.write(path, sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
