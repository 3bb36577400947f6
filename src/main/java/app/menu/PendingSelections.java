package app.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Drafts whose worlds the player is choosing in chat, after a left-click on slot 42.
 */
public final class PendingSelections {
    public static final Map<UUID, AdvancementDraft> drafts = new HashMap<>();

    private PendingSelections() {
    }

    /**
     * One chat line of the selection: a world of the server is added to the draft, or removed when
     * it is there already; "done", the word that creation.worlds-finish names, ends the selection
     * and reopens the menu.
     */
    static void handleChatInput(Player player, String input) {
        AdvancementDraft draft = drafts.get(player.getUniqueId());
        Messages messages = AdvancementsPlugin.getInstance().getMessages();
        if (draft == null) return;
        String name = input.trim();
        if (name.equalsIgnoreCase("done")) {
            drafts.remove(player.getUniqueId());
            new CreationMenu(player).open();
        } else if (Bukkit.getWorlds().stream().noneMatch(world -> world.getName().equals(name))) {
            player.sendMessage(messages.prefix() + messages.get("messages.world-not-found", "{world}", name));
        } else if (draft.getWorlds().remove(name)) {
            player.sendMessage(messages.prefix() + messages.get("messages.world-removed", "{world}", name));
        } else {
            draft.getWorlds().add(name);
            player.sendMessage(messages.prefix() + messages.get("messages.world-added", "{world}", name));
        }
    }
}
