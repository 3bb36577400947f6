// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory;

/** A chest-like inventory that keeps what is put into its slots. */
public final class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** Stand-in only: the title it was created with, which the view that opens it shows. */
    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}
