/*
 * Tests the rank-up plug-in end to end. Each test starts a fresh server with bob holding both
 * plug-in permissions. It then dispatches /rankup and /rankupx lines and checks what each sender
 * received, bob's groups, his balance and the saved users file. Commands the plug-in sends to
 * other plug-ins show up as "[command]" lines on the console.
 */
package me.calralia.rankupx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import me.TechXcrafter.UltraPermissions.UltraPermissions;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ServerConsole;

// With the default config.yml: ranks default (cost 1000), member (cost 5000) and vip
class RankupxTest {

    private UltraPermissions uperms;
    private Player bob;
    private CommandSender console;

    @BeforeEach
    void startServer() throws Exception {
        // Wiping plugins makes saveDefaultConfig copy a fresh config.yml and drops users.yml from
        // earlier tests; reverse order deletes files before their folders, since a folder that is
        // not empty can't be deleted.
        if (Files.exists(Path.of("plugins"))) {
            Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
        // ServerConsole.start replaces the server, economy and permission store before loading the
        // plug-in, so no state carries over between tests.
        ServerConsole.start();
        uperms = UltraPermissions.getInstance();
        // "member" is left out here; tests that need it create it, and
        // rankupWithoutTheNextGroupRunsNoRankCommand depends on its absence.
        uperms.createGroup("default");
        uperms.createGroup("vip");
        bob = Bukkit.join("bob");
        bob.permissions.addAll(List.of("rankupx.rankup", "rankupx.admin"));
        console = Bukkit.getConsoleSender();
    }

    // Runs the command as the sender and gives what the sender received
    private List<String> run(CommandSender sender, String commandLine) {
        // Clearing first returns only this command's output, and the copy stays fixed when later
        // commands add lines.
        sender.received.clear();
        Bukkit.dispatchCommand(sender, commandLine);
        return List.copyOf(sender.received);
    }

    /**
     * addGroup keeps any earlier group, so call this once per test; the balance goes straight into
     * the economy's map by name.
     */
    private void setRank(String group, double balance) {
        uperms.getUser(bob).addGroup(uperms.getGroup(group));
        ServerConsole.economy.balances.put("bob", balance);
    }

    private boolean inGroup(String group) {
        return uperms.getUser(bob).isInGroup(uperms.getGroup(group));
    }

    @Test
    void rankupPaysMovesUpAndRunsTheRankCommands() throws Exception {
        Player alice = Bukkit.join("alice");
        uperms.createGroup("member");
        setRank("default", 1500);
        // The broadcast reaches every player, bob included, before his own messages; 1500 − 1000
        // leaves 500.
        assertEquals(List.of("§6bob ranked up to member!", "§aYou paid 1000 to leave default.",
                "§aYou ranked up from default to member!"), run(bob, "rankup"));
        assertEquals(List.of("§6bob ranked up to member!"), alice.received);
        assertEquals("[command] eco give bob 100", console.received.get(1));
        assertTrue(inGroup("member") && !inGroup("default"));
        assertEquals(500, ServerConsole.economy.getBalance(bob));
        // Only member is saved, so default was removed before the user was saved.
        assertEquals("bob: [member]\n", Files.readString(Path.of("plugins/UltraPermissions/users.yml")));
    }

    @Test
    void rankupShortOfMoney() {
        setRank("default", 320.75);
        // The shortfall 1000 − 320.75 = 679.25 is expected as 680, and the balance stays
        // untouched.
        assertEquals(List.of("§cYou need 680 more money to rank up."), run(bob, "rankup"));
        assertTrue(inGroup("default"));
        assertEquals(320.75, ServerConsole.economy.getBalance(bob));
    }

    @Test
    void rankupToALastRankWithoutCostChargesTheCurrentRank() {
        uperms.createGroup("member");
        // Charged member's cost: 6000 − 5000 leaves 1000.
        setRank("member", 6000);
        assertEquals(List.of("[title] §6vip", "[ACTION_BAR] Welcome to vip, bob!",
                "§aYou ranked up from member to vip!"), run(bob, "rankup"));
        assertEquals(List.of("[command] upc addPlayerPermission bob  kit.vip"),
                console.received);
        assertEquals(1000, ServerConsole.economy.getBalance(bob));
    }

    @Test
    void rankupAtTheLastRankOrWithoutRank() {
        assertEquals(List.of("§cYou are already at the last rank."), run(bob, "rankup"));
        setRank("vip", 9000);
        assertEquals(List.of("§cYou are already at the last rank."), run(bob, "rankup"));
    }

    @Test
    void rankupWithoutTheNextGroupRunsNoRankCommand() {
        setRank("default", 1500);
        // getGroup("member") gives null here, so nothing changes and no rank command reaches the
        // console.
        assertEquals(List.of("§cThe next rank was not found."), run(bob, "rankup"));
        assertTrue(inGroup("default"));
        assertEquals(1500, ServerConsole.economy.getBalance(bob));
        assertEquals(List.of(), console.received);
    }

    @Test
    void commandsNeedPermissionAndAPlayer() {
        bob.permissions.clear();
        assertEquals(List.of("§cYou don't have permission to do that."), run(bob, "rankup"));
        // run clears the received lines on each call, so both sides hold one command's output.
        assertEquals(run(bob, "rankup"), run(bob, "rankupx list"));
        assertEquals(List.of("This command can only be used by players."), run(console, "rankup"));
        assertEquals(run(console, "rankup"), run(console, "rankupx list"));
    }

    @Test
    void rankupxListsRanksAndShowsHelp() {
        assertEquals(List.of("§6List of ranks:", "§c1) §6default", "§c2) §6member", "§c3) §6vip"),
                run(bob, "rankupx list"));
        List<String> help = run(bob, "rankupx help");
        assertEquals("§b /rankup - main command", help.get(1));
        assertEquals(help, run(bob, "rankupx"));
        assertEquals(help, run(bob, "rankupx help list"));
        assertEquals(List.of(), run(bob, "rankupx ranks"));
    }

    @Test
    void rankupxReloadReadsTheEditedConfig() throws Exception {
        Path config = Path.of("plugins/RankupX/config.yml");
        // The indented entry lands under the last section of the default config, which the list
        // then shows as a fourth rank.
        Files.writeString(config, Files.readString(config) + "  legend: {}\n");
        assertEquals(List.of("Plugin reloaded."), run(bob, "rankupx reload"));
        assertEquals("§c4) §6legend", run(bob, "rankupx list").get(4));
        uperms.createGroup("legend");
        setRank("vip", 0);
        assertEquals(List.of("§aYou ranked up from vip to legend!"), run(bob, "rankup"));
    }
}
