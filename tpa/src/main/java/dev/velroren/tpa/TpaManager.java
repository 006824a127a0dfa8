/*
 * Keeps all teleport-request state in memory, keyed by player UUID, and reaches the game only
 * through the Adapter. Commands create requests that sit in two matching maps: one list per target
 * and at most one outgoing request per sender. Accepting a request removes it from both maps and
 * starts a warm-up, or teleports at once when there is no delay. tick() then counts warm-ups down
 * and expires old requests once per second. Cooldowns and combat tags are absolute timestamps that
 * are cleared lazily when read, and player preferences are loaded from disk on first use and saved
 * whenever they change.
 */
package dev.velroren.tpa;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Platform-agnostic TPA core: requests, warm-up, combat tagging, cooldowns,
 * limits, per-player preferences, commands and chat feedback all live here.
 * Platforms wrap it: call {@link #init()} once, forward commands (both typed
 * and suggestions) via {@link #command}/{@link #suggest}, call {@link #tick}
 * once per 50 ms, and report gameplay events via the gameplay methods.
 */
public class TpaManager {
	/**
	 * Every side effect goes through this adapter: name and UUID lookups, online checks,
	 * locations, teleports, permission checks and chat.
	 */
	private final Adapter adapter;

	// Loaded in init(); a player-facing setting change saves the file at once.
	private final TpaConfig config = new TpaConfig();
	private final Messages messages = new Messages();

	/**
	 * Requests are appended in arrival order, so the newest is last; removePending drops a list
	 * once it empties.
	 */
	private final Map<UUID, List<TpaRequest>> pendingByTarget = new HashMap<>();
	/**
	 * Each sender has at most one outgoing request, because request() refuses a second one. Every
	 * entry here also sits in its target's list, and removeRequest and expireRequests keep the two
	 * maps in step.
	 */
	private final Map<UUID, TpaRequest> outgoingBySender = new HashMap<>();
	/**
	 * Holds absolute expiry times in now() milliseconds; remainingSeconds deletes an entry once it
	 * has passed.
	 */
	private final Map<UUID, Long> cooldowns = new HashMap<>();
	/**
	 * Uses the same timestamp scheme as cooldowns; markCombat writes the same value for both
	 * fighters.
	 */
	private final Map<UUID, Long> combatUntil = new HashMap<>();
	/**
	 * Keyed by the traveler, so each traveler has at most one warm-up; a new one replaces the old
	 * one.
	 */
	private final Map<UUID, Warmup> warmups = new HashMap<>();
	/**
	 * Loaded lazily by getPrefs and evicted in playerLeft after a save.
	 */
	private final Map<UUID, PlayerPrefs> playerPrefs = new HashMap<>();

	/**
	 * Stays null until init(); prefsFile and setting() resolve paths against it, so both need
	 * init() to have run.
	 */
	private Path dataDir;
	private int ticks;

	public TpaManager(Adapter adapter) {
		this.adapter = adapter;
	}

	/** Live view of the settings, for platforms that read them at runtime. */
	public TpaConfig config() {
		return config;
	}

	/** Clock for timers; overridable. */
	protected long now() {
		// Every timer stamp and comparison reads this one method, so replacing it moves all timers
		// together.
		return System.currentTimeMillis();
	}

	// --- Lifecycle ------------------------------------------------------

	/** Loads settings and language files from the adapter's data directory. */
	public void init() {
		// dataDir is set before anything loads, because prefs paths and later saves all resolve
		// against it.
		dataDir = adapter.dataDir();
		config.load(dataDir.resolve("config.properties"));
		messages.load(dataDir.resolve("messages.properties"));
	}

	/** Persists configuration and unsaved player preferences on shutdown. */
	public void shutdown() {
		if (dataDir == null) {
			return;
		}
		config.save(dataDir.resolve("config.properties"));
		for (Map.Entry<UUID, PlayerPrefs> entry : playerPrefs.entrySet()) {
			entry.getValue().saveIfDirty(prefsFile(entry.getKey()));
		}
	}

	/** Call once per 50 ms tick. Drives expiry checks and warm-up logic once every 20 calls. */
	public void tick() {
		// Work runs on every 20th call; at 50 ms per call that is once per second. Each warm-up
		// step therefore lasts about one second.
		if (++ticks % 20 != 0) {
			return;
		}
		expireRequests();
		tickWarmups();
	}

	// --- Commands -------------------------------------------------------

	public void command(UUID sender, String line) {
		TpaCommand.run(this, sender, TpaCommand.split(line));
	}

	public List<String> suggest(UUID sender, String line) {
		return TpaCommand.suggest(this, sender, TpaCommand.split(line));
	}

	/**
	 * The checks run in a fixed order: permission, the sender's combat tag, the target being
	 * online, not self, cooldown, an existing outgoing request, the target's toggle, ignore, then
	 * the pending limit. Each failing check tells the sender why and stops.
	 */
	public void request(UUID sender, String targetName, boolean here) {
		String perm = here ? "yeths.tpa.here" : "yeths.tpa.use";
		if (!checkPermission(sender, perm)) {
			return;
		}
		if (inCombat(sender)) {
			return;
		}
		UUID target = adapter.playerUuid(targetName);
		if (target == null || !adapter.isOnline(target)) {
			send(sender, ChatColor.RED, "player.offline");
			return;
		}
		if (sender.equals(target)) {
			send(sender, ChatColor.RED, "request.self");
			return;
		}
		if (!hasPermission(sender, "yeths.tpa.bypass.cooldown")) {
			// Gives whole seconds rounded up, so 1.5 s left is shown as 2.
			long left = remainingSeconds(cooldowns, sender);
			if (left > 0) {
				send(sender, ChatColor.RED, "cooldown", "seconds", left);
				return;
			}
		}
		if (outgoingBySender.containsKey(sender)) {
			send(sender, ChatColor.RED, "request.outgoing");
			return;
		}
		String targetDisplay = adapter.playerName(target);
		PlayerPrefs prefs = getPrefs(target);
		// getPrefs may read the target's prefs file from disk here the first time.
		if (!prefs.isEnabled()) {
			send(sender, ChatColor.RED, "request.disabled", "player", targetDisplay);
			return;
		}
		if (prefs.isIgnoring(sender)) {
			// Ignored senders are told it was sent, so they cannot tell they
			// are ignored; only the target never sees the request.
			send(sender, ChatColor.GOLD, here ? "request.sent-here" : "request.sent", "player", targetDisplay);
			// The cooldown is still charged, so an ignored sender's next attempt behaves exactly
			// as after a real request.
			cooldowns.put(sender, now() + config.cooldownMs());
			return;
		}
		List<TpaRequest> incoming = pendingByTarget.get(target);
		// For example, with maxPending 3 and three requests already queued for the target, a
		// fourth sender is refused.
		if (incoming != null && incoming.size() >= config.maxPending()) {
			send(sender, ChatColor.RED, "request.too-many", "player", targetDisplay);
			return;
		}
		if (incoming == null) {
			incoming = new ArrayList<>();
			pendingByTarget.put(target, incoming);
		}
		TpaRequest req = new TpaRequest(sender, target, here, now());
		// The request goes into both maps together; removal must also touch both, which
		// removeRequest does.
		outgoingBySender.put(sender, req);
		incoming.add(req);
		cooldowns.put(sender, now() + config.cooldownMs());

		String senderName = adapter.playerName(sender);
		send(sender, ChatColor.GOLD, here ? "request.sent-here" : "request.sent", "player", targetDisplay);
		send(target, ChatColor.GOLD, here ? "request.received-here" : "request.received", "player", senderName);
		// Adds the clickable accept and deny actions for the target, with a hint that names the
		// sender and the timeout.
		adapter.sendRequestActions(target, senderName,
				messages.get("request.hint", "player", senderName, "seconds", config.requestTimeout()));
	}

	public void accept(UUID target, String senderName) {
		if (!checkPermission(target, "yeths.tpa.accept")) {
			return;
		}
		TpaRequest req = findRequest(target, senderName);
		if (req == null) {
			return;
		}
		UUID sender = req.sender();
		String senderDisplay = adapter.playerName(sender);
		// inCombat messages the target itself, so no second message is needed on this return.
		if (inCombat(target)) {
			return;
		}
		// The sender's tag is checked without messaging the sender; only the accepting target is
		// told who is blocked.
		if (combatRemaining(sender) > 0 && !hasPermission(sender, "yeths.tpa.bypass.combat")) {
			send(target, ChatColor.RED, "combat.blocked-other", "player", senderDisplay);
			return;
		}
		// The request leaves the pending maps before the warm-up starts, so it can't be accepted
		// twice.
		removeRequest(req);
		send(target, ChatColor.GREEN, "accept.target", "player", senderDisplay);
		send(sender, ChatColor.GREEN, "accept.sender", "player", adapter.playerName(target));
		beginWarmup(req);
	}

	public void deny(UUID target, String senderName) {
		if (!checkPermission(target, "yeths.tpa.deny")) {
			return;
		}
		TpaRequest req = findRequest(target, senderName);
		if (req == null) {
			return;
		}
		removeRequest(req);
		send(target, ChatColor.GOLD, "request.denied", "player", adapter.playerName(req.sender()));
		if (adapter.isOnline(req.sender())) {
			send(req.sender(), ChatColor.RED, "request.denied-other", "player", adapter.playerName(target));
		}
	}

	public void cancel(UUID sender) {
		if (!checkPermission(sender, "yeths.tpa.cancel")) {
			return;
		}
		TpaRequest out = outgoingBySender.get(sender);
		if (out != null) {
			removeRequest(out);
			send(sender, ChatColor.GOLD, "request.cancelled");
			if (adapter.isOnline(out.target())) {
				send(out.target(), ChatColor.GRAY, "request.cancelled-other", "player", adapter.playerName(sender));
			}
			return;
		}
		// With no outgoing request, a running warm-up on either side is cancelled instead. The
		// method returns right after the removal, so the iteration never continues past it.
		for (Warmup warmup : warmups.values()) {
			if (warmup.request.involves(sender)) {
				warmups.remove(warmup.request.traveler());
				send(sender, ChatColor.GOLD, "warmup.cancelled");
				UUID other = warmup.request.other(sender);
				if (adapter.isOnline(other)) {
					send(other, ChatColor.GRAY, "warmup.cancelled-other", "player", adapter.playerName(sender));
				}
				return;
			}
		}
		send(sender, ChatColor.RED, "nothing-to-cancel");
	}

	public void list(UUID sender) {
		if (!checkPermission(sender, "yeths.tpa.list")) {
			return;
		}
		List<TpaRequest> incoming = pendingByTarget.get(sender);
		TpaRequest out = outgoingBySender.get(sender);
		if ((incoming == null || incoming.isEmpty()) && out == null) {
			send(sender, ChatColor.GRAY, "request.none");
			return;
		}
		long timeoutMs = config.requestTimeoutMs();
		if (incoming != null && !incoming.isEmpty()) {
			send(sender, ChatColor.GOLD, "request.list-header", "n", incoming.size());
			// Walks backwards so the newest request is listed first, matching what accept with no
			// name picks.
			for (int i = incoming.size() - 1; i >= 0; i--) {
				TpaRequest req = incoming.get(i);
				send(sender, ChatColor.YELLOW, "request.list-entry",
						"player", adapter.playerName(req.sender()),
						"kind", messages.get(req.here() ? "request.kind-here" : "request.kind-to"),
						"seconds", req.secondsLeft(timeoutMs, now()));
			}
		}
		if (out != null) {
			send(sender, ChatColor.GRAY, "request.list-outgoing",
					"player", adapter.playerName(out.target()),
					"seconds", out.secondsLeft(timeoutMs, now()));
		}
	}

	public void ignore(UUID player, String targetName) {
		if (!checkPermission(player, "yeths.tpa.ignore")) {
			return;
		}
		UUID target = adapter.playerUuid(targetName);
		if (target == null) {
			send(player, ChatColor.RED, "player.not-found");
			return;
		}
		String targetDisplay = adapter.playerName(target);
		PlayerPrefs prefs = getPrefs(player);
		// toggleIgnore returns the new state: true means the target is now ignored. The file is
		// written at once, not only at shutdown.
		boolean nowIgnored = prefs.toggleIgnore(target);
		prefs.saveIfDirty(prefsFile(player));
		send(player, ChatColor.GOLD, nowIgnored ? "ignore.on" : "ignore.off", "player", targetDisplay);
	}

	public void toggle(UUID player) {
		// Permission is checked inside setEnabled, so a denied toggle changes nothing.
		setEnabled(player, !getPrefs(player).isEnabled());
	}

	public void setEnabled(UUID player, boolean enabled) {
		if (!checkPermission(player, "yeths.tpa.toggle")) {
			return;
		}
		PlayerPrefs prefs = getPrefs(player);
		prefs.setEnabled(enabled);
		prefs.saveIfDirty(prefsFile(player));
		send(player, enabled ? ChatColor.GREEN : ChatColor.GOLD, enabled ? "toggle.on" : "toggle.off");
	}

	public void setting(UUID player, String key, String value) {
		if (!checkPermission(player, "yeths.tpa.settings")) {
			return;
		}
		// Has three modes: no key lists every setting, a key with no value shows that setting, and
		// a key with a value sets it.
		if (key == null) {
			for (String name : config.keyNames()) {
				send(player, ChatColor.YELLOW, "setting.entry", "key", name, "value", config.get(name));
			}
			return;
		}
		if (value == null) {
			String current = config.get(key);
			if (current != null) {
				send(player, ChatColor.YELLOW, "setting.entry", "key", key, "value", current);
			} else {
				send(player, ChatColor.RED, "setting.invalid", "keys", String.join(", ", config.keyNames()));
			}
			return;
		}
		// A failed set, from an unknown key or a rejected value, leaves the file unsaved and lists
		// the valid keys.
		if (config.set(key, value)) {
			config.save(dataDir.resolve("config.properties"));
			send(player, ChatColor.GREEN, "setting.updated", "key", key, "value", config.get(key));
		} else {
			send(player, ChatColor.RED, "setting.invalid", "keys", String.join(", ", config.keyNames()));
		}
	}

	public void reload(UUID sender) {
		if (!checkPermission(sender, "yeths.tpa.reload")) {
			return;
		}
		// Only re-reads the config and message files; pending requests, timers, warm-ups and
		// cached prefs stay as they are.
		init();
		send(sender, ChatColor.GREEN, "reload.done");
	}

	public void help(UUID sender) {
		send(sender, ChatColor.GOLD, "help.header");
		for (String line : new String[] { "tpa", "here", "accept", "deny", "cancel", "list", "ignore", "toggle" }) {
			send(sender, ChatColor.YELLOW, "help." + line);
		}
		// Calls the adapter directly, so players without the permission get no no-permission
		// message, just a shorter help.
		if (adapter.hasPermission(sender, "yeths.tpa.settings")) {
			send(sender, ChatColor.YELLOW, "help.setting");
			send(sender, ChatColor.YELLOW, "help.reload");
		}
	}

	public void usage(UUID sender, String usage) {
		send(sender, ChatColor.RED, usage);
	}

	// --- Gameplay notifications from the platform -----------------------

	/**
	 * Two players just hit each other. Both enter combat together, and a
	 * warm-up involving either of them is broken.
	 */
	public void markCombat(UUID player, UUID opponent) {
		// A combat timeout of zero or less turns combat tagging off, so neither player is tagged
		// and no warm-up is interrupted.
		if (player == null || opponent == null || player.equals(opponent) || config.combatTimeoutMs() <= 0) {
			return;
		}
		long until = now() + config.combatTimeoutMs();
		combatUntil.put(player, until);
		combatUntil.put(opponent, until);
		interruptWarmups(player, "warmup.damaged");
		interruptWarmups(opponent, "warmup.damaged");
	}

	/**
	 * A player took damage. Cancels a warm-up involving them when
	 * cancel-on-damage is enabled.
	 */
	public void playerDamaged(UUID player) {
		if (config.cancelOnDamage()) {
			interruptWarmups(player, "warmup.damaged");
		}
	}

	public void playerLeft(UUID uuid) {
		// Clears the leaving player as a sender, then as a target, freeing each of their senders'
		// outgoing slot so those senders can send again.
		TpaRequest out = outgoingBySender.remove(uuid);
		if (out != null) {
			removePending(out);
		}
		List<TpaRequest> incoming = pendingByTarget.remove(uuid);
		if (incoming != null) {
			for (TpaRequest req : incoming) {
				outgoingBySender.remove(req.sender());
			}
		}
		// Uses the iterator's own remove because this loop changes the map while walking it.
		Iterator<Warmup> it = warmups.values().iterator();
		while (it.hasNext()) {
			Warmup warmup = it.next();
			if (warmup.request.involves(uuid)) {
				it.remove();
				UUID other = warmup.request.other(uuid);
				if (adapter.isOnline(other)) {
					send(other, ChatColor.RED, "warmup.left");
				}
			}
		}
		// Preferences must outlive the session: drop the cache but persist first.
		PlayerPrefs prefs = playerPrefs.remove(uuid);
		// The file is written before the cached prefs are discarded, so a later getPrefs reloads
		// the saved state.
		if (prefs != null) {
			prefs.saveIfDirty(prefsFile(uuid));
		}
		// Combat and cooldown timers are dropped, so rejoining clears both.
		combatUntil.remove(uuid);
		cooldowns.remove(uuid);
	}

	// --- Suggestion helpers ---------------------------------------------

	public Collection<String> otherPlayerNames(UUID player) {
		List<String> names = new ArrayList<>();
		String self = adapter.playerName(player);
		for (String name : adapter.onlinePlayerNames()) {
			// Compares against the player's display name, so only that exact name is left out.
			if (!name.equals(self)) {
				names.add(name);
			}
		}
		return names;
	}

	public Collection<String> pendingSenderNames(UUID player) {
		List<String> names = new ArrayList<>();
		List<TpaRequest> incoming = pendingByTarget.get(player);
		if (incoming != null) {
			for (TpaRequest req : incoming) {
				names.add(adapter.playerName(req.sender()));
			}
		}
		return names;
	}

	// --- Internals ------------------------------------------------------

	/**
	 * Finds the request {@code target} should act on: the newest pending one
	 * ({@code senderName == null}) or the one from a specific player.
	 */
	private TpaRequest findRequest(UUID target, String senderName) {
		List<TpaRequest> incoming = pendingByTarget.get(target);
		if (incoming == null || incoming.isEmpty()) {
			send(target, ChatColor.RED, "request.none");
			return null;
		}
		// A null or empty name picks the newest request, the last in the list.
		if (senderName == null || senderName.isEmpty()) {
			return incoming.get(incoming.size() - 1);
		}
		for (int i = incoming.size() - 1; i >= 0; i--) {
			TpaRequest req = incoming.get(i);
			// Matches case-insensitively against the sender's current name, trying the newest
			// first, so a duplicate match returns the latest request.
			if (senderName.equalsIgnoreCase(adapter.playerName(req.sender()))) {
				return req;
			}
		}
		send(target, ChatColor.RED, "request.none-from", "player", senderName);
		return null;
	}

	private void removeRequest(TpaRequest req) {
		outgoingBySender.remove(req.sender());
		removePending(req);
	}

	private void removePending(TpaRequest req) {
		List<TpaRequest> incoming = pendingByTarget.get(req.target());
		if (incoming != null) {
			incoming.remove(req);
			// Removing the emptied list keeps later lookups seeing null rather than an empty list.
			if (incoming.isEmpty()) {
				pendingByTarget.remove(req.target());
			}
		}
	}

	private void expireRequests() {
		long timeoutMs = config.requestTimeoutMs();
		// Walking the outgoing map reaches every live request once, since each one is stored there
		// too.
		Iterator<TpaRequest> it = outgoingBySender.values().iterator();
		while (it.hasNext()) {
			TpaRequest req = it.next();
			if (!req.isExpired(timeoutMs, now())) {
				continue;
			}
			it.remove();
			removePending(req);
			if (adapter.isOnline(req.sender())) {
				send(req.sender(), ChatColor.GRAY, "request.expired-sender", "player", adapter.playerName(req.target()));
			}
			if (adapter.isOnline(req.target())) {
				send(req.target(), ChatColor.GRAY, "request.expired-target", "player", adapter.playerName(req.sender()));
			}
		}
	}

	// --- Warm-up --------------------------------------------------------

	private static final class Warmup {
		final TpaRequest request;
		final Location location;
		int remaining;

		Warmup(TpaRequest request, Location location, int remaining) {
			this.request = request;
			this.location = location;
			this.remaining = remaining;
		}
	}

	private void beginWarmup(TpaRequest req) {
		UUID traveler = req.traveler();
		int delay = config.warmupDelay();
		// A delay of zero or less, or the bypass permission, skips the warm-up entirely.
		if (delay <= 0 || hasPermission(traveler, "yeths.tpa.bypass.delay")) {
			teleport(req);
			return;
		}
		// This location is the reference point for the move check; without one there is nothing to
		// compare, so the teleport happens now.
		Location loc = adapter.getLocation(traveler);
		if (loc == null) {
			teleport(req);
			return;
		}
		Warmup replaced = warmups.put(traveler, new Warmup(req, loc, delay));
		// A traveler who accepts a second teleport-here request drops the first warm-up; its other
		// player is told.
		if (replaced != null && adapter.isOnline(replaced.request.other(traveler))) {
			send(replaced.request.other(traveler), ChatColor.GRAY, "warmup.cancelled-other", "player", adapter.playerName(traveler));
		}
		// Only the traveler sees the countdown; the other player is told nothing until it ends or
		// is cancelled.
		send(traveler, ChatColor.GOLD, "warmup.start", "seconds", delay);
	}

	private void tickWarmups() {
		Iterator<Map.Entry<UUID, Warmup>> it = warmups.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Warmup> entry = it.next();
			UUID traveler = entry.getKey();
			Warmup warmup = entry.getValue();
			// If either player is gone, the warm-up is dropped silently here; playerLeft already
			// notifies when it runs.
			if (!adapter.isOnline(traveler) || !adapter.isOnline(warmup.request.destination())) {
				it.remove();
				continue;
			}
			if (config.cancelOnMove()) {
				Location loc = adapter.getLocation(traveler);
				if (loc == null || !loc.world.equals(warmup.location.world)
						|| loc.distanceSq(warmup.location) > 1.0) {
					it.remove();
					send(traveler, ChatColor.RED, "warmup.moved");
					UUID other = warmup.request.other(traveler);
					if (adapter.isOnline(other)) {
						send(other, ChatColor.RED, "warmup.moved-other", "player", adapter.playerName(traveler));
					}
					continue;
				}
			}
			// Counts one per second: with a delay of 3, the passes show 2, then 1, then teleport
			// on the third.
			warmup.remaining--;
			if (warmup.remaining > 0) {
				send(traveler, ChatColor.GOLD, "warmup.countdown", "seconds", warmup.remaining);
			} else {
				it.remove();
				teleport(warmup.request);
			}
		}
	}

	private void interruptWarmups(UUID player, String reasonKey) {
		// Every matching warm-up is stopped, since several travelers may warm up toward one
		// player; the loop walks a copy so the removals are safe.
		for (Warmup warmup : new ArrayList<>(warmups.values())) {
			if (warmup.request.involves(player)) {
				warmups.remove(warmup.request.traveler());
				UUID traveler = warmup.request.traveler();
				if (adapter.isOnline(traveler)) {
					send(traveler, ChatColor.RED, reasonKey);
				}
				UUID other = warmup.request.other(traveler);
				if (adapter.isOnline(other)) {
					send(other, ChatColor.RED, "warmup.cancelled-other", "player", adapter.playerName(traveler));
				}
			}
		}
	}

	private void teleport(TpaRequest req) {
		UUID traveler = req.traveler();
		UUID destination = req.destination();
		if (!adapter.isOnline(traveler) || !adapter.isOnline(destination)) {
			// When exactly one player is offline, the one still online is told; when both are
			// gone, nobody is.
			UUID left = adapter.isOnline(traveler) ? traveler : destination;
			if (adapter.isOnline(left)) {
				send(left, ChatColor.RED, "teleport.offline");
			}
			return;
		}
		Location dest = adapter.getLocation(destination);
		// The destination is read at arrival time, not when the warm-up started, so the traveler
		// goes to where the other player is now.
		if (dest == null) {
			return;
		}
		if (!hasPermission(traveler, "yeths.tpa.bypass.safety")) {
			StringBuilder problem = new StringBuilder();
			// Returns a message key, or null when the spot passes, and fills problem with detail
			// used as the message's n value.
			String key = SafetyCheck.check(adapter, config, dest, problem);
			if (key != null) {
				send(traveler, ChatColor.RED, key, "n", problem);
				send(destination, ChatColor.RED, "teleport.unsafe-other", "player", adapter.playerName(traveler));
				return;
			}
		}
		adapter.teleport(traveler, dest);
		send(traveler, ChatColor.GREEN, "teleport.done");
		send(destination, ChatColor.GREEN, "teleport.arrived", "player", adapter.playerName(traveler));
	}

	// --- Per-player preferences -----------------------------------------

	private PlayerPrefs getPrefs(UUID uuid) {
		PlayerPrefs prefs = playerPrefs.get(uuid);
		if (prefs == null) {
			prefs = PlayerPrefs.load(prefsFile(uuid));
			playerPrefs.put(uuid, prefs);
		}
		return prefs;
	}

	private Path prefsFile(UUID uuid) {
		return dataDir.resolve("players").resolve(uuid + ".dat");
	}

	// --- Combat, cooldowns and permissions ------------------------------

	private boolean inCombat(UUID player) {
		// Players with the bypass permission are never treated as tagged, whatever combatUntil
		// holds.
		if (hasPermission(player, "yeths.tpa.bypass.combat")) {
			return false;
		}
		long left = combatRemaining(player);
		if (left <= 0) {
			return false;
		}
		send(player, ChatColor.RED, "combat.blocked", "seconds", left);
		return true;
	}

	private long combatRemaining(UUID player) {
		return remainingSeconds(combatUntil, player);
	}

	/** Seconds left on a timestamp map entry, rounded up; drops expired entries. */
	private long remainingSeconds(Map<UUID, Long> timers, UUID player) {
		Long until = timers.get(player);
		if (until == null) {
			return 0;
		}
		long millis = until - now();
		if (millis <= 0) {
			timers.remove(player);
			return 0;
		}
		// Rounds up, so 1500 ms left becomes (1500 + 999) / 1000 = 2 seconds.
		return (millis + 999) / 1000;
	}

	private boolean checkPermission(UUID player, String permission) {
		// Admin permissions never fall back to "allow everyone".
		if (!Permissions.isAdmin(permission) && !config.requirePermission()) {
			return true;
		}
		if (adapter.hasPermission(player, permission)) {
			return true;
		}
		send(player, ChatColor.RED, "no-permission");
		return false;
	}

	private boolean hasPermission(UUID player, String permission) {
		return adapter.hasPermission(player, permission);
	}

	private void send(UUID player, ChatColor color, String key, Object... vars) {
		// Vars are passed straight to messages.get as name and value pairs, so their order
		// matters.
		adapter.sendMessage(player, messages.get(key, vars), color);
	}
}
