package unnamed;

/** Stand-in: the game's blocks (1.13): air, stone, lava (C), fire (ch). */
public class bct {
    public static final Block AIR = new Block(false), STONE = new Block(true), C = new Block(false), ch = new Block(false);
}
