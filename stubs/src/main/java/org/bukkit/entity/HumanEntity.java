// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
    InventoryView getOpenInventory();

    void openInventory(Inventory inventory);

    void closeInventory();
}
