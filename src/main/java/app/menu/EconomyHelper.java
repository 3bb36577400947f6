package app.menu;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;

/**
 * The server's Vault economy, when it has one.
 */
public final class EconomyHelper {
    private static Economy economy;

    private EconomyHelper() {
    }

    /** Looks up the economy that Vault serves; without Vault there is none. */
    static void setup() {
        economy = Bukkit.getPluginManager().getPlugin("Vault") != null ? Bukkit.getServicesManager().load(Economy.class) : null;
    }

    public static boolean isAvailable() {
        return economy != null;
    }

    public static String format(double amount) {
        return economy.format(amount);
    }
}
