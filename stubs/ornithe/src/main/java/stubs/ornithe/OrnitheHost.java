package stubs.ornithe;

import java.util.function.BiConsumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.unmapped.C_10632057;
import net.minecraft.unmapped.C_12192847;
import net.minecraft.unmapped.C_32594356;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_47185453;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_53524147;
import net.minecraft.unmapped.C_70668269;
import net.minecraft.unmapped.C_81592558;
import net.minecraft.unmapped.C_83334639;
import net.minecraft.unmapped.C_99660737;
import net.ornithemc.osl.networking.api.server.ServerConnectionEvents;

import stubs.console.Console;
import stubs.console.Host;

/** Stand-in: the Ornithe server's console; each line goes through the game's own classes. */
public class OrnitheHost implements Host {
    private final MinecraftServer server = new MinecraftServer();
    private final Thread thread = new Thread(server, "Server thread");

    public OrnitheHost() {
        thread.start();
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

    private static void place(C_42232651 e, C_70668269 world, double x, double y, double z) {
        e.world = world;
        e.f_78826675 = x;
        e.f_31030949 = y;
        e.f_97691941 = z;
        world.entities.add(e);
    }

    @Override
    public void join(String name, double x, double y, double z, String key) {
        server.execute(() -> {
            C_49202226 p = new C_49202226(name);
            p.handler = new C_99660737(server, p);
            place(p, world(key), x, y, z);
            server.m_49852985().f_62748363.add(p);
        });
    }

    @Override
    public void op(String name) {
        server.execute(() -> server.m_49852985().ops.add(name.toLowerCase()));
    }

    @Override
    public void command(String name, String line) {
        server.execute(() -> player(name).handler.m_21987675(new C_47185453("/" + line)));
    }

    @Override
    public void move(String name, double x, double y, double z) {
        server.execute(() -> {
            C_49202226 p = player(name);
            p.f_78826675 = x;
            p.f_31030949 = y;
            p.f_97691941 = z;
        });
    }

    @Override
    public void hit(String attacker, String victim) {
        server.execute(() -> {
            C_49202226 a = player(attacker);
            player(victim).m_40469716(new C_83334639(a, a), 1);
        });
    }

    @Override
    public void hurt(String name) {
        server.execute(() -> player(name).m_40469716(new C_83334639(null, null), 1));
    }

    @Override
    public void block(int x, int y, int z, String type, String key) {
        C_81592558 block;
        switch (type) {
            case "air": block = C_53524147.AIR; break;
            case "stone": block = C_53524147.STONE; break;
            case "lava": block = C_53524147.f_01150505; break;
            case "fire": block = C_53524147.f_31212988; break;
            default: throw new IllegalArgumentException(type);
        }
        server.execute(() -> world(key).setBlock(new C_32594356(x, y, z), block));
    }

    @Override
    public void mob(double x, double y, double z, String key) {
        server.execute(() -> place(new C_12192847(), world(key), x, y, z));
    }

    @Override
    public void quit(String name) {
        server.execute(() -> {
            C_49202226 p = player(name);
            for (BiConsumer<MinecraftServer, C_49202226> listener : ServerConnectionEvents.DISCONNECT.listeners) {
                listener.accept(server, p);
            }
            server.m_49852985().f_62748363.remove(p);
            p.world.entities.remove(p);
        });
    }

    @Override
    public void tick() {
        server.execute(server::tick);
    }

    @Override
    public void stop() {
        server.execute(() -> server.running = false);
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
