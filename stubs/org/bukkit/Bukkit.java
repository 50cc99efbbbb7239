package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server: its console, players, plug-in commands and services.
 */
public final class Bukkit {

    private static CommandSender console;
    private static Map<String, Player> players;
    private static Map<String, Command> commands;
    private static final PluginManager pluginManager = new PluginManager();
    private static final ServicesManager servicesManager = new ServicesManager();

    // Starts an empty server in the working directory
    public static void start() {
        console = new CommandSender("console");
        players = new TreeMap<>();
        commands = new HashMap<>();
    }

    // Loads the plug-in of plugin.yml, as a server does
    public static void loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")));
        pluginManager.enablePlugin(plugin);
    }

    // The player of that name, joined on first call
    public static Player join(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public static void broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
    }

    // A command that no plug-in registered, such as another plug-in's, is only logged
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        Command command = commands.get(words[0]);
        if (command == null) {
            console.sendMessage("[command] " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
