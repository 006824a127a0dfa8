package dev.velroren.tpa;

import java.util.UUID;

/** One pending teleport request, created when {@code sender} runs the command. */
public final class TpaRequest {
	private final UUID sender;
	private final UUID target;
	private final boolean here;
	private final long createdAt;

	public TpaRequest(UUID sender, UUID target, boolean here, long createdAt) {
		this.sender = sender;
		this.target = target;
		this.here = here;
		this.createdAt = createdAt;
	}

	public UUID sender() {
		return sender;
	}

	public UUID target() {
		return target;
	}

	public boolean here() {
		return here;
	}

	/** The player who actually moves. */
	public UUID traveler() {
		// For a "here" request the target moves to the sender; otherwise the sender moves to the
		// target.
		return here ? target : sender;
	}

	/** Where the traveler ends up. */
	public UUID destination() {
		return here ? sender : target;
	}

	/**
	 * Any UUID that is not the sender yields the target, so callers should pass a party to the
	 * request.
	 */
	public UUID other(UUID who) {
		return who.equals(sender) ? target : sender;
	}

	public boolean involves(UUID uuid) {
		return sender.equals(uuid) || target.equals(uuid);
	}

	/** Whole seconds left before expiry, rounded up; 0 once expired. */
	public long secondsLeft(long timeoutMs, long now) {
		long left = timeoutMs - (now - createdAt);
		// With a 30000 ms timeout and 29001 ms elapsed, 999 ms are left, shown as 1 second.
		return left <= 0 ? 0 : (left + 999) / 1000;
	}

	public boolean isExpired(long timeoutMs, long now) {
		// Strictly greater, so a request is still live at exactly the timeout.
		return now - createdAt > timeoutMs;
	}
}
