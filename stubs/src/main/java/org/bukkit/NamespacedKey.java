// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }
}
