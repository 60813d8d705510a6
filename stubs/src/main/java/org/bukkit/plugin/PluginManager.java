// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    private record PluginCommand(JavaPlugin plugin, Command command) {
    }

    private final Map<JavaPlugin, Boolean> enabled = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void load(File file) throws Exception {
        // Reads only main, name, commands and permissions from plugin.yml; the dependencies and
        // load order that Bukkit honours are ignored.
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) yml.get("name"));
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((name, command) ->
                commands.put(name, new PluginCommand(plugin, new Command(name, (String) command.get("usage")))));
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of())).forEach((name, permission) ->
                permissionDefaults.put(name, String.valueOf(permission.get("default"))));
        enabled.put(plugin, false);
    }

    /**
     * There is no already-enabled check, so a second call runs onEnable again, which Bukkit skips.
     */
    public void enableAll() {
        for (JavaPlugin plugin : enabled.keySet()) {
            enabled.put(plugin, true);
            plugin.onEnable();
        }
    }

    public void disableAll() { enabled.keySet().forEach(this::disablePlugin); }

    public void disablePlugin(JavaPlugin plugin) {
        if (!enabled.replace(plugin, true, false)) return;
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(plugin, listener, method));
        }
        handlers.sort(Comparator.comparing(handler -> handler.method.getAnnotation(EventHandler.class).priority()));
    }

    /**
     * Handler exceptions propagate to the caller, whereas Bukkit catches and logs them for each
     * handler.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) handler.method.invoke(handler.listener, event);
        }
    }

    public void dispatch(CommandSender sender, String[] line) {
        PluginCommand command = commands.get(line[0]);
        if (command == null || !enabled.get(command.plugin)) {
            // A disabled plugin's command also gets this reply, whereas Bukkit throws a
            // CommandException.
            sender.sendMessage("Unknown command");
        } else if (!command.plugin.onCommand(sender, command.command, line[0], Arrays.copyOfRange(line, 1, line.length))) {
            sender.sendMessage(command.command.getUsage());
        }
    }

    public boolean hasPermission(boolean op, String permission) {
        return switch (permissionDefaults.getOrDefault(permission, "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }
}
