package unnamed;

/** Stand-in: a command's source (1.13), here always a player. */
public class bu {
    private final tf player;

    public bu(tf player) { this.player = player; }

    public tf asPlayer() { return player; }
}
