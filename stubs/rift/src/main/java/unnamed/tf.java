package unnamed;

import java.util.UUID;
import stubs.console.Console;

/** Stand-in: a player on the server (1.13); its chat prints to the console. */
public class tf extends afa {
    private final String name;
    public final Connection connection = new Connection(this);
    /** 4 for an operator. */
    public int permissionLevel;

    public tf(UUID id, String name) {
        super(id);
        this.name = name;
    }

    public iq getName() { return new iq(name); }

    public void sendMessage(iq text) { Console.chat(name, text.getString()); }

    public void teleport(td world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        connection.setPlayerLocation(x, y, z, yaw, pitch);
    }

    public boolean hasPermissionLevel(int level) { return permissionLevel >= level; }
}
