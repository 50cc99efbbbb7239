package org.bukkit.plugin;

import java.util.*;

/**
 * Stand-in for the server API's services manager, where plug-ins provide services.
 */
public class ServicesManager {

    private final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider) {
        providers.put(service, provider);
    }

    public <T> T load(Class<T> service) {
        return service.cast(providers.get(service));
    }
}
