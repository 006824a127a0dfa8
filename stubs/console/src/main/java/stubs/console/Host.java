package stubs.console;

import java.util.List;

/**
 * What a stand-in server does for each console line, through its own platform's classes.
 * A line whose method a host leaves out prints {@code ? LINE}.
 */
public interface Host {

    /** A player joins at x y z; world is null for the first world. */
    default void join(String name, double x, double y, double z, String world) {
        throw new UnsupportedOperationException();
    }

    /** A player joins a proxy, on the named backend. */
    default void joinServer(String name, String server) {
        throw new UnsupportedOperationException();
    }

    default void op(String name) {
        throw new UnsupportedOperationException();
    }

    /** The player runs a command; line is the command without its slash, e.g. "tpa bob". */
    void command(String name, String line);

    /** Completion of a command line without its slash; a trailing space completes the next word. */
    default List<String> tab(String name, String line) {
        throw new UnsupportedOperationException();
    }

    default void move(String name, double x, double y, double z) {
        throw new UnsupportedOperationException();
    }

    default void hit(String attacker, String victim) {
        throw new UnsupportedOperationException();
    }

    default void hurt(String name) {
        throw new UnsupportedOperationException();
    }

    /** The block becomes type: air, stone, lava or fire. */
    default void block(int x, int y, int z, String type, String world) {
        throw new UnsupportedOperationException();
    }

    default void mob(double x, double y, double z, String world) {
        throw new UnsupportedOperationException();
    }

    void quit(String name);

    /** One server tick (50 ms of game time). */
    default void tick() {
    }

    /** The server stops through its shutdown path. */
    void stop();
}
