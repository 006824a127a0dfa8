package unnamed;

import java.util.UUID;

/** Stand-in: a living entity (1.13): world, x y z (q r s), yaw and pitch (w x), hurt time (aB). */
public class afa {
    public td world;
    public double q, r, s;
    public float w, x;
    public int aB;
    private final UUID id;
    private final CombatTracker tracker = new CombatTracker();

    public afa(UUID id) { this.id = id; }

    /** getUniqueID */
    public UUID bt() { return id; }

    /** getCombatTracker */
    public CombatTracker cu() { return tracker; }

    /** Takes damage from attacker (null for none). */
    public void hurtBy(afa attacker) {
        aB = 10;
        if (attacker != null) tracker.attacker = attacker;
        tracker.idle = 0;
    }

    public void tick() {
        if (aB > 0) aB--;
        tracker.idle++;
    }
}
