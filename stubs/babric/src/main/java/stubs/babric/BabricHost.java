package stubs.babric;

import net.minecraft.class_11;
import net.minecraft.class_146;
import net.minecraft.class_17;
import net.minecraft.class_57;
import net.minecraft.class_69;
import net.minecraft.class_73;
import net.minecraft.server.MinecraftServer;

import stubs.console.Console;
import stubs.console.Host;

/** Stand-in: the Babric server's console; each line goes through the game's own classes. */
public class BabricHost implements Host {
    private final MinecraftServer server = new MinecraftServer();
    private final Thread thread = new Thread(server, "Server thread");

    public BabricHost() {
        thread.start();
    }

    public static void main(String[] args) {
        Console.run(new BabricHost());
    }

    /** A player's place, for tests. */
    public double[] position(String name) {
        class_69 p = player(name);
        return new double[] {p.field_1600, p.field_1601, p.field_1602, p.field_529};
    }

    private class_69 player(String name) {
        for (class_69 p : server.field_2842.field_578) if (p.field_528.equals(name)) return p;
        throw new IllegalArgumentException(name);
    }

    private class_73 world(String key) {
        class_73 world = server.method_2157(key == null ? 0 : Integer.parseInt(key));
        if (world == null) throw new IllegalArgumentException(key);
        return world;
    }

    @Override
    public void join(String name, double x, double y, double z, String key) {
        server.execute(() -> {
            class_69 p = new class_69(name);
            p.field_255 = new class_11(server, p);
            p.field_529 = key == null ? 0 : Integer.parseInt(key);
            p.field_1596 = world(key);
            p.method_1341(x, y, z, 0, 0);
            p.field_1596.entities.add(p);
            server.field_2842.field_578.add(p);
        });
    }

    @Override
    public void op(String name) {
        server.execute(() -> server.field_2842.ops.add(name.toLowerCase()));
    }

    @Override
    public void command(String name, String line) {
        server.execute(() -> player(name).field_255.method_836("/" + line));
    }

    @Override
    public void move(String name, double x, double y, double z) {
        server.execute(() -> {
            class_69 p = player(name);
            p.method_1341(x, y, z, p.field_1606, p.field_1607);
        });
    }

    @Override
    public void hit(String attacker, String victim) {
        server.execute(() -> player(victim).method_1355(player(attacker), 1));
    }

    @Override
    public void hurt(String name) {
        server.execute(() -> player(name).method_1355(null, 1));
    }

    @Override
    public void block(int x, int y, int z, String type, String key) {
        int id;
        switch (type) {
            case "air": id = 0; break;
            case "stone": id = class_17.STONE.field_1915; break;
            case "lava": id = class_17.field_1825.field_1915; break;
            case "fire": id = class_17.field_1892.field_1915; break;
            default: throw new IllegalArgumentException(type);
        }
        server.execute(() -> world(key).setBlock(x, y, z, id));
    }

    @Override
    public void mob(double x, double y, double z, String key) {
        server.execute(() -> {
            class_57 mob = new class_146();
            mob.field_1596 = world(key);
            mob.method_1341(x, y, z, 0, 0);
            mob.field_1596.entities.add(mob);
        });
    }

    @Override
    public void quit(String name) {
        server.execute(() -> {
            class_69 p = player(name);
            server.field_2842.field_578.remove(p);
            p.field_1596.entities.remove(p);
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
