// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final InventoryView view;
    private final int rawSlot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, InventoryView view, int rawSlot, ClickType click) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isRightClick() {
        return click == ClickType.RIGHT;
    }

    /**
     * Only stores the flag, and nothing here reads it; in Bukkit a cancelled click leaves the
     * inventory's items where they were.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
