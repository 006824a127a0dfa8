// Stand-in for the Velocity proxy: loads plugins by velocity-plugin.json and speaks the console.
package stubs.velocity;

import com.google.gson.JsonParser;
import com.google.inject.Guice;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandMeta;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.server.ServerInfo;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import stubs.console.Console;
import stubs.console.Host;

/**
 * Only ProxyServer is bound in this injector, whereas real Velocity also supplies things such as
 * the plugin's Logger and data directory, so a plugin constructor asking for those cannot be built
 * in this stub.
 */
public class VelocityProxy implements ProxyServer, CommandManager, Host {

    private final List<Object> plugins = new ArrayList<>();
    private final Map<String, SimpleCommand> commands = new HashMap<>();
    private final Map<String, ConnectedPlayer> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** Builds each plugin named by a velocity-plugin.json with Guice, then initializes them. */
    public VelocityProxy() throws Exception {
        for (URL url : Collections.list(getClass().getClassLoader().getResources("velocity-plugin.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                String main = JsonParser.parseReader(in).getAsJsonObject().get("main").getAsString();
                plugins.add(Guice.createInjector(binder -> binder.bind(ProxyServer.class).toInstance(this))
                        .getInstance(Class.forName(main)));
            }
        }
        fire(new ProxyInitializeEvent());
    }

    public static void main(String[] args) throws Exception {
        Console.run(new VelocityProxy());
    }

    /** Calls each plugin's @Subscribe methods that take this event. */
    private void fire(Object event) {
        for (Object plugin : plugins) {
            for (Method method : plugin.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(plugin, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    @Override
    public Optional<Player> getPlayer(String username) {
        return Optional.ofNullable(players.get(username));
    }

    @Override
    public CommandManager getCommandManager() {
        return this;
    }

    @Override
    public CommandMeta.Builder metaBuilder(String alias) {
        CommandMeta meta = () -> Set.of(alias.toLowerCase(Locale.ROOT));
        return () -> meta;
    }

    @Override
    public void register(CommandMeta meta, SimpleCommand command) {
        for (String alias : meta.getAliases()) commands.put(alias, command);
    }

    @Override
    public void join(String name, double x, double y, double z, String world) {
        // The coordinates and world are ignored here, and every joining player lands on the
        // backend named lobby.
        joinServer(name, "lobby");
    }

    @Override
    public void joinServer(String name, String server) {
        players.put(name, new ConnectedPlayer(name, new ServerInfo(server)));
    }

    /** A registered proxy command runs here; any other command goes on to the backend. */
    @Override
    public void command(String name, String line) {
        ConnectedPlayer player = player(name);
        String[] words = line.split(" ", -1);
        SimpleCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) player.spoofChatInput("/" + line);
        else command.execute(new Invocation(player, Arrays.copyOfRange(words, 1, words.length)));
    }

    @Override
    public void quit(String name) {
        players.remove(player(name).name());
    }

    @Override
    public void stop() {
        fire(new ProxyShutdownEvent());
    }

    private ConnectedPlayer player(String name) {
        ConnectedPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    record Invocation(CommandSource source, String[] arguments) implements SimpleCommand.Invocation {
    }

    /** A player on a backend. */
    record ConnectedPlayer(String name, ServerInfo server) implements Player {

        @Override
        public Optional<ServerConnection> getCurrentServer() {
            return Optional.of(() -> server);
        }

        @Override
        public void spoofChatInput(String input) {
            Console.forward(name, server.getName(), input);
        }

        @Override
        public void sendMessage(Component message) {
            // Components are flattened to plain text before printing, so any styling on them is
            // dropped, unlike a real client, which renders it.
            Console.chat(name, PlainTextComponentSerializer.plainText().serialize(message));
        }
    }
}
