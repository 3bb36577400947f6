package app.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Drafts whose worlds the player is choosing in chat, after a left-click on slot 42.
 */
public final class PendingSelections {
    public static final Map<UUID, AdvancementDraft> drafts = new HashMap<>();

    private PendingSelections() {
    }
}
