package stubs.bta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.monster.MobMonster;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.entity.player.PlayerServer;

import stubs.console.Console;
import stubs.console.Host;

/** Stand-in: the BTA server's console; each line goes through the game's own classes. */
public class BtaHost implements Host {
    private static final Map<String, Block<?>> BLOCKS = Map.of("stone", Blocks.STONE, "lava", Blocks.FLUID_LAVA_STILL,
            "fire", Blocks.FIRE);
    private final MinecraftServer server = new MinecraftServer();
    private final Thread thread = new Thread(server, "Server thread");

    public BtaHost() {
        thread.start();
    }

    public static void main(String[] args) {
        Console.run(new BtaHost());
    }

    /** A player's place, for tests. */
    public double[] position(String name) {
        PlayerServer p = player(name);
        return new double[] {p.x, p.y, p.z, p.dimension};
    }

    /** For tests: the shooter's arrow hits the victim. */
    public void shoot(String shooter, String victim) {
        server.execute(() -> {
            ProjectileArrow arrow = new ProjectileArrow();
            arrow.owner = player(shooter);
            // The arrow is never spawned or flown and only serves as the damage source, whereas in
            // the game an arrow hurts what it strikes in flight.
            player(victim).hurt(arrow, 2, DamageType.COMBAT);
        });
    }

    private PlayerServer player(String name) {
        PlayerServer p = server.playerList.getPlayerEntity(name);
        if (p == null) throw new IllegalArgumentException(name);
        return p;
    }

    private World world(String key) {
        World world = server.getDimensionWorld(key == null ? 0 : Integer.parseInt(key));
        if (world == null) throw new IllegalArgumentException(key);
        return world;
    }

    @Override
    public void join(String name, double x, double y, double z, String key) {
        server.execute(() -> {
            PlayerServer p = new PlayerServer(server, name);
            p.dimension = key == null ? 0 : Integer.parseInt(key);
            p.place(world(key), x, y, z);
            server.playerList.playerEntities.add(p);
        });
    }

    @Override
    public void op(String name) {
        server.execute(() -> server.playerList.ops.add(name.toLowerCase()));
    }

    @Override
    public void command(String name, String line) {
        server.execute(() -> server.runCommand(player(name), line));
    }

    @Override
    public List<String> tab(String name, String line) {
        List<String> out = new ArrayList<>();
        server.execute(() -> out.addAll(server.complete(player(name), line)));
        return out;
    }

    @Override
    public void move(String name, double x, double y, double z) {
        server.execute(() -> {
            PlayerServer p = player(name);
            // Coordinates go straight onto the player, skipping the checks the game runs on a
            // client's movement packets.
            p.x = x;
            p.y = y;
            p.z = z;
        });
    }

    @Override
    public void hit(String attacker, String victim) {
        server.execute(() -> player(victim).hurt(player(attacker), 1, DamageType.COMBAT));
    }

    @Override
    public void hurt(String name) {
        server.execute(() -> player(name).hurt(null, 1, DamageType.GENERIC));
    }

    @Override
    public void block(int x, int y, int z, String type, String key) {
        Block<?> block = BLOCKS.get(type);
        if (block == null && !type.equals("air")) throw new IllegalArgumentException(type);
        server.execute(() -> world(key).setBlock(x, y, z, block));
    }

    @Override
    public void mob(double x, double y, double z, String key) {
        server.execute(() -> new MobMonster().place(world(key), x, y, z));
    }

    @Override
    public void quit(String name) {
        server.execute(() -> server.playerList.playerLoggedOut(player(name)));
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
