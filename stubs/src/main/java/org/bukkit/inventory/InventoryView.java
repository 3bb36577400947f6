// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory;

/** What a player has open: the top inventory under its title. */
public final class InventoryView {
    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
