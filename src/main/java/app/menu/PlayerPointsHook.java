package app.menu;

import org.bukkit.Bukkit;

/**
 * Whether the PlayerPoints plug-in is on the server.
 */
public final class PlayerPointsHook {
    final boolean available = Bukkit.getPluginManager().getPlugin("PlayerPoints") != null;

    public boolean isAvailable() {
        return available;
    }
}
