/*
 * Handles the admin command. After the player and permission checks, a single argument selects
 * help, list or reload, and any other number of arguments shows the help text. The rank list is
 * rebuilt from the ranks section of the captured config on each call. Reload disables and then
 * re-enables the plugin instance.
 */
package me.calralia.rankupx.commands;

import java.util.ArrayList;
import java.util.List;

import me.calralia.rankupx.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RankupxCommand implements CommandExecutor {

    // Get the main class, config
    private Main m = Main.getInstance();
    private FileConfiguration config = m.getConfig();

    /**
     * Returns false only for a console sender or a player without the permission; an unrecognised
     * single argument sends nothing and still returns true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Main command
        if (cmd.getName().equalsIgnoreCase("rankupx")) {
            // Check if it's a player, if not, send a error message
            if (!(sender instanceof Player)) {
                sender.sendMessage(config.getString("messages.console"));
                return false;
            } else {
                // Get the player
                Player p = (Player) sender;
                // Check if player has the permission, if not, send a error message
                if (!p.hasPermission(config.getString("permissions.admin-rankup"))) {
                    p.sendMessage(colorize(config.getString("messages.no-perms")));
                    return false;
                } else {
                    // Handle the subcommands
                    if (args.length == 1) {
                        if (!p.hasPermission(config.getString("permissions.admin-rankup"))) {
                            p.sendMessage(colorize(config.getString("messages.no-perms")));
                            return false;
                        } else {
                            // These are separate if tests rather than else-if, but at most one can
                            // match because the three words differ.
                            if (args[0].equalsIgnoreCase("help")) {
                                sendHelp(p);
                            }
                            if (args[0].equalsIgnoreCase("list")) {
                                rankList(p);
                            }
                            if (args[0].equalsIgnoreCase("reload")) {
                                reload(p);
                            }
                        }
                    } else {
                        sendHelp(p);
                    }
                }
            }
        }
        return true;
    }

    private String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    // help command
    private void sendHelp(Player p) {
        // The help lines are built fresh on each call and cleared after sending.
        List<String> msg = new ArrayList<>();

        msg.add("&7&m----------&r&c{ RankUPX }&7&m----------");
        msg.add("&b /rankup - main command");
        msg.add("&b /rankupx reload - reloads the plugin");
        msg.add("&b /rankupx list - list of rankups");
        msg.add("");
        msg.add("&9RankupX developed by quillmoth");
        msg.add("&7&m-----------------------------");

        // iterate through all messages in the list, and send
        for (String aMsg : msg) {
            p.sendMessage(colorize(aMsg));
        }

        msg.clear();
    }

    // list all ranks
    private void rankList(Player p) {
        // Get all the ranks from the config file
        List<String> ranks = new ArrayList<>(config.getConfigurationSection("ranks").getKeys(false));
        // send the player all the ranks
        p.sendMessage(colorize("&6List of ranks:"));
        for (int i = 0; i < ranks.size(); i++) {
            // Numbering starts at 1, so the third key is shown with a "3) " prefix.
            p.sendMessage(colorize("&c" + (i + 1) + ") &6" + ranks.get(i)));
        }
    }

    // reload plugin
    private void reload(Player p) {
        // The plugin is disabled before it is enabled; the confirmation that follows is sent
        // without colour translation.
        Bukkit.getPluginManager().disablePlugin(Main.getInstance());
        Bukkit.getPluginManager().enablePlugin(Main.getInstance());
        p.sendMessage("Plugin reloaded.");
    }


}
