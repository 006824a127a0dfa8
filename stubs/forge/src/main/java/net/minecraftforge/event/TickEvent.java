package net.minecraftforge.event;

/** Stand-in: fired at the START and the END of each tick. */
public class TickEvent {
    public enum Phase { START, END }
    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) { super(phase); }
    }
}
