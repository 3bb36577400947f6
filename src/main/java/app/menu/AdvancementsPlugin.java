/*
 * Wires the plug-in together on enable and sends player input to the right handler. onEnable
 * builds the shared services, which other classes reach through the static instance. It then
 * registers this object as both the /adv executor and the event listener. Clicks, chat lines and
 * quits are matched against per-player state in CreationMenu and PendingSelections, both keyed by
 * player UUID.
 */
package app.menu;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. It opens the creation menu on /adv create [preset] and routes the
 * menu's clicks, the chat answers it asks for (and the worlds chosen in chat), and quits.
 */
public final class AdvancementsPlugin extends JavaPlugin implements CommandExecutor, Listener {
    private static AdvancementsPlugin instance;

    Messages messages;
    AdvancementStore advancementStore;
    PlayerPointsHook playerPointsHook;

    public static AdvancementsPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set before anything else so that any getInstance call made while enabling or afterwards
        // finds the plug-in.
        instance = this;
        saveDefaultConfig();
        // saveResource with replace set to false logs a warning when the file exists; checking
        // first avoids that and keeps an edited messages.yml.
        if (!new File(getDataFolder(), "messages.yml").exists()) saveResource("messages.yml", false);
        messages = new Messages(new File(getDataFolder(), "messages.yml"));
        advancementStore = new AdvancementStore(getDataFolder());
        playerPointsHook = new PlayerPointsHook();
        EconomyHelper.setup();
        // getCommand returns null unless plugin.yml declares "adv", so this line depends on that
        // declaration.
        getCommand("adv").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    public Messages getMessages() {
        return messages;
    }

    public AdvancementStore getAdvancementStore() {
        return advancementStore;
    }

    public PlayerPointsHook getPlayerPointsHook() {
        return playerPointsHook;
    }

    /**
     * A missing key counts as enabled.
     */
    public boolean isActionbarEnabled() {
        return getConfig().getBoolean("actionbar-enabled", true);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The menu needs an inventory view and a chat, so console and other senders get only a
        // message.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can create advancements.");
            return true;
        }
        // Returning false makes Bukkit show the command's usage. "create" matches in any case, and
        // at most one preset name may follow.
        if (args.length < 1 || args.length > 2 || !args[0].equalsIgnoreCase("create")) return false;
        // Opening the menu ends a pending world selection; the draft keeps the worlds chosen so far.
        PendingSelections.drafts.remove(player.getUniqueId());
        (args.length == 2 ? new CreationMenu(player, args[1]) : new CreationMenu(player)).open();
        return true;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The cheap UUID check runs before the title comparison. The title is compared with the
        // text from messages.yml, so editing gui.create-title changes which views are matched.
        if (!(event.getWhoClicked() instanceof Player player) || !CreationMenu.isEditing(player.getUniqueId())
                || !event.getView().getTitle().equals(messages.get("gui.create-title"))) return;
        // Every click in the view is cancelled, including clicks in the player's own inventory, so
        // no item can be taken out or moved in.
        event.setCancelled(true);
        int slot = event.getRawSlot();
        // Raw slots below the top inventory's size belong to the menu; clicks outside the window
        // carry a negative slot and are dropped here.
        if (slot >= 0 && slot < event.getView().getTopInventory().getSize())
            CreationMenu.handleClick(player, slot, event.isRightClick(), event.getClick() == ClickType.MIDDLE);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Decided on the chat thread before scheduling, so a pending menu question takes
        // precedence over a world selection.
        boolean answering = CreationMenu.getInputMode(player.getUniqueId()) != null;
        if (!answering && !PendingSelections.drafts.containsKey(player.getUniqueId())) return;
        // Cancelled so the answer is not broadcast to other players.
        event.setCancelled(true);
        String message = event.getMessage();
        // The chat event may arrive off the main thread, so the handling, which opens menus and
        // changes drafts, is moved onto the server thread with the message captured.
        Bukkit.getScheduler().runTask(this, () -> {
            if (answering) CreationMenu.handleChatInput(player, message);
            else PendingSelections.handleChatInput(player, message);
        });
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Both kinds of per-player state are dropped, so a returning player starts without a
        // half-edited draft.
        CreationMenu.endSession(event.getPlayer().getUniqueId());
        PendingSelections.drafts.remove(event.getPlayer().getUniqueId());
    }
}
