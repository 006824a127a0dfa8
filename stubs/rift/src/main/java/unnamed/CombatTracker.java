package unnamed;

/** Stand-in: who last hurt an entity (1.13), forgotten 100 ticks after the last damage. */
public class CombatTracker {
    afa attacker;
    int idle;

    /** getBestAttacker */
    public afa c() { return idle > 100 ? null : attacker; }
}
