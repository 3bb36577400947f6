// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public final class ServicesManager {
    private final Map<Class<?>, Object> providers = new HashMap<>();

    /** Stand-in only: the console server registers the services its plug-ins provide. */
    public <T> void register(Class<T> service, T provider) {
        providers.put(service, provider);
    }

    public <T> T load(Class<T> service) {
        return service.cast(providers.get(service));
    }
}
