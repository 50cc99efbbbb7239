package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's economy, with the balances of an economy plug-in by player name.
 */
public class Economy {

    public final Map<String, Double> balances = new HashMap<>();

    public double getBalance(Player player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    public void withdrawPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) - amount);
    }

    public void depositPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
    }
}
