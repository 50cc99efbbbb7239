/*
 * Runs each input line: group, setgroup, money and perm set up state; console or any other first
 * word dispatches the rest as that sender.
 */
package server;

import java.util.Scanner;

import me.TechXcrafter.UltraPermissions.UltraPermissions;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;

/**
 * Stand-in for a server's console (lines as in README.md), with an economy and UltraPermissions.
 */
public class ServerConsole {

    public static Economy economy;

    public static void start() throws Exception {
        Bukkit.start();
        economy = new Economy();
        Bukkit.getServicesManager().register(Economy.class, economy);
        UltraPermissions.start();
        Bukkit.loadPlugin();
    }

    public static void main(String[] args) throws Exception {
        start();
        UltraPermissions uperms = UltraPermissions.getInstance();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] words = line.split(" +");
            String rest = line.substring(words[0].length()).trim();
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "group" -> uperms.createGroup(words[1]);
                    case "setgroup" -> uperms.getUser(Bukkit.join(words[1])).addGroup(uperms.getGroup(words[2]));
                    case "money" -> economy.balances.put(words[1], Double.parseDouble(words[2]));
                    case "perm" -> Bukkit.join(words[1]).permissions.add(words[2]);
                    case "console" -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), rest);
                    default -> Bukkit.dispatchCommand(Bukkit.join(words[0]), rest);
                }
            } catch (RuntimeException e) {
                System.out.println("Error in '" + line + "': " + e);
            }
        }
    }
}
