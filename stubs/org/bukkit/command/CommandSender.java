package org.bukkit.command;

import java.util.*;

/**
 * Stand-in for the server API's command sender. It keeps and prints each line it receives.
 */
public class CommandSender {

    private final String name;
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println(name + "> " + message);
    }
}
