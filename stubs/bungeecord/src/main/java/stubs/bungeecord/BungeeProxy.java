// Stand-in for BungeeCord's proxy side: the API's own PluginManager loads plugins/; speaks the console.
package stubs.bungeecord;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Logger;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import stubs.console.Console;
import stubs.console.Host;

public class BungeeProxy extends ProxyServer implements Host {

    private final Logger logger = Logger.getLogger("BungeeCord");
    private final Map<String, ProxiedPlayer> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, ServerInfo> servers = new HashMap<>();
    private final PluginManager pluginManager;

    /** As BungeeCord starts: finds the jars in plugins/ by their bungee.yml, loads and enables them. */
    public BungeeProxy() {
        if (getInstance() == null) setInstance(this);
        pluginManager = new PluginManager(this);
        getPluginsFolder().mkdirs();
        pluginManager.detectPlugins(getPluginsFolder());
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    public static void main(String[] args) {
        Console.run(new BungeeProxy());
    }

    /** An object of the interface whose named methods do the given work; the rest throw. */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, Map<String, Function<Object[], Object>> members) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return type.getSimpleName();
            }
            Function<Object[], Object> member = members.get(method.getName());
            if (member == null) throw new UnsupportedOperationException(method.getName());
            return member.apply(args);
        });
    }

    /** A message as the player reads it: a legacy string or components. */
    static String text(Object message) {
        if (message instanceof String s) return BaseComponent.toPlainText(TextComponent.fromLegacyText(s));
        if (message instanceof BaseComponent c) return c.toPlainText();
        return BaseComponent.toPlainText((BaseComponent[]) message);
    }

    @Override
    public void join(String name, double x, double y, double z, String world) {
        // The position and world are ignored and every player lands on lobby, where BungeeCord
        // picks the first server of the listener's priorities.
        joinServer(name, "lobby");
    }

    /** The player logs in on the backend; their chat goes on to it. */
    @Override
    public void joinServer(String name, String server) {
        // Servers appear on first use here, while BungeeCord's come only from its config.
        ServerInfo info = servers.computeIfAbsent(server, s -> stub(ServerInfo.class, Map.of("getName", a -> s)));
        Server connection = stub(Server.class, Map.of("getInfo", a -> info));
        // Any other ProxiedPlayer method, such as hasPermission or getUniqueId, throws
        // UnsupportedOperationException in this stub.
        ProxiedPlayer player = stub(ProxiedPlayer.class, Map.of(
                "getName", a -> name,
                "getServer", a -> connection,
                "chat", a -> { Console.forward(name, server, (String) a[0]); return null; },
                "sendMessage", a -> { Console.chat(name, text(a[a.length - 1])); return null; }));
        players.put(name, player);
        // Only PostLoginEvent fires and its callback does nothing; BungeeCord's connection to the
        // backend also fires ServerConnectEvent and ServerConnectedEvent.
        pluginManager.callEvent(new PostLoginEvent(player, info, (event, error) -> { }));
    }

    /** A command the proxy has runs here; any other goes on to the backend, as BungeeCord does. */
    @Override
    public void command(String name, String line) {
        ProxiedPlayer player = player(name);
        if (!pluginManager.dispatchCommand(player, line)) player.chat("/" + line);
    }

    @Override
    public void quit(String name) {
        pluginManager.callEvent(new PlayerDisconnectEvent(player(name)));
        players.remove(name);
    }

    /** Disables the plugins and drops what they registered. */
    @Override
    public void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            plugin.onDisable();
            pluginManager.unregisterCommands(plugin);
            pluginManager.unregisterListeners(plugin);
        }
    }

    private ProxiedPlayer player(String name) {
        ProxiedPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // Other keys come back as their own pattern, where BungeeCord looks each up in its
        // messages bundle.
        return MessageFormat.format(name.equals("no_permission") ? "§cYou do not have permission to execute this command!" : name, args);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return players.values();
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return servers;
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return servers.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public File getPluginsFolder() {
        return new File("plugins");
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public Collection<String> getDisabledCommands() {
        // Always empty, where BungeeCord reads disabled_commands from config.yml.
        return List.of();
    }

    @Override
    public ProxyConfig getConfig() {
        // Each call builds a new config that answers only isLogCommands, with false, unlike
        // BungeeCord's config read from config.yml.
        return stub(ProxyConfig.class, Map.of("isLogCommands", a -> false));
    }

    // Neither the plugin nor the PluginManager calls the rest.
    private static UnsupportedOperationException no() {
        return new UnsupportedOperationException();
    }

    @Override public String getName() { throw no(); }
    @Override public String getVersion() { throw no(); }
    @Override public ProxiedPlayer getPlayer(UUID uuid) { throw no(); }
    @Override public ConfigurationAdapter getConfigurationAdapter() { throw no(); }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw no(); }
    @Override public ReconnectHandler getReconnectHandler() { throw no(); }
    @Override public void setReconnectHandler(ReconnectHandler handler) { throw no(); }
    @Override public void stop(String reason) { throw no(); }
    @Override public void registerChannel(String channel) { throw no(); }
    @Override public void unregisterChannel(String channel) { throw no(); }
    @Override public Collection<String> getChannels() { throw no(); }
    @Override public String getGameVersion() { throw no(); }
    @Override public int getProtocolVersion() { throw no(); }
    @Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw no(); }
    @Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw no(); }
    @Override public CommandSender getConsole() { throw no(); }
    @Override public TaskScheduler getScheduler() { throw no(); }
    @Override public void broadcast(String message) { throw no(); }
    @Override public void broadcast(BaseComponent... message) { throw no(); }
    @Override public void broadcast(BaseComponent message) { throw no(); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String match) { throw no(); }
    @Override public Title createTitle() { throw no(); }
    @Override public Unsafe unsafe() { throw no(); }
}
