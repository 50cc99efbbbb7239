/*
 * Keeps groups and users in memory by name; save writes each saved user's sorted groups to
 * users.yml.
 */
package me.TechXcrafter.UltraPermissions;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the UltraPermissions API: groups and their users. Saved users' groups are written
 * to plugins/UltraPermissions/users.yml.
 */
public class UltraPermissions {

    private static UltraPermissions instance;

    private final File file = new File("plugins/UltraPermissions/users.yml");
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, List<String>> saved = new TreeMap<>();

    public static void start() {
        instance = new UltraPermissions();
    }

    public static UltraPermissions getInstance() {
        return instance;
    }

    public Group createGroup(String name) {
        return groups.computeIfAbsent(name, Group::new);
    }

    public Group getGroup(String name) {
        return groups.get(name);
    }

    public User getUser(Player p) {
        return users.computeIfAbsent(p.getName(), User::new);
    }

    public void save(User user) {
        saved.put(user.name, new ArrayList<>(user.groups));
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml().dump(saved));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public record Group(String name) {
    }

    public static class User {

        private final String name;
        private final Set<String> groups = new TreeSet<>();

        User(String name) {
            this.name = name;
        }

        public boolean isInGroup(Group group) {
            return group != null && groups.contains(group.name);
        }

        public void addGroup(Group group) {
            groups.add(group.name);
        }

        public void removeGroup(Group group) {
            groups.remove(group.name);
        }
    }
}
