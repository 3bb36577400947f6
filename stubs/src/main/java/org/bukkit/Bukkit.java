// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static List<World> worlds = List.of();
    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;
    private static ServicesManager servicesManager;

    private Bukkit() {
    }

    /** Stand-in only: the console server starts a fresh server that has these worlds. */
    public static void start(List<World> serverWorlds) {
        worlds = serverWorlds;
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        servicesManager = new ServicesManager();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static List<World> getWorlds() {
        return worlds;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }
}
