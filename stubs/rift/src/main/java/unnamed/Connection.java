package unnamed;

/** Stand-in: a player's connection (1.13), which moves the player within its world. */
public class Connection {
    private final tf player;

    public Connection(tf player) { this.player = player; }

    public void setPlayerLocation(double x, double y, double z, float yaw, float pitch) {
        player.q = x;
        player.r = y;
        player.s = z;
        player.w = yaw;
        player.x = pitch;
    }
}
