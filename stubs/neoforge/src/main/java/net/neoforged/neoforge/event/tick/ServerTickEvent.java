// Stand-in: server tick events; Post fires after each tick's work.
package net.neoforged.neoforge.event.tick;

public abstract class ServerTickEvent {
    public static class Post extends ServerTickEvent {
    }
}
