/*
 * Implements the platform adapter on top of a server object that the lifecycle hooks store through
 * setServer. Player calls look up the player by UUID on that server, and world calls turn a string
 * id into a dimension and then a world. World ids are exchanged as the decimal strings "-1", "0"
 * or "1". Any id that cannot be parsed or mapped falls back to the C_10632057.f_82937221
 * dimension.
 */
package dev.velroren.tpa.ornithe;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.unmapped.C_10632057;
import net.minecraft.unmapped.C_12192847;
import net.minecraft.unmapped.C_15815210;
import net.minecraft.unmapped.C_16188028;
import net.minecraft.unmapped.C_32594356;
import net.minecraft.unmapped.C_49202226;
import net.minecraft.unmapped.C_53524147;
import net.minecraft.unmapped.C_69136080;
import net.minecraft.unmapped.C_70668269;
import net.minecraft.unmapped.C_81592558;
import net.minecraft.unmapped.C_82690114;

/**
 * {@link Adapter} implementation for Ornithe. The live {@link MinecraftServer}
 * is handed in by the lifecycle events; every accessor resolves through it and
 * fails soft (null/false) when no server is set.
 */
public class OrnitheAdapter implements Adapter {

    /** The running server; null until the lifecycle events provide it. */
    private MinecraftServer server;

    /**
     * Package-private. The lifecycle hooks call it on READY and again at the end of every tick, so
     * the field follows the running server.
     */
    void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(UUID player, String text, ChatColor color) {
        C_49202226 p = resolve(player);
        if (p == null) return;
        // The color is sent as a "§" formatting prefix in front of the text. For example, code c
        // and text hi give "§chi".
        p.m_53532311(new C_69136080("§" + color.code + text), C_16188028.f_76331728);
    }

    @Override
    public void teleport(UUID player, Location loc) {
        C_49202226 p = resolve(player);
        if (p == null) return;
        // resolveWorld already substitutes the default dimension for unknown ids. So null here
        // only happens when there is no server or even the default world is missing, and then
        // nothing is moved.
        C_70668269 world = resolveWorld(loc.world);
        if (world == null) return;
        p.m_46053062(world, loc.x, loc.y, loc.z, loc.yaw, loc.pitch);
    }

    @Override
    public Location getLocation(UUID player) {
        C_49202226 p = resolve(player);
        if (p == null) return null;
        C_70668269 world = p.m_46190900();
        // A null world is reported as f_82937221. dimensionId maps everything except two constants
        // to 0, so the id is always "-1", "0" or "1".
        String wId = String.valueOf(dimensionId(
                world != null ? world.m_40766929().m_55366017() : C_10632057.f_82937221));
        return new Location(wId, p.f_78826675, p.f_31030949, p.f_97691941, p.f_80130373, p.f_03549461);
    }

    @Override
    public boolean isOnline(UUID player) {
        return resolve(player) != null;
    }

    @Override
    public String playerName(UUID player) {
        C_49202226 p = resolve(player);
        // An offline player, or no server at all, yields the literal "Unknown" rather than null.
        return p != null ? p.m_98997855().getString() : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        if (server == null) return null;
        // Uses the same player manager as resolve, but looks the player up by name. No server or
        // no match both give null.
        C_49202226 p = server.m_49852985().m_77290284(name);
        return p != null ? p.m_90846921() : null;
    }

    @Override
    public boolean hasPermission(UUID player, String node) {
        C_49202226 p = resolve(player);
        // server cannot be null past this check, because resolve returns null whenever it is.
        if (p == null) return false;
        // No permission API here: any operator passes, whatever the node.
        return server.m_49852985().m_55622692(p.m_37763343());
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        C_70668269 w = resolveWorld(world);
        if (w == null) return false;
        C_32594356 pos = new C_32594356(x, y, z);
        C_15815210 state = w.m_77852500(pos);
        return state.m_67881819();
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        C_70668269 w = resolveWorld(world);
        // Unlike the other queries, an unresolvable world answers true here, not false. Only the
        // two block constants below count as hazards.
        if (w == null) return true;
        C_81592558 block = w.m_77852500(new C_32594356(x, y, z)).m_41958956();
        return block == C_53524147.f_01150505 || block == C_53524147.f_31212988;
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        C_70668269 w = resolveWorld(world);
        if (w == null) return 0;
        // A cube of side 2 * radius centered on the point. For example, radius 5 at (0, 64, 0)
        // spans (-5, 59, -5) to (5, 69, 5). Every C_12192847 entity in it is counted.
        C_82690114 box = new C_82690114(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        return w.m_11058721(C_12192847.class, box).size();
    }

    @Override
    public Path dataDir() {
        // Stored in a "yeths-tpa" folder under the loader's config directory. This works whether
        // or not a server is set.
        return FabricLoader.getInstance().getConfigDir().resolve("yeths-tpa");
    }

    /** The player's UUID, as every lookup here reads it. */
    public static UUID uuidForPlayer(C_49202226 player) {
        return player.m_90846921();
    }

    private C_49202226 resolve(UUID id) {
        return server != null ? server.m_49852985().m_26937057(id) : null;
    }

    private C_70668269 resolveWorld(String worldId) {
        if (server == null) return null;
        C_70668269 world = server.m_66288395(resolveDimension(worldId));
        // An id that maps to no loaded world retries with f_82937221 before giving up.
        return world != null ? world : server.m_66288395(C_10632057.f_82937221);
    }

    private static C_10632057 resolveDimension(String worldId) {
        try {
            // Non-numeric text such as "abc", and integers the lookup maps to null, both end up as
            // f_82937221.
            C_10632057 dimension = C_10632057.m_15714294(Integer.parseInt(worldId));
            return dimension != null ? dimension : C_10632057.f_82937221;
        } catch (NumberFormatException e) {
            return C_10632057.f_82937221;
        }
    }

    private static int dimensionId(C_10632057 dimension) {
        // The inverse used by getLocation: f_72858814 becomes -1, f_28639902 becomes 1, and
        // anything else becomes 0.
        if (dimension == C_10632057.f_72858814) return -1;
        if (dimension == C_10632057.f_28639902) return 1;
        return 0;
    }
}
