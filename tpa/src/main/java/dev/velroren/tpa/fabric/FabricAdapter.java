/*
 * Bridges the platform-neutral Adapter interface onto a running Fabric server: each call looks up
 * the player by UUID, or the world by its identifier string, through the stored server and then
 * reads or acts on it. The server field is empty until setServer is first called. Until then every
 * lookup fails, so calls return null, false, zero or "Unknown", while isHazardBlock reports true.
 * getLocation writes the world as the same identifier string that resolveWorld compares against,
 * so a Location read from a player can later be passed back to teleport.
 */
package dev.velroren.tpa.fabric;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.util.TriState;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class FabricAdapter implements Adapter {

    /**
     * Stays null until the first setServer call, and every lookup below checks it before touching
     * the server.
     */
    private MinecraftServer server;

    /**
     * Package-private and may be called many times; each call simply replaces the stored
     * reference.
     */
    void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        class_3222 p = resolve(player);
        if (p == null) return;
        // The section sign plus the colour's code is the legacy formatting prefix, so the whole
        // message is shown in that colour.
        p.method_7353(class_2561.method_43470("§" + color.code + text), false);
    }

    @Override
    public void teleport(UUID player, Location target) {
        class_3222 p = resolve(player);
        if (p == null) return;
        class_3218 world = resolveWorld(target.world);
        // An unknown world id makes the teleport quietly do nothing, the same outcome as an
        // offline player.
        if (world == null) return;
        p.method_14251(world, target.x, target.y, target.z, target.yaw, target.pitch);
    }

    @Override
    public Location getLocation(UUID player) {
        class_3222 p = resolve(player);
        if (p == null) return null;
        // Rendered as namespace:path text, which is exactly the form resolveWorld matches when
        // this Location is used later.
        String worldId = p.method_51469().method_27983().method_29177().toString();
        return new Location(worldId, p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455());
    }

    @Override
    public boolean isOnline(UUID player) {
        return resolve(player) != null;
    }

    @Override
    public String playerName(UUID player) {
        class_3222 p = resolve(player);
        return p != null ? p.method_5477().getString() : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        if (server == null) return null;
        // Exact name lookup on the server's player list; an offline or unknown name gives null.
        class_3222 p = server.method_3760().method_14566(name);
        return p != null ? p.method_5667() : null;
    }

    @Override
    public boolean hasPermission(UUID player, String node) {
        class_3222 p = resolve(player);
        if (p == null) return false;
        // Ask fabric-permissions-api if present, else operator fallback
        try {
            // Loaded by reflection so the permissions library stays optional: when it is absent,
            // loadClass throws and the catch drops through to the operator check.
            Object result = ServerLifecycleEvents.class.getClassLoader()
                    .loadClass("me.lucko.fabric.api.permissions.v0.Permissions")
                    .getMethod("getPermissionValue", class_3222.class, String.class).invoke(null, p, node);
            // An explicitly set value wins; an unset one falls back to operator level
            if (result != TriState.DEFAULT) return result == TriState.TRUE;
        } catch (Exception e) {
            // fall back below
        }
        // Reached when the library is missing, the reflective call fails, or the node is unset; it
        // requires permission level 2.
        return p.method_5687(2); // operator
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        class_3218 w = resolveWorld(world);
        if (w == null) return false;
        class_2338 pos = new class_2338(x, y, z);
        return w.method_8320(pos).method_26212(w, pos);
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        class_3218 w = resolveWorld(world);
        // An unresolvable world counts as dangerous here, whereas isSolidBlock reports false for
        // the same case.
        if (w == null) return true;
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = w.method_8320(pos);
        // Any position below the world's minimum height is a hazard, whatever block is read there.
        if (y < w.method_31607()) return true;
        // Compares the block's registry id as text, and only these three ids are flagged; water or
        // magma, for example, is not.
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        return blockId.equals("minecraft:lava")
                || blockId.equals("minecraft:fire")
                || blockId.equals("minecraft:soul_fire");
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        class_3218 w = resolveWorld(world);
        if (w == null) return 0;
        // A box spanning radius in each direction from the point: radius 8 at (0, 64, 0) covers x
        // and z from -8 to 8 and y from 56 to 72.
        class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        // Counts every entity of the class_1588 type inside the box, with no further filter.
        return w.method_8390(class_1588.class, box, e -> true).size();
    }

    @Override
    public Path dataDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("acme-tpa");
    }

    private class_3222 resolve(UUID id) {
        // Finds only players currently online; anyone else, or a missing server, gives null.
        return server != null ? server.method_3760().method_14602(id) : null;
    }

    private class_3218 resolveWorld(String worldId) {
        if (server == null) return null;
        // Linear scan over the server's worlds comparing identifier strings; null when none match.
        for (class_3218 w : server.method_3738()) {
            if (w.method_27983().method_29177().toString().equals(worldId)) return w;
        }
        return null;
    }
}
