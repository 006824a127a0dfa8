/*
 * Implements the platform Adapter over a running server, reaching game objects mostly through
 * reflection and trying several method and field names in turn until one works. Every lookup
 * starts from the server given to setServer. Until then players() and worlds() return empty lists,
 * so players resolve to null and most calls do nothing or return defaults. Players are found by a
 * linear scan that matches bt() against the UUID, and worlds by comparing worldKey with the
 * requested id. invokeFirstResult and accessMember carry the reflective calls; they swallow
 * reflection failures and return null.
 */
package dev.velroren.tpa.rift;

import dev.velroren.tpa.platform.Adapter;
import dev.velroren.tpa.platform.ChatColor;
import dev.velroren.tpa.platform.Location;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import unnamed.ang;
import unnamed.bct;
import unnamed.bu;
import unnamed.cea;
import unnamed.el;
import unnamed.iq;
import unnamed.td;
import unnamed.tf;

public class RiftAdapter implements Adapter {
    /**
     * Null until the first setServer call, which the mod class makes on every server tick.
     */
    private MinecraftServer server;

    public void setServer(MinecraftServer server) { this.server = server; }

    @Override
    public void sendMessage(UUID uuid, String message, ChatColor color) {
        tf player = resolve(uuid);
        if (player == null) return;
        // Prefixes the text with the section sign and the color's code so the message shows in
        // that color.
        iq component = new iq("§" + color.code + message);
        // Tries the one-argument sendMessage first. If that is not found, throws or returns null,
        // it retries the overload that also takes a UUID, passing the recipient's own.
        if (!invokeFirst(player, new String[]{"sendMessage"}, new Class[]{component.getClass()}, component)) {
            invokeFirst(player, new String[]{"sendMessage"}, new Class[]{component.getClass(), UUID.class}, component, uuid);
        }
    }

    @Override
    public void teleport(UUID uuid, Location location) {
        tf player = resolve(uuid);
        td world = resolveLevel(location.world);
        if (player == null || world == null) return;
        // Three routes are tried in order: a direct teleport under either name, then a server
        // command, then the player's connection. Each earlier success returns at once.
        if (invokeFirst(player, new String[]{"teleport", "teleportTo"}, new Class[]{td.class, double.class, double.class, double.class, float.class, float.class},
                world, location.x, location.y, location.z, location.yaw, location.pitch)) return;
        bu source = commandSource();
        String name = commandName(player);
        if (source != null && name != null) {
            // Locale.ROOT keeps a dot as the decimal separator. For example, x=10.5 and yaw=90
            // format as "10.500" and "90.00", and the world key picks the dimension for "execute
            // in".
            String command = String.format(Locale.ROOT, "execute in %s run teleport %s %.3f %.3f %.3f %.2f %.2f",
                    worldKey(world), name, location.x, location.y, location.z, location.yaw, location.pitch);
            Object manager = accessMember(server, "getCommandManager");
            // If getCommandManager is missing, manager is null and invokeFirst returns false, so
            // control falls through to the connection route.
            if (invokeFirst(manager, new String[]{"handleCommand", "execute", "performCommand"}, new Class[]{bu.class, String.class}, source, command)) return;
        }
        // Last resort is the connection found by method or field under either name; its result is
        // not checked.
        Object connection = accessMember(player, "connection", "playerConnection");
        invokeFirst(connection, new String[]{"setPlayerLocation"}, new Class[]{double.class, double.class, double.class, float.class, float.class},
                location.x, location.y, location.z, location.yaw, location.pitch);
    }

    @Override
    public Location getLocation(UUID uuid) {
        tf player = resolve(uuid);
        if (player == null) return null;
        td world = (td) accessMember(player, "getServerWorld", "getEntityWorld", "world");
        // When no world can be read from the player, the id defaults to "minecraft:overworld".
        String id = world != null ? worldKey(world) : "minecraft:overworld";
        return new Location(id, player.q, player.r, player.s, player.w, player.x);
    }

    @Override
    public boolean isOnline(UUID uuid) { return resolve(uuid) != null; }

    @Override
    public String playerName(UUID uuid) {
        tf player = resolve(uuid);
        // "Unknown" appears only for an offline UUID; commandName itself falls back to the UUID
        // string.
        return player != null ? commandName(player) : "Unknown";
    }

    @Override
    public UUID playerUuid(String name) {
        for (tf player : players()) {
            // Matching ignores case, and the first matching player wins; null means nobody online
            // matched.
            if (name.equalsIgnoreCase(commandName(player))) return player.bt();
        }
        return null;
    }

    @Override
    public boolean hasPermission(UUID uuid, String node) {
        tf player = resolve(uuid);
        if (player == null) return false;
        // The level-2 check ignores the node. Only if it is not TRUE is canUseCommand tried with
        // level 2 and the node. A missing method or a non-Boolean result gives false.
        Object hasLevel = invokeFirstResult(player, new String[]{"hasPermissionLevel"}, new Class[]{int.class}, 2);
        if (Boolean.TRUE.equals(hasLevel)) return true;
        Object allowed = invokeFirstResult(player, new String[]{"canUseCommand"}, new Class[]{int.class, String.class}, 2, node);
        return allowed instanceof Boolean && (Boolean) allowed;
    }

    @Override
    public boolean isSolidBlock(String world, int x, int y, int z) {
        // resolveLevel falls back to the first loaded world for an unknown id, so false here means
        // no worlds are loaded at all.
        td level = resolveLevel(world);
        if (level == null) return false;
        return level.a_(new el(x, y, z)).d().c();
    }

    @Override
    public boolean isHazardBlock(String world, int x, int y, int z) {
        td level = resolveLevel(world);
        // A missing world or a y below zero counts as a hazard, so callers treat that spot as
        // unsafe.
        if (level == null || y < 0) return true;
        return level.a_(new el(x, y, z)).c() == bct.C
                || level.a_(new el(x, y, z)).c() == bct.ch;
    }

    @Override
    public int hostileMobsNear(String world, double x, double y, double z, int radius) {
        td level = resolveLevel(world);
        if (level == null) return 0;
        // The box extends radius in every direction. For example, radius 8 around (0, 64, 0) spans
        // -8..8, 56..72 and -8..8, and the ang entities that level.a returns in it are counted.
        cea box = new cea(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        return level.a(ang.class, box).size();
    }

    @Override
    public Path dataDir() { return Paths.get("config", "yeths-tpa"); }

    private tf resolve(UUID uuid) {
        for (tf player : players()) {
            if (player.bt().equals(uuid)) return player;
        }
        return null;
    }

    private List<tf> players() {
        List<tf> players = new ArrayList<>();
        if (server == null) return players;
        // Gets the player list by method, then its players by method or field; both Iterable and
        // array results are accepted, and values that are not tf are dropped.
        Object list = accessMember(server, "getPlayerList");
        Object raw = accessMember(list, "getPlayers", "players");
        if (raw instanceof Iterable<?>) {
            for (Object value : (Iterable<?>) raw) {
                if (value instanceof tf) players.add((tf) value);
            }
            return players;
        }
        if (raw != null && raw.getClass().isArray()) {
            int count = Array.getLength(raw);
            for (int i = 0; i < count; i++) {
                Object value = Array.get(raw, i);
                if (value instanceof tf) players.add((tf) value);
            }
        }
        return players;
    }

    private td resolveLevel(String id) {
        for (td level : worlds()) {
            // Exact, case-sensitive match on worldKey. Without a match, the first loaded world is
            // used, and null is returned only when none are loaded.
            if (id.equals(worldKey(level))) return level;
        }
        return worlds().isEmpty() ? null : worlds().get(0);
    }

    private List<td> worlds() {
        List<td> worlds = new ArrayList<>();
        if (server == null) return worlds;
        // Uses the same Iterable-or-array handling as players(), keeping only td values.
        Object raw = accessMember(server, "worlds", "getWorlds");
        if (raw instanceof Iterable<?>) {
            for (Object value : (Iterable<?>) raw) {
                if (value instanceof td) worlds.add((td) value);
            }
            return worlds;
        }
        if (raw != null && raw.getClass().isArray()) {
            int count = Array.getLength(raw);
            for (int i = 0; i < count; i++) {
                Object value = Array.get(raw, i);
                if (value instanceof td) worlds.add((td) value);
            }
        }
        return worlds;
    }

    private bu commandSource() {
        // Null when the server is unset or the result is not a bu; teleport then skips the command
        // route.
        Object source = accessMember(server, "getCommandSource");
        return source instanceof bu ? (bu) source : null;
    }

    private static String commandName(tf player) {
        Object name = accessMember(player, "getName", "getDisplayName");
        // Reads the text of the name object, falling back to the UUID string, so this never
        // returns null.
        Object string = accessMember(name, "getString", "getFormattedText");
        return string != null ? String.valueOf(string) : player.bt().toString();
    }

    private static String worldKey(td world) {
        // Follows dimension, then its type, then a registry name or name. Failing that, it uses
        // getId or id as a string, and only when every step fails does it return
        // "minecraft:overworld".
        Object dimension = accessMember(world, "dimension");
        Object type = accessMember(dimension, "getType", "getDimensionType");
        Object key = accessMember(type, "getRegistryName", "getName");
        if (key != null) return String.valueOf(key);
        Object id = accessMember(type, "getId", "id");
        return id != null ? String.valueOf(id) : "minecraft:overworld";
    }

    /**
     * A method that returns null counts as a failure here; one that returns void counts as done.
     */
    private static boolean invokeFirst(Object object, String[] names, Class<?>[] types, Object... args) {
        return invokeFirstResult(object, names, types, args) != null;
    }

    /**
     * Only public methods with exactly these parameter types are found; primitive arguments are
     * boxed by varargs and unboxed by invoke. A void method yields TRUE so that callers can see
     * success.
     */
    private static Object invokeFirstResult(Object object, String[] names, Class<?>[] types, Object... args) {
        if (object == null) return null;
        Class<?> type = object.getClass();
        for (String name : names) {
            try {
                Method method = type.getMethod(name, types);
                Object result = method.invoke(object, args);
                // A method that throws surfaces as InvocationTargetException, a
                // ReflectiveOperationException, so it is treated like a missing name and the next
                // one is tried.
                return method.getReturnType() == void.class ? Boolean.TRUE : result;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private static Object accessMember(Object object, String... names) {
        if (object == null) return null;
        Class<?> type = object.getClass();
        // Zero-argument methods under every name are tried before any public field. For names
        // "connection" and "playerConnection", both methods are checked before either field.
        for (String name : names) {
            try {
                Method method = type.getMethod(name);
                return method.invoke(object);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        for (String name : names) {
            try {
                Field field = type.getField(name);
                return field.get(object);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }
}
