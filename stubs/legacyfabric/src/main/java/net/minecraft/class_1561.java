package net.minecraft;

/** Stand-in: a living entity's damage tracker (DamageTracker). */
public class class_1561 {
    private class_1699 attacker;
    private int ticksSince = Integer.MAX_VALUE;

    /** Records damage, from an attacker or (null) from no one. */
    public void onDamage(class_1699 attacker) {
        this.attacker = attacker;
        ticksSince = 0;
    }

    public void tick() { if (ticksSince < Integer.MAX_VALUE) ticksSince++; }

    /** Ticks since the last damage. */
    public int method_10916() { return ticksSince; }

    /** Who dealt the last damage, or null. */
    public class_1699 method_6077() { return attacker; }
}
