/*
 * A command sender with a permission set; sendTitle drops the subtitle and times.
 */
package org.bukkit.entity;

import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for the server API's player. Titles and action bars arrive as lines led by their kind.
 */
public class Player extends CommandSender {

    public final Set<String> permissions = new HashSet<>();

    public Player(String name) {
        super(name);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("[title] " + title);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Player.this.sendMessage("[" + type + "] " + BaseComponent.toPlainText(components));
        }
    }
}
