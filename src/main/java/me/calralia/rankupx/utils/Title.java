package me.calralia.rankupx.utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Shows text to a player as a title or on the action bar.
 */
public class Title {

    // title with the fade in, stay and fade out times in ticks
    public void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title) {
        p.sendTitle(title, "", fadeIn, stay, fadeOut);
    }

    // action bar
    public void sendActionBar(Player p, String message) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacy(message));
    }
}
