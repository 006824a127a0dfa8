package stubs.ornithe;

import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.unmapped.*;
import net.ornithemc.osl.networking.api.server.ServerConnectionEvents;

import stubs.console.Console;
import stubs.console.Host;

/** Stand-in: the Ornithe server's console; each line goes through the game's own classes. */
public class OrnitheHost implements Host {
    private static final Map<String, C_81592558> BLOCKS = Map.of("air", C_53524147.AIR, "stone", C_53524147.STONE,
            "lava", C_53524147.f_01150505, "fire", C_53524147.f_31212988);
    private final MinecraftServer server = new MinecraftServer();

    public OrnitheHost() {
        server.run();
    }

    public static void main(String[] args) {
        Console.run(new OrnitheHost());
    }

    /** A player's place, for tests. */
    public double[] position(String name) {
        C_49202226 p = player(name);
        return new double[] {p.f_78826675, p.f_31030949, p.f_97691941};
    }

    private C_49202226 player(String name) {
        C_49202226 p = server.m_49852985().m_77290284(name);
        if (p == null) throw new IllegalArgumentException(name);
        return p;
    }

    private C_70668269 world(String key) {
        C_70668269 world = server.m_66288395(C_10632057.m_15714294(key == null ? 0 : Integer.parseInt(key)));
        if (world == null) throw new IllegalArgumentException(key);
        return world;
    }

    /**
     * Joining fires no connection event, whereas OSL fires connection events as a real player
     * joins.
     */
    @Override
    public void join(String name, double x, double y, double z, String key) {
        C_49202226 p = new C_49202226(name);
        p.place(world(key), x, y, z);
        server.m_49852985().f_62748363.add(p);
    }

    @Override
    public void op(String name) {
        server.m_49852985().ops.add(name.toLowerCase());
    }

    @Override
    public void command(String name, String line) {
        player(name).handler.m_21987675(new C_47185453("/" + line));
    }

    @Override
    public void move(String name, double x, double y, double z) {
        C_49202226 p = player(name);
        p.m_46053062(p.world, x, y, z, p.f_80130373, p.f_03549461);
    }

    @Override
    public void hit(String attacker, String victim) {
        player(victim).m_40469716(new C_83334639(player(attacker), player(attacker)), 1);
    }

    @Override
    public void hurt(String name) {
        player(name).m_40469716(new C_83334639(null, null), 1);
    }

    @Override
    public void block(int x, int y, int z, String type, String key) {
        C_81592558 block = BLOCKS.get(type);
        if (block == null) throw new IllegalArgumentException(type);
        world(key).blocks.put(new C_32594356(x, y, z), block);
    }

    @Override
    public void mob(double x, double y, double z, String key) {
        new C_12192847().place(world(key), x, y, z);
    }

    @Override
    public void quit(String name) {
        C_49202226 p = player(name);
        ServerConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.accept(server, p));
        server.m_49852985().f_62748363.remove(p);
        p.world.entities.remove(p);
    }

    @Override
    public void tick() {
        server.tick();
    }

    @Override
    public void stop() {
        server.m_68213073();
    }
}
