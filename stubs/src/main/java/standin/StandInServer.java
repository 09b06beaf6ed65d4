// Stand-in for the Minecraft server: loads the plug-in from plugin.yml, runs its commands and events.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final File directory;
    private final StandInWorld world = new StandInWorld("world");
    private final ConsoleSender console = new ConsoleSender();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager() {
        @Override
        public void registerEvents(Listener listener, Plugin plugin) {
            // Only public methods are found; Bukkit also registers the class's own non-public
            // handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)) {
                    HandlerList.register(new RegisteredListener(listener, plugin, method));
                }
            }
        }

        @Override
        public void callEvent(Event event) {
            for (RegisteredListener handler : HandlerList.getRegisteredListeners()) {
                handler.callEvent(event);
            }
        }
    };
    private JavaPlugin plugin;

    /** The plug-in's data folder will be plugins/&lt;name&gt;/ under the directory. */
    public StandInServer(File directory) {
        this.directory = directory;
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in as a server does: reads plugin.yml from the class path, creates its main
     * class, takes its commands and permission defaults, then enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin start() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> commandSection = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        commandSection.forEach((label, properties) -> {
            PluginCommand command = new PluginCommand(label);
            command.setUsage(String.valueOf(properties.getOrDefault("usage", "")));
            // Aliases from plugin.yml are not registered, unlike on a server, so only the label
            // finds the command.
            commands.put(label.toLowerCase(), command);
        });
        Map<String, Map<String, Object>> permissionSection = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        permissionSection.forEach((node, properties) ->
                permissionDefaults.put(node, String.valueOf(properties.getOrDefault("default", "op"))));

        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(directory, "plugins/" + name));
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-in and drops its event handlers. */
    public void stop() {
        plugin.onDisable();
        HandlerList.unregisterAll(plugin);
    }

    /** Runs a command line, without its slash; false when no command has that name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** What the command's tab completer offers for the last word of a partly typed line. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public StandInPlayer addPlayer(String name, boolean op) {
        return new StandInPlayer(this, name, op);
    }

    public StandInWorld getWorld() {
        return world;
    }

    /** A node's default from plugin.yml: true, false, op or not op; an undeclared node is for ops. */
    boolean isGrantedByDefault(String node, boolean op) {
        return switch (permissionDefaults.getOrDefault(node, "op")) {
            case "true" -> true;
            case "false" -> false;
            // Only this spelling means not op here; a server also takes notop, !op and similar.
            case "not op" -> !op;
            default -> op;
        };
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConsoleSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** The server console: it has every permission and keeps what it is sent. */
    public static class ConsoleSender extends Sender implements ConsoleCommandSender {
        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}
