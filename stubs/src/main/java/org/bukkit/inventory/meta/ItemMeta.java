// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory.meta;

import java.util.List;

public final class ItemMeta {
    private String displayName;
    private List<String> lore = List.of();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
