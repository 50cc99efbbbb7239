/*
 * Handles the rankup command for a player. It finds the first configured rank group the player
 * belongs to and charges that rank's cost through the plugin's economy. It then moves the player
 * from that group to the next rank in the key order of the ranks section, saves the user and runs
 * the old rank's configured command list. The rank order and the config reference are both read
 * once, when the executor is constructed. onCommand drives the whole flow and hands the per-rank
 * actions to executeCommands.
 */
package me.calralia.rankupx.commands;

import java.util.ArrayList;
import java.util.List;

import me.TechXcrafter.UltraPermissions.UltraPermissions;
import me.calralia.rankupx.Main;
import me.calralia.rankupx.utils.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RankupCommand implements CommandExecutor {

    // Get the main class, config
    private Main m = Main.getInstance();
    /**
     * Every config lookup in this class goes through this reference, which is captured at
     * construction.
     */
    private FileConfiguration config = m.getConfig();

    // Get UltraPermissions API
    private UltraPermissions uperms = UltraPermissions.getInstance();

    // Get all the ranks from the config file
    private List<String> ranks = new ArrayList<>(config.getConfigurationSection("ranks").getKeys(false));

    // Title class
    private Title title = new Title();

    /**
     * Returns true only after a completed rankup; each refusal sends a configured message and
     * returns false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Main command
        if (cmd.getName().equalsIgnoreCase("rankup")) {
            // Check if it's a player, if not, send a error message
            if (!(sender instanceof Player)) {
                // Unlike the player messages, the console message is sent without colour
                // translation.
                sender.sendMessage(config.getString("messages.console"));
                return false;
            } else {
                // Get the player
                Player p = (Player) sender;
                // Check if player has the permission, if not, send a error message
                if (!p.hasPermission(config.getString("permissions.rankup"))) {
                    p.sendMessage(colorize(config.getString("messages.no-perms")));
                    return false;
                } else {
                    // Start executing the command, rankup the player
                    try {
                        // Iterate the ranks, and compare if the player is in a group
                        for (int i = 0; i < ranks.size(); i++) {
                            // The last rank has no successor, so reaching its index stops the loop
                            // before membership is checked. For example, with ranks A, B, C, a
                            // player in C or in none of A and B reaches i = 2 and gets the
                            // last-rank message.
                            if (i >= ranks.size() - 1) {
                                p.sendMessage(colorize(config.getString("messages.last-rank")));
                                return false;
                            }
                            // Ranks are checked in order and the first match wins, so a player in
                            // several rank groups is ranked up from the earliest one.
                            if (uperms.getUser(p).isInGroup(uperms.getGroup(ranks.get(i)))) {
                                // A rank with no cost key skips the balance check and withdraws
                                // nothing.
                                if (config.contains("ranks." + ranks.get(i) + ".cost")) {
                                    // Check balance
                                    int cost = config.getInt("ranks." + ranks.get(i) + ".cost");
                                    // The balance is truncated to int; a balance of 99.9 becomes
                                    // 99, so with a cost of 100, diff is 1 and the rankup is
                                    // refused.
                                    int balance = (int) Main.getEconomy().getBalance(p);
                                    int diff = cost - balance;
                                    if (balance < cost) {
                                        p.sendMessage(colorize(config.getString("messages.money").replace("%needed_money%", Integer.toString(diff))));
                                        return false;
                                    } else {
                                        // Remove the money from the player
                                        Main.getEconomy().withdrawPlayer(p, cost);
                                    }
                                }

                                // Remove the group, add another one
                                uperms.getUser(p).removeGroup(uperms.getGroup(ranks.get(i)));
                                // If adding the next group throws a NullPointerException, the old
                                // group is restored and the rank's configured cost is deposited
                                // back before rank-not-found is reported. getInt yields 0 when no
                                // cost is set, so nothing is refunded in that case.
                                try {
                                    uperms.getUser(p).addGroup(uperms.getGroup(ranks.get(i + 1)));
                                } catch (NullPointerException e) {
                                    uperms.getUser(p).addGroup(uperms.getGroup(ranks.get(i)));
                                    Main.getEconomy().depositPlayer(p, config.getInt("ranks." + ranks.get(i) + ".cost"));
                                    p.sendMessage(colorize(config.getString("messages.rank-not-found")));
                                    return false;
                                }
                                // Save the user
                                uperms.save(uperms.getUser(p));
                                // Execute commands - executeCommands(player, ranknum, oldrank, newrank, cost)
                                executeCommands(p, i, ranks.get(i), ranks.get(i + 1), Integer.toString(config.getInt("ranks." + ranks.get(i) + ".cost")));
                                // Send a success message
                                p.sendMessage(colorize(config.getString("messages.rankup").replace("%oldrank%", ranks.get(i)).replace("%newrank%", ranks.get(i + 1))));
                                return true;
                            }
                        }

                    } catch (IndexOutOfBoundsException e) {
                        p.sendMessage(colorize(config.getString("messages.last-rank")));
                        return false;
                    }
                }
            }
        }
        // Also reached silently when the ranks section has no keys, because the loop body never
        // runs.
        return false;
    }

    /**
     * Converts '&' colour codes into chat colour codes.
     */
    private String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Reads the command list of the old rank, picks an action for each entry by a case-sensitive
     * prefix test in which the first match wins, and fills %player%, %oldrank%, %newrank% and
     * %cost% in every entry.
     */
    private void executeCommands(Player p, int rankIndex, String oldRank, String newRank, String cost) {
        // get command list
        List<String> commands = config.getStringList("ranks." + ranks.get(rankIndex) + ".commands");

        for (String command : commands) {
            // broadcast message
            if (command.startsWith("[broadcast]")) {
                // replace removes every occurrence of the tag, not only the leading one.
                Bukkit.broadcastMessage(colorize(command.replace("[broadcast]", "").replace("%player%", p.getName()).replace("%oldrank%", oldRank).replace("%newrank%", newRank).replace("%cost%", cost)));
            }
            // addPerm
            else if (command.startsWith("[addPerm]")) {
                String perm = command.replace("[addPerm]", "").replace("%player%", p.getName()).replace("%oldrank%", oldRank).replace("%newrank%", newRank).replace("%cost%", cost);
                // Runs as the console through the UltraPermissions upc command, with the player's
                // name and the placeholder-filled text appended.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "upc addPlayerPermission " + p.getName() + " " + perm);
            }
            // title
            else if (command.startsWith("[title]")) {
                // Every title uses the same fixed 10, 80, 10 timing values.
                title.sendTitle(p, 10, 80, 10, colorize(command.replace("[title]", "").replace("%player%", p.getName()).replace("%oldrank%", oldRank).replace("%newrank%", newRank).replace("%cost%", cost)));
            }
            // actionbar
            else if (command.startsWith("[actionBar]")) {
                title.sendActionBar(p, colorize(command.replace("[actionBar]", "").replace("%player%", p.getName()).replace("%oldrank%", oldRank).replace("%newrank%", newRank).replace("%cost%", cost)));
            }
            // for messages
            else if (command.startsWith("[msg]")) {
                p.sendMessage(colorize(command.replace("[msg]", "").replace("%player%", p.getName()).replace("%oldrank%", oldRank).replace("%newrank%", newRank).replace("%cost%", cost)));
            } else {
                // execute the command normally
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", p.getName()).replace("%oldrank%", oldRank).replace("%newrank%", newRank).replace("%cost%", cost));
            }

        }
    }


}
