package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: the server's online players (1.13). */
public class PlayerList {
    public final List<tf> players = new ArrayList<>();

    public List<tf> v() { return players; }
}
