package me.calralia.rankupx;

import me.calralia.rankupx.commands.RankupCommand;
import me.calralia.rankupx.commands.RankupxCommand;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. Enabling it loads config.yml, hooks the Vault economy and registers
 * /rankup and /rankupx.
 */
public class Main extends JavaPlugin {

    private static Main instance;
    private static Economy economy;

    @Override
    public void onEnable() {
        // Set the instance first, the commands read the config through it
        instance = this;
        // Save the default config, then read it from disk
        saveDefaultConfig();
        reloadConfig();
        // Get the economy from Vault
        economy = Bukkit.getServicesManager().load(Economy.class);
        // Register the commands
        getCommand("rankup").setExecutor(new RankupCommand());
        getCommand("rankupx").setExecutor(new RankupxCommand());
    }

    public static Main getInstance() {
        return instance;
    }

    public static Economy getEconomy() {
        return economy;
    }
}
