/*
 * Runs a chest-menu editor in which a player builds an advancement draft and then saves it to the
 * advancement store. Per-player state lives in three static maps keyed by UUID: the draft, the
 * pending chat input mode and an optional preset name, so every CreationMenu object for one player
 * sees the same session. open() creates the draft if needed and shows a freshly rendered 54-slot
 * inventory. handleClick either changes the draft and reopens a new menu, or sets an input mode,
 * closes the inventory and prompts in chat; handleChatInput then applies the typed line for that
 * mode, resets the mode to NONE and reopens the menu. Saving on slot 49 or cancelling on slot 53
 * removes all three entries.
 */
package app.menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public final class CreationMenu {
    /**
     * Each value except NONE names the draft setting that the player's next chat line will fill,
     * and handleChatInput switches on it to pick the parsing rule. NONE means no chat line is
     * awaited, and getInputMode reports it as null so callers need only one check.
     */
    public enum InputMode { NONE, TITLE, DESCRIPTION, TRIGGER, BLOCK, ITEM, ICON, ICON_CUSTOM_MODEL_DATA, REWARD_COMMAND, SOUND_TYPE, MONEY_AMOUNT, CUSTOM_MODEL_DATA, REQUIRES, PERMISSION, DIMENSION, ENTITY, PROFESSION, ENCHANTMENT_TYPE, POTION_EFFECT_TYPE, SHEEP_COLOR, BED_COLOR, CONNECTION_TARGET, DEATH_CAUSE, BIOME, ADVKEY, REGION, COMMAND }

    /**
     * The player whose session this menu shows; its UUID is the key into all three static maps, so
     * a menu built for one player never reads another player's draft.
     */
    private final Player player;
    /**
     * Holds the rendered items for this menu object. handleClick does not use this field; it reads
     * the clicked item back from whatever top inventory the player has open.
     */
    private final Inventory inventory;
    /**
     * Session drafts shared by every menu object and keyed by player UUID. An entry exists from
     * open() until save, cancel or endSession removes it, and isEditing reports exactly that
     * presence.
     */
    private static final Map<UUID, AdvancementDraft> activeDrafts = new HashMap<>();
    /**
     * Pending chat input per player. handleClick puts a mode here before closing the inventory and
     * prompting, and handleChatInput reads it and writes NONE back once the line has been applied.
     */
    private static final Map<UUID, InputMode> inputModes = new HashMap<>();
    /**
     * Preset name per player, kept so that menus built later with the one-argument constructor, as
     * happens on every reopen after a click or chat answer, still save into the same preset. Save
     * and cancel remove the entry; endSession leaves it in place.
     */
    private static final Map<UUID, String> presetNames = new HashMap<>();

    // optional preset name
    private final String presetId;

    /**
     * Looks up the preset name stored for this player, which is null when none was ever given, so
     * a reopen keeps the session's preset without the caller having to pass it again.
     */
    public CreationMenu(Player player) {
        this(player, presetNames.get(player.getUniqueId()));
    }

    /**
     * A non-null preset id is written to the shared map and replaces any earlier one for this
     * player; a null id leaves whatever name is already stored untouched.
     */
    public CreationMenu(Player player, String presetId) {
        this.player = player;
        this.presetId = presetId;
        if (presetId != null) presetNames.put(player.getUniqueId(), presetId);
        // Six rows of nine give slots 0 to 53, the range covered by the border, the controls and
        // the save and cancel buttons at 49 and 53. The inventory has no holder, and its title
        // comes from the gui.create-title message.
        this.inventory = Bukkit.createInventory(null, 54, AdvancementsPlugin.getInstance().messages.get("gui.create-title"));
        // Rendering happens in the constructor, before open() may create a draft, so on a player's
        // very first menu this pass sees a null draft and fills only the slots that do not depend
        // on one.
        renderMenu();
    }
    /**
     * Slot writes below run in order, so when a trigger falls into several blocks the later block
     * decides the slot. KILL gets its entity filter on 28 and its amount on 29 from the
     * simple-amount block. Block triggers have slot 29 written twice, and the filterable block
     * near the end wins. Each menu object renders into its own new inventory, so slots a trigger
     * never writes stay empty.
     */
    private void renderMenu() {
        UUID uuid = player.getUniqueId();
        // The draft is null until open() has created one and renders the menu again from it.
        // Every block that reads it checks for null first.
        AdvancementDraft draft = activeDrafts.get(uuid);
        // Read once per render. When the action bar feature is switched off globally, slot 32
        // shows a locked barrier instead of the draft's own toggle, and the click handler refuses
        // to change the flag.
        boolean actionbarEnabled = AdvancementsPlugin.getInstance().isActionbarEnabled();
        Messages messages = AdvancementsPlugin.getInstance().getMessages();

        // Title, description and icon are written even without a draft, falling back to Undefined,
        // Undefined and STONE, the same values open() gives a newly created draft, so the first
        // render and the second look alike.
        inventory.setItem(10, ItemFactory.create(Material.NAME_TAG, messages.get("creation.title-slot"),
                messages.get("creation.title-current", "{title}", draft != null ? draft.getTitle() : "Undefined")));
        inventory.setItem(11, ItemFactory.create(Material.BOOK, messages.get("creation.description-slot"),
                messages.get("creation.description-current", "{description}", draft != null ? draft.getDescription() : "Undefined")));
        // The icon slot displays the chosen material itself, so the player sees the icon the
        // advancement will use; its lore repeats the material's enum name.
        inventory.setItem(12, ItemFactory.create(draft != null ? draft.getIcon() : Material.STONE, messages.get("creation.icon-slot"),
                messages.get("creation.icon-current", "{icon}", draft != null ? draft.getIcon().name() : "STONE")));

                // CUSTOM MODEL DATA
                if (draft != null && draft.hasIconCustomModelData()) {
                    // The regex written as backslash-n matches a newline character just as the
                    // plain newline splits elsewhere in this method do, so both styles yield the
                    // same lore lines.
                    String[] loreLines = messages.get("creation.icon-cmd-lore").split("\\n");
                    // A name tag carrying the number marks an icon custom model data value as set,
                    // and a paper item marks it as unset; hasIconCustomModelData decides which of
                    // the two is shown. Chat input and right-click store -1 to unset it.
                    inventory.setItem(13, ItemFactory.create(
                        Material.NAME_TAG,
                        messages.get("creation.icon-cmd-slot-enabled", "{cmd}", String.valueOf(draft.getIconCustomModelData())),
                        loreLines));
                } else if (draft != null) {
                    String[] loreLines = messages.get("creation.icon-cmd-lore").split("\\n");
                    inventory.setItem(13, ItemFactory.create(
                        Material.PAPER,
                        messages.get("creation.icon-cmd-slot-disabled"),
                        loreLines));
                }

        // Build trigger lore from comprehensive list
        String[] allTriggers = messages.get("creation.trigger-types").split("\n");
        // At most the first 17 trigger lines go into the lore, followed by a count of the rest;
        // for a message of 25 lines the tail reads and 8 more triggers. With 17 lines or fewer,
        // every line is shown and no count is added.
        List<String> loreList = new ArrayList<>();
        // Show first 17 for compactness
        for (int i = 0; i < Math.min(allTriggers.length, 17); i++) {
            loreList.add(allTriggers[i]);
        }
        if (allTriggers.length > 17) {
            loreList.add("");
            loreList.add("§7and " + (allTriggers.length - 17) + " more triggers, click to see full list");
        }
        // A blank line separates the trigger list from the current value, which is shown beneath a
        // fixed marker line.
        loreList.add("");
        loreList.add("§8↓ Current trigger ↓");
        // With no draft the current trigger reads JOIN, the trigger open() gives a new draft, so
        // the label matches what the draft will hold once created.
        loreList.add(messages.get("creation.trigger-current", "{trigger}", draft != null ? draft.getTrigger() : "JOIN"));
        loreList.add(messages.get("creation.trigger-click"));
        inventory.setItem(19, ItemFactory.create(Material.TRIPWIRE_HOOK, messages.get("creation.trigger-slot"), loreList.toArray(new String[0])));

        // BLOCK TRIGGERS
        if (draft != null && (draft.getTrigger().equals("BREAK_BLOCK") || draft.getTrigger().equals("PLACE_BLOCK") || draft.getTrigger().equals("HARVEST") || draft.getTrigger().equals("SNIFF") || draft.getTrigger().equals("CHOP_TREE"))) {
            // The first element of the block filter supplies the slot icon, so with several blocks
            // the icon is whichever the collection iterates first; an empty filter shows a barrier
            // and the any-block line instead of a list.
            Material blockIcon = draft.hasBlocks() ? draft.getBlocks().iterator().next() : Material.BARRIER;
            List<String> blockLore = new ArrayList<>();
            // All block names are joined with commas into a single lore line, e.g. a filter of
            // STONE and DIRT gives one line listing STONE, DIRT in iteration order.
            if (draft.hasBlocks()) blockLore.add(messages.get("creation.block-current", "{block}", String.join(", ", draft.getBlocks().stream().map(Enum::name).toList())));
            else blockLore.add(messages.get("creation.block-any"));
            blockLore.add("");
            blockLore.addAll(Arrays.asList(messages.get("creation.block-controls").split("\n")));
            inventory.setItem(28, ItemFactory.create(blockIcon, messages.get("creation.block-slot"), blockLore.toArray(new String[0])));
            // The amount lore for block triggers uses the same amount-controls text as every other
            // amount slot, so slot 29 clicks follow one rule whatever the trigger: reset to 1,
            // plus 10 or plus 1.
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            inventory.setItem(29, ItemFactory.create(Material.PAPER, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
        }

        // ITEM TRIGGERS
        if (draft != null && (draft.getTrigger().equals("OBTAIN_ITEM") || draft.getTrigger().equals("CRAFT_ITEM") || draft.getTrigger().equals("SMELT_ITEM") || draft.getTrigger().equals("FISH") || draft.getTrigger().equals("CONSUME") || draft.getTrigger().equals("EAT") || draft.getTrigger().equals("DROP_ITEM") || draft.getTrigger().equals("ARMOR_EQUIP") || draft.getTrigger().equals("FILL_BUCKET") || draft.getTrigger().equals("EMPTY_BUCKET") || draft.getTrigger().equals("LISTEN_MUSIC"))) {
            // Item triggers share slot 28 with the block and entity filters. Each trigger belongs
            // to only one of those three lists, so these writes never overwrite each other within
            // one render.
            Material itemIcon = draft.hasItems() ? draft.getItems().iterator().next() : Material.BARRIER;
            List<String> itemLore = new ArrayList<>();
            if (draft.hasItems()) itemLore.add(messages.get("creation.item-current", "{item}", String.join(", ", draft.getItems().stream().map(Enum::name).toList())));
            else itemLore.add(messages.get("creation.item-any"));
            itemLore.add("");
            itemLore.addAll(Arrays.asList(messages.get("creation.item-controls").split("\n")));
            // No amount is written in this block; every item trigger is also in the filterable
            // block further down, which puts the amount on slot 29 and custom model data on slot
            // 20.
            inventory.setItem(28, ItemFactory.create(itemIcon, messages.get("creation.item-slot"), itemLore.toArray(new String[0])));
            
        }

        // ENTITY TRIGGERS (BREED, KILL)
        if (draft != null && (draft.getTrigger().equals("BREED") || draft.getTrigger().equals("TAME") || draft.getTrigger().equals("KILL") || draft.getTrigger().equals("SHEAR") || draft.getTrigger().equals("MILK"))) {
            // Derives the icon from the first entity name by appending _SPAWN_EGG, e.g. PIG gives
            // PIG_SPAWN_EGG. A name with no matching material keeps the barrier, since the
            // IllegalArgumentException from valueOf is caught and ignored.
            Material entityIcon = Material.BARRIER;
            if (draft.hasEntities()) {
                String entity = draft.getEntities().iterator().next();
                try { entityIcon = Material.valueOf(entity + "_SPAWN_EGG"); } catch (IllegalArgumentException e) {}
            }
            List<String> entityLore = new ArrayList<>();
            // Entity filters are stored as plain names such as SHEEP, so they are joined directly
            // without any enum conversion.
            if (draft.hasEntities()) entityLore.add(messages.get("creation.entity-current", "{entity}", String.join(", ", draft.getEntities())));
            else entityLore.add(messages.get("creation.entity-any"));
            entityLore.add("");
            entityLore.addAll(Arrays.asList(messages.get("creation.entity-controls").split("\n")));
            inventory.setItem(28, ItemFactory.create(entityIcon, messages.get("creation.entity-slot"), entityLore.toArray(new String[0])));
        }

        // BIOME_ENTER TRIGGER
        if (draft != null && draft.getTrigger().equals("BIOME_ENTER")) {
            // Biome, advancement key, region and command filters each show their list of strings
            // on slot 28, and each of these triggers takes its amount and custom model data from
            // the filterable block further down.
            List<String> biomeLore = new ArrayList<>();
            if (draft.hasBiomes()) biomeLore.add(messages.get("creation.biome-current", "{biome}", String.join(", ", draft.getBiomes())));
            else biomeLore.add(messages.get("creation.biome-any"));
            biomeLore.add("");
            biomeLore.addAll(Arrays.asList(messages.get("creation.biome-click").split("\n")));
            inventory.setItem(28, ItemFactory.create(Material.GRASS_BLOCK, messages.get("creation.biome-slot"), biomeLore.toArray(new String[0])));
        }
        // VANILLA_ADVANCEMENT TRIGGER
        if (draft != null && draft.getTrigger().equals("VANILLA_ADVANCEMENT")) {
            List<String> advancementKeyLore = new ArrayList<>();
            if (draft.hasAdvancementKeys()) advancementKeyLore.add(messages.get("creation.advkey-current", "{advkey}", String.join(", ", draft.getAdvancementKeys())));
            else advancementKeyLore.add(messages.get("creation.advkey-any"));
            advancementKeyLore.add("");
            advancementKeyLore.addAll(Arrays.asList(messages.get("creation.advkey-click").split("\n")));
            // Advancement keys are shown exactly as typed, namespace included, because
            // handleChatInput stores them without changing case.
            inventory.setItem(28, ItemFactory.create(Material.KNOWLEDGE_BOOK, messages.get("creation.advkey-slot"), advancementKeyLore.toArray(new String[0])));
        }
        // REGION_ENTER TRIGGER
        if (draft != null && draft.getTrigger().equals("REGION_ENTER")) {
            List<String> regionLore = new ArrayList<>();
            if (draft.hasRegions()) regionLore.add(messages.get("creation.region-current", "{region}", String.join(", ", draft.getRegions())));
            else regionLore.add(messages.get("creation.region-any"));
            regionLore.add("");
            regionLore.addAll(Arrays.asList(messages.get("creation.region-click").split("\n")));
            // Region entries appear in world:region form, since handleChatInput adds the current
            // world name when the typed value has no colon.
            inventory.setItem(28, ItemFactory.create(Material.OAK_SIGN, messages.get("creation.region-slot"), regionLore.toArray(new String[0])));
        }
        // COMMAND TRIGGER
        if (draft != null && draft.getTrigger().equals("COMMAND")) {
            List<String> commandLore = new ArrayList<>();
            if (draft.hasCommands()) commandLore.add(messages.get("creation.command-current", "{command}", String.join(", ", draft.getCommands())));
            else commandLore.add(messages.get("creation.command-any"));
            commandLore.add("");
            commandLore.addAll(Arrays.asList(messages.get("creation.command-click").split("\n")));
            // Command filters are listed as typed, leading slash included if the player typed one.
            inventory.setItem(28, ItemFactory.create(Material.COMMAND_BLOCK, messages.get("creation.command-slot"), commandLore.toArray(new String[0])));
        }

        // TRADE TRIGGER
        if (draft != null && draft.getTrigger().equals("TRADE")) {
            // Profession slot
            String tp = draft.getProfession() != null ? draft.getProfession() : "ANY";
            // The profession lore is passed as separate varargs lines: the status line, a blank
            // line and the click hint. A click on this slot always asks for a typed profession
            // name.
            inventory.setItem(28, ItemFactory.create(Material.VILLAGER_SPAWN_EGG,
                    messages.get("creation.profession-slot"),
                    draft.hasProfession() ? messages.get("creation.profession-current", "{profession}", tp) : messages.get("creation.profession-any"),
                    "",
                    messages.get("creation.profession-click")));
            // Amount slot
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            // For TRADE, this label resolves through getAmountLabel to the generic amount text,
            // since TRADE is neither PLAYTIME nor LOGIN_STREAK.
            String label;
            if (draft.getTrigger().equals("PLAYTIME")) {
                label = messages.get("creation.amount-playtime-slot");
            } else if (draft.getTrigger().equals("LOGIN_STREAK")) {
                label = messages.get("creation.amount-loginstreak-slot");
            } else {
                label = getAmountLabel(draft, messages);
            }
            inventory.setItem(29, ItemFactory.create(Material.PAPER, label, amountLore.toArray(new String[0])));
        }

        // POTION_EFFECT TRIGGER
        if (draft != null && draft.getTrigger().equals("POTION_EFFECT")) {
            // POTION_EFFECT uses three slots: 20 for the effect filter, 28 for the amplifier and
            // 29 for the amount, matching the slot 20, 28 and 29 branches that handleClick runs
            // for this trigger.
            String[] effectLines = messages.get("creation.potion-effect-lore").split("\n");
            List<String> effectLore = new ArrayList<>();
            effectLore.add(draft.hasPotionEffect() ? messages.get("creation.potion-effect-current", "{effect}", draft.getPotionEffect()) : messages.get("creation.potion-effect-any"));
            effectLore.addAll(Arrays.asList(effectLines));
            inventory.setItem(20, ItemFactory.create(Material.POTION, messages.get("creation.potion-effect-slot"), effectLore.toArray(new String[0])));
            String[] amplifierLines = messages.get("creation.amplifier-controls").split("\n");
            List<String> amplifierLore = new ArrayList<>();
            // The amplifier is shown as stored. Slot 28 clicks raise it by 1 or by 5, and a middle
            // click resets it to 0, so it never drops below 0 through this menu.
            amplifierLore.add(messages.get("creation.amplifier-current", "{level}", String.valueOf(draft.getAmplifier())));
            amplifierLore.addAll(Arrays.asList(amplifierLines));
            inventory.setItem(28, ItemFactory.create(Material.BLAZE_POWDER, messages.get("creation.amplifier-slot"), amplifierLore.toArray(new String[0])));
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            // The brewing stand marks this as the potion amount, i.e. how many times the effect
            // must be gained, using the same amount controls as other triggers.
            inventory.setItem(29, ItemFactory.create(Material.BREWING_STAND, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
        }

        // DEATH TRIGGER
        if (draft != null && draft.getTrigger().equals("DEATH")) {
            // A null death cause is shown as ANY, which is also the value the left-click cycle in
            // handleClick starts from, so the first click moves to FALL.
            String cause = draft.getDeathCause() != null ? draft.getDeathCause() : "ANY";
            String[] cl = messages.get("creation.death-cause-lore").split("\n");
            List<String> clore = new ArrayList<>();
            clore.add(messages.get("creation.death-cause-current", "{cause}", cause));
            clore.add("");
            clore.addAll(Arrays.asList(cl));
            inventory.setItem(28, ItemFactory.create(Material.SKELETON_SKULL, messages.get("creation.death-cause-slot"), clore.toArray(new String[0])));
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            // Death triggers take their amount from this block; DEATH is in no later block, so
            // this iron sword item stays on slot 29.
            inventory.setItem(29, ItemFactory.create(Material.IRON_SWORD, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
        }

        // SHEAR TRIGGER - color filter
        if (draft != null && draft.getTrigger().equals("SHEAR")) {
            // SHEAR also passes the entity block for slot 28 and the filterable block for slot 29,
            // but that block skips its custom model data item for SHEAR, so slot 20 keeps this
            // sheep colour filter.
            String sc = draft.getSheepColor() != null ? draft.getSheepColor() : "ANY";
            String[] colorLore = messages.get("creation.sheep-color-lore").split("\n");
            List<String> clore = new ArrayList<>();
            clore.add(draft.hasSheepColor() ? messages.get("creation.sheep-color-current", "{color}", sc) : messages.get("creation.sheep-color-any"));
            clore.add("");
            clore.addAll(Arrays.asList(colorLore));
            inventory.setItem(20, ItemFactory.create(Material.WHITE_WOOL, messages.get("creation.sheep-color-slot"), clore.toArray(new String[0])));
        }

        // SLEEP TRIGGER - bed color filter
        if (draft != null && draft.getTrigger().equals("SLEEP")) {
            // SLEEP appears in no other trigger block, so its slot 20 bed colour and slot 29
            // amount come only from here, and slot 28 stays empty.
            String bc = draft.getBedColor() != null ? draft.getBedColor() : "ANY";
            String[] colorLore = messages.get("creation.bed-color-lore").split("\n");
            List<String> clore = new ArrayList<>();
            clore.add(draft.hasBedColor() ? messages.get("creation.bed-color-current", "{color}", bc) : messages.get("creation.bed-color-any"));
            clore.add("");
            clore.addAll(Arrays.asList(colorLore));
            inventory.setItem(20, ItemFactory.create(Material.RED_BED, messages.get("creation.bed-color-slot"), clore.toArray(new String[0])));
            
            // Amount for sleep
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            inventory.setItem(29, ItemFactory.create(Material.RED_BED, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
        }

        // ANVIL_USE, GRINDSTONE_USE, KILL, DAMAGE_DEALT, JUMP, RIPTIDE - simple amount triggers
        if (draft != null && (draft.getTrigger().equals("ANVIL_USE") || draft.getTrigger().equals("GRINDSTONE_USE") || 
            draft.getTrigger().equals("KILL") || draft.getTrigger().equals("DAMAGE_DEALT") || draft.getTrigger().equals("DAMAGE_TAKEN") ||
            draft.getTrigger().equals("JUMP") || draft.getTrigger().equals("RIPTIDE") ||
            draft.getTrigger().equals("COMPOSTER_USE") || draft.getTrigger().equals("RAID_WIN") ||
            draft.getTrigger().equals("TARGET_BLOCK") || draft.getTrigger().equals("BELL_RING") || draft.getTrigger().equals("CROSSBOW_SHOT") ||
            draft.getTrigger().equals("FIREWORK") || draft.getTrigger().equals("GLIDE") ||
            draft.getTrigger().equals("SWIM") || draft.getTrigger().equals("CLIMB"))) {
            // Amount slot
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            // Picks the amount icon by trigger name. Triggers not named in the switch, including
            // KILL, DAMAGE_DEALT, DAMAGE_TAKEN, JUMP and RIPTIDE, fall to the iron sword default.
            Material mat = switch(draft.getTrigger()) {
                case "ANVIL_USE" -> Material.ANVIL;
                case "GRINDSTONE_USE" -> Material.GRINDSTONE;
                case "COMPOSTER_USE" -> Material.COMPOSTER;
                case "FIREWORK" -> Material.FIREWORK_ROCKET;
                case "GLIDE" -> Material.ELYTRA;
                case "SWIM" -> Material.WATER_BUCKET;
                case "CLIMB" -> Material.LADDER;
                default -> Material.IRON_SWORD;
            };
            inventory.setItem(29, ItemFactory.create(mat, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
            
        }

        // Amount and custom model data for filterable and time-based triggers
        if (draft != null && (draft.getTrigger().equals("OBTAIN_ITEM") || draft.getTrigger().equals("CRAFT_ITEM") || draft.getTrigger().equals("SMELT_ITEM") ||
            draft.getTrigger().equals("FISH") || draft.getTrigger().equals("BREED") || draft.getTrigger().equals("TAME") ||
            draft.getTrigger().equals("CONSUME") || draft.getTrigger().equals("EAT") || draft.getTrigger().equals("DROP_ITEM") ||
            draft.getTrigger().equals("ARMOR_EQUIP") || draft.getTrigger().equals("FILL_BUCKET") || draft.getTrigger().equals("EMPTY_BUCKET") ||
            draft.getTrigger().equals("LISTEN_MUSIC") || draft.getTrigger().equals("PLAYTIME") || draft.getTrigger().equals("LOGIN_STREAK") ||
            draft.getTrigger().equals("BIOME_ENTER") || draft.getTrigger().equals("VANILLA_ADVANCEMENT") ||
            draft.getTrigger().equals("REGION_ENTER") || draft.getTrigger().equals("COMMAND") || draft.getTrigger().equals("BREAK_BLOCK") ||
            draft.getTrigger().equals("PLACE_BLOCK") || draft.getTrigger().equals("HARVEST") || draft.getTrigger().equals("SNIFF") ||
            draft.getTrigger().equals("CHOP_TREE") || draft.getTrigger().equals("SHEAR") || draft.getTrigger().equals("MILK"))) {
            // Amount slot
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            // PLAYTIME and LOGIN_STREAK get their own slot titles from getAmountLabel here; every
            // other trigger in this list gets the generic amount title over the same controls.
            inventory.setItem(29, ItemFactory.create(Material.PAPER, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
            // Custom model data slot (not for SHEAR and MILK)
            if (!draft.getTrigger().equals("SHEAR") && !draft.getTrigger().equals("MILK")) {
                if (draft.hasCustomModelData()) {
                    String[] cmdLore = messages.get("creation.custom-model-data-lore").split("\n");
                    // A set value shows as a name tag with the number in its title and an unset
                    // one as paper; both share the same lore, and right-click on slot 20 unsets
                    // it.
                    inventory.setItem(20, ItemFactory.create(Material.NAME_TAG,
                            messages.get("creation.custom-model-data-enabled", "{cmd}", String.valueOf(draft.getCustomModelData())), cmdLore));
                } else {
                    String[] cmdLore = messages.get("creation.custom-model-data-lore").split("\n");
                    inventory.setItem(20, ItemFactory.create(Material.PAPER, messages.get("creation.custom-model-data-disabled"), cmdLore));
                }
            }
        }

        // ENTER_DIMENSION
        if (draft != null && draft.getTrigger().equals("ENTER_DIMENSION")) {
            // Only the first line of the dimension lore is shown. Splitting a message with no
            // newline yields the whole message as that one element, so the index is in range even
            // then.
            String[] dt = messages.get("creation.dimension-lore").split("\n");
            inventory.setItem(28, ItemFactory.create(Material.OBSIDIAN, messages.get("creation.dimension-slot"),
                    draft.hasDimension() ? messages.get("creation.dimension-current", "{dimension}", draft.getDimension()) : messages.get("creation.dimension-any"),
                    "", dt[0]));
        }

        // TRAVEL_DISTANCE
        if (draft != null && draft.getTrigger().equals("TRAVEL_DISTANCE")) {
            // A null travel mode is shown as TOTAL, the same default the slot 28 click cycle
            // assumes when it reads the draft.
            String mode = draft.getTravelMode() != null ? draft.getTravelMode() : "TOTAL";
            String[] ml = messages.get("creation.travel-mode-lore").split("\n");
            List<String> modeLore = new ArrayList<>();
            modeLore.add(messages.get("creation.travel-mode-current", "{mode}", mode));
            modeLore.add("");
            modeLore.addAll(Arrays.asList(ml));
            inventory.setItem(28, ItemFactory.create(Material.LEATHER_BOOTS, messages.get("creation.travel-mode-slot"), modeLore.toArray(new String[0])));
            
            String[] dl = messages.get("creation.amount-controls").split("\n");
            List<String> distanceLore = new ArrayList<>();
            // TRAVEL_DISTANCE reuses the draft's amount as the distance and the shared amount
            // controls, so slot 29 clicks raise it in steps of 1 or 10 and a middle click resets
            // it to 1.
            distanceLore.add(messages.get("creation.distance-current", "{distance}", String.valueOf(draft.getAmount())));
            distanceLore.addAll(Arrays.asList(dl));
            inventory.setItem(29, ItemFactory.create(Material.COMPASS, messages.get("creation.distance-slot"), distanceLore.toArray(new String[0])));
        }

        // ENCHANT_ITEM
        if (draft != null && draft.getTrigger().equals("ENCHANT_ITEM")) {
            // ENCHANT_ITEM keeps a single item rather than a set; the barrier icon and the
            // any-item line stand for no item chosen, and a chosen material becomes the icon
            // itself.
            inventory.setItem(28, ItemFactory.create(draft.getEnchantItem() != null ? draft.getEnchantItem() : Material.BARRIER, 
                    messages.get("creation.item-slot"),
                    draft.getEnchantItem() != null ? messages.get("creation.item-current", "{item}", draft.getEnchantItem().name()) : messages.get("creation.item-any"),
                    "", messages.get("creation.item-click")));
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            inventory.setItem(29, ItemFactory.create(Material.ENCHANTING_TABLE, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
        }

        // ENCHANT - enchantment, minimum level and amount
        if (draft != null && draft.getTrigger().equals("ENCHANT")) {
            // ENCHANT shows the enchantment on 20, the minimum level on 28 and the amount on 29. A
            // null enchantment reads as any, and the stored name is shown as typed, upper-cased.
            String[] ml = messages.get("creation.enchantment-lore").split("\n");
            List<String> enchantmentLore = new ArrayList<>();
            enchantmentLore.add(draft.getEnchantment() != null ? messages.get("creation.enchantment-current", "{enchant}", draft.getEnchantment()) : messages.get("creation.enchantment-any"));
            enchantmentLore.addAll(Arrays.asList(ml));
            inventory.setItem(20, ItemFactory.create(Material.ENCHANTED_BOOK, messages.get("creation.enchantment-slot"), enchantmentLore.toArray(new String[0])));
            
            String[] ll = messages.get("creation.minimum-level-controls").split("\n");
            List<String> levelLore = new ArrayList<>();
            // The minimum level starts wherever the draft holds it; slot 28 clicks add 1 or 5 and
            // a middle click resets it to 0.
            levelLore.add(messages.get("creation.minimum-level-current", "{level}", String.valueOf(draft.getMinimumLevel())));
            levelLore.addAll(Arrays.asList(ll));
            inventory.setItem(28, ItemFactory.create(Material.EXPERIENCE_BOTTLE, messages.get("creation.minimum-level-slot"), levelLore.toArray(new String[0])));
            
            String[] amt = messages.get("creation.amount-controls").split("\n");
            List<String> amountLore = new ArrayList<>();
            amountLore.add(messages.get("creation.amount-current", "{amount}", String.valueOf(draft.getAmount())));
            amountLore.addAll(Arrays.asList(amt));
            inventory.setItem(29, ItemFactory.create(Material.ENCHANTING_TABLE, getAmountLabel(draft, messages), amountLore.toArray(new String[0])));
        }

        // Position and rewards
        if (draft != null) {
            // Every slot from here through 33 reads draft values directly, so this whole group is
            // skipped for a null draft and those slots stay empty on the first render.
            String[] pc = messages.get("creation.position-controls").split("\n");
            List<String> xlore = new ArrayList<>();
            // X and Y share one controls lore. Clicks change them in steps of 0.5 or 1.0, and
            // right-click subtraction stops at 0, so the shown value is never negative when set
            // from this menu.
            xlore.add(messages.get("creation.position-current", "{position}", String.valueOf(draft.getX())));
            xlore.add("");
            xlore.addAll(Arrays.asList(pc));
            inventory.setItem(21, ItemFactory.create(Material.COMPASS, messages.get("creation.position-x"), xlore.toArray(new String[0])));

            List<String> ylore = new ArrayList<>();
            ylore.add(messages.get("creation.position-current", "{position}", String.valueOf(draft.getY())));
            ylore.add("");
            ylore.addAll(Arrays.asList(pc));
            inventory.setItem(22, ItemFactory.create(Material.COMPASS, messages.get("creation.position-y"), ylore.toArray(new String[0])));

            // Frame type display with material preview
            Material framePreview = switch (draft.getFrame()) {
                case "GOAL":
                    yield Material.IRON_BLOCK;
                case "CHALLENGE":
                    yield Material.GOLD_BLOCK;
                default:
                    yield Material.STONE;
            };
            
            String[] frameLore = messages.get("creation.frame-types").split("\n");
            List<String> frameDisplay = new ArrayList<>();
            // The current frame name is shown as stored, above the frame-types lore that lists the
            // choices.
            frameDisplay.add(messages.get("creation.frame-current", "{frame}", draft.getFrame()));
            frameDisplay.add("");
            frameDisplay.addAll(Arrays.asList(frameLore));
            inventory.setItem(23,
                    ItemFactory.create(framePreview, messages.get("creation.frame-slot"), frameDisplay.toArray(new String[0])));

            String[] rewardPoolsLore = messages.get("creation.reward-pools-lore").split("\\n");
            // Reward pools only show their status here; clicking slot 24 sends a hint pointing to
            // the configuration file instead of editing anything.
            inventory.setItem(24, ItemFactory.create(
                    draft.hasRewardPools() ? Material.MAGMA_CREAM : Material.SLIME_BALL,
                    draft.hasRewardPools() ? messages.get("creation.reward-pools-enabled") : messages.get("creation.reward-pools-disabled"),
                    rewardPoolsLore));

            String[] ts = messages.get("creation.toast-lore").split("\n");
            // Toast, announce and action bar each pick both icon and title from one boolean, so
            // the item changes as soon as the click handler flips the flag and reopens the menu.
            inventory.setItem(30,
                    ItemFactory.create(draft.isToast() ? Material.BELL : Material.IRON_BARS,
                            draft.isToast() ? messages.get("creation.toast-on") : messages.get("creation.toast-off"), ts));

            String[] as = messages.get("creation.announce-lore").split("\n");
            inventory.setItem(31,
                    ItemFactory.create(draft.isAnnounce() ? Material.WRITABLE_BOOK : Material.BOOK,
                            draft.isAnnounce() ? messages.get("creation.announce-on") : messages.get("creation.announce-off"), as));

            if (actionbarEnabled) {
                String[] actionbarLore = messages.get("creation.actionbar-lore").split("\n");
                inventory.setItem(32,
                        ItemFactory.create(draft.isActionbar() ? Material.PAPER : Material.MAP,
                                draft.isActionbar() ? messages.get("creation.actionbar-on") : messages.get("creation.actionbar-off"), actionbarLore));
            } else {
                String[] actionbarLore = messages.get("creation.actionbar-disabled-lore").split("\n");
                inventory.setItem(32, ItemFactory.create(Material.BARRIER, messages.get("creation.actionbar-disabled"), actionbarLore));
            }

            // Sound name, volume and pitch are substituted into the lore before splitting, so each
            // placeholder can sit on any lore line of the message.
            String[] ss = messages.get("creation.sound-lore", "{sound}", draft.getSound().name(),
                    "{volume}", String.valueOf(draft.getVolume()), "{pitch}", String.valueOf(draft.getPitch())).split("\n");
            inventory.setItem(33,
                    ItemFactory.create(draft.isSoundEnabled() ? Material.NOTE_BLOCK : Material.MUSIC_DISC_13,
                            draft.isSoundEnabled() ? messages.get("creation.sound-on") : messages.get("creation.sound-off"), ss));
        }

        String[] rs = messages.get("creation.reward-lore").split("\n");
        // The reward toggle on 37 renders even without a draft, then as coal with the off title,
        // because both conditions require a non-null draft.
        inventory.setItem(37, ItemFactory.create(draft != null && draft.isRewardEnabled() ? Material.EMERALD : Material.COAL,
                draft != null && draft.isRewardEnabled() ? messages.get("creation.reward-on") : messages.get("creation.reward-off"), rs));
        // The reward command list on 38 appears only while rewards are on. When they are off the
        // slot stays empty, and handleClick returns early for it because the slot holds no item.
        if (draft != null && draft.isRewardEnabled()) {
            List<String> l = new ArrayList<>();
            l.add(messages.get("creation.reward-commands-lore-header"));
            // An empty command list shows the none text; otherwise each command gets its own line
            // prefixed with a dash, in list order.
            if (draft.getRewardCommands().isEmpty())
                l.add(messages.get("creation.reward-commands-none"));
            else
                for (String cmd : draft.getRewardCommands())
                    l.add("§f- " + cmd);
            l.addAll(Arrays.asList(messages.get("creation.reward-commands-controls").split("\n")));
            inventory.setItem(38, ItemFactory.create(Material.COMMAND_BLOCK, messages.get("creation.reward-commands"), l.toArray(new String[0])));
        }

        // With an economy present, slot 39 shows the money toggle and the amount run through
        // EconomyHelper.format; without one it shows a barrier and clicks only send a message.
        if (draft != null && EconomyHelper.isAvailable()) {
            String[] ms = messages
                    .get("creation.money-lore", "{amount}", EconomyHelper.format(draft.getMoney()))
                    .split("\n");
            inventory.setItem(39, ItemFactory.create(draft.isMoneyEnabled() ? Material.GOLD_INGOT : Material.IRON_INGOT,
                    draft.isMoneyEnabled() ? messages.get("creation.money-on") : messages.get("creation.money-off"), ms));
        } else if (draft != null && !EconomyHelper.isAvailable()) {
            String[] ms = messages.get("creation.money-unavailable-lore").split("\n");
            inventory.setItem(39, ItemFactory.create(Material.BARRIER, messages.get("creation.money-unavailable"), ms));
        }

        // Reward systems - Item Rewards
        if (draft != null) {
            String[] itemRewardsLore = messages.get("creation.reward-items-lore").split("\\n");
            // Item and permission reward slots show only whether such rewards exist; clicking them
            // sends a hint rather than opening an editor.
            inventory.setItem(14, ItemFactory.create(
                    draft.hasItemRewards() ? Material.CHEST : Material.BARREL,
                    draft.hasItemRewards() ? messages.get("creation.reward-items-enabled") : messages.get("creation.reward-items-disabled"),
                    itemRewardsLore));

            String[] permLore = messages.get("creation.reward-permissions-lore").split("\\n");
            inventory.setItem(15, ItemFactory.create(
                    draft.hasPermissionRewards() ? Material.TRIPWIRE_HOOK : Material.LEVER,
                    draft.hasPermissionRewards() ? messages.get("creation.reward-permissions-enabled") : messages.get("creation.reward-permissions-disabled"),
                    permLore));

            // PlayerPoints Reward
            if (AdvancementsPlugin.getInstance().getPlayerPointsHook().isAvailable()) {
                // Whether the points slot is live depends on the points hook being available at
                // render time; otherwise a barrier with the unavailable text is shown.
                String[] pointsLore = messages.get("creation.reward-points-lore", "{amount}", String.valueOf(draft.getPoints())).split("\\n");
                inventory.setItem(16, ItemFactory.create(
                        draft.isPointsEnabled() ? Material.SUNFLOWER : Material.POPPY,
                        draft.isPointsEnabled() ? messages.get("creation.reward-points-on") : messages.get("creation.reward-points-off"),
                        pointsLore));
            } else {
                String[] pointsLore = messages.get("creation.reward-points-unavailable-lore").split("\\n");
                inventory.setItem(16, ItemFactory.create(Material.BARRIER, messages.get("creation.reward-points-unavailable"), pointsLore));
            }

            String[] broadcastLore = messages.get("creation.reward-broadcast-lore").split("\\n");
            // The broadcast flag on slot 34 is separate from the announce flag on 31, and each has
            // its own toggle.
            inventory.setItem(34, ItemFactory.create(
                    draft.isBroadcast() ? Material.BELL : Material.NOTE_BLOCK,
                    draft.isBroadcast() ? messages.get("creation.reward-broadcast-enabled") : messages.get("creation.reward-broadcast-disabled"),
                    broadcastLore));
            
            String[] webhookLore = messages.get("creation.webhook-lore").split("\\n");
            // Webhook status is a plain flag; clicking slot 25 flips it with nothing typed.
            inventory.setItem(25, ItemFactory.create(
                    draft.isWebhook() ? Material.COMMAND_BLOCK : Material.COMPARATOR,
                    draft.isWebhook() ? messages.get("creation.webhook-on") : messages.get("creation.webhook-off"),
                    webhookLore));
        }

        if (draft != null) {
            // Requires slot
            List<String> requiresLore = new ArrayList<>();
            // Requirement ids are listed one per line, and the item title follows hasRequires, so
            // an empty list shows both the none line and the off title.
            requiresLore.add(messages.get("creation.requires-lore-header"));
            if (draft.getRequires().isEmpty()) {
                requiresLore.add(messages.get("creation.requires-none"));
            } else {
                for (String req : draft.getRequires()) {
                    requiresLore.add("§f- " + req);
                }
            }
            requiresLore.addAll(Arrays.asList(messages.get("creation.requires-controls").split("\n")));
            inventory.setItem(40, ItemFactory.create(Material.CHAIN,
                    draft.hasRequires() ? messages.get("creation.requires-on") : messages.get("creation.requires-off"),
                    requiresLore.toArray(new String[0])));

            // Worlds slot (Left-click manage, Right-click clear)
            List<String> worldsLore = new ArrayList<>();
            // An empty world list shows the all-worlds text, so no world restriction means the
            // advancement applies everywhere.
            worldsLore.add(messages.get("creation.worlds-lore-header"));
            if (draft.getWorlds().isEmpty()) {
                worldsLore.add(messages.get("creation.worlds-all"));
            } else {
                for (String w : draft.getWorlds()) {
                    worldsLore.add("§f- " + w);
                }
            }
            worldsLore.addAll(Arrays.asList(messages.get("creation.worlds-controls").split("\n")));
            inventory.setItem(42, ItemFactory.create(Material.GRASS_BLOCK, messages.get("creation.worlds-slot"),
                    worldsLore.toArray(new String[0])));

            // A null permission is shown as None, and the icon switches from iron ingot to diamond
            // once hasPermission is true.
            String[] permLore = messages.get("creation.permission-lore", "{permission}",
                    draft.getPermission() != null ? draft.getPermission() : "None").split("\n");
            inventory.setItem(43, ItemFactory.create(draft.hasPermission() ? Material.DIAMOND : Material.IRON_INGOT,
                    draft.hasPermission() ? messages.get("creation.permission-on") : messages.get("creation.permission-off"), permLore));

            // Hidden Advancement - only enabled if there are requirements
            List<String> hiddenLore = new ArrayList<>();
            // Hiding is offered only while requirements exist. Without them slot 41 becomes a
            // barrier, and clicking it sends a message instead of toggling the flag.
            if (!draft.hasRequires()) {
                hiddenLore.add(messages.get("creation.hidden-locked"));
                inventory.setItem(41, ItemFactory.create(Material.BARRIER,
                    messages.get("creation.hidden-locked-title"), hiddenLore.toArray(new String[0])));
            } else {
                hiddenLore.addAll(Arrays.asList(messages.get("creation.hidden-lore").split("\n")));
                inventory.setItem(41, ItemFactory.create(draft.isHidden() ? Material.ENDER_EYE : Material.ENDER_PEARL,
                    draft.isHidden() ? messages.get("creation.hidden-on") : messages.get("creation.hidden-off"), hiddenLore.toArray(new String[0])));
            }

            // Visual Editor Connection Target
            List<String> connectionLore = new ArrayList<>();
            // The connection target is an advancement id that handleChatInput checks against the
            // store; without one the lore reads Root (default).
            if (draft.hasConnectionTarget()) {
                connectionLore.add("§7Connected to: §f" + draft.getConnectionTarget());
            } else {
                connectionLore.add("§7Connected to: §fRoot (default)");
            }
            connectionLore.add("");
            connectionLore.add("§eClick to change connection target");
            connectionLore.add("§eRight-click to clear");
            inventory.setItem(44, ItemFactory.create(
                draft.hasConnectionTarget() ? Material.CHAIN : Material.LEVER,
                "§6Visual Connection Target",
                connectionLore.toArray(new String[0])
            ));
        }

        // Save and cancel are written on every render, with or without a draft, though both click
        // handlers do nothing until a draft exists.
        inventory.setItem(49, ItemFactory.create(Material.GREEN_WOOL, messages.get("creation.save-button")));
        inventory.setItem(53, ItemFactory.create(Material.RED_WOOL, messages.get("creation.cancel-button")));

        // The border covers the top row, both edges of rows 1 to 3, the left edge of row 4 and the
        // bottom row except 49 and 53; slot 44 on the right edge holds the connection target
        // instead. No case in handleClick matches these slots, so clicking a pane does nothing.
        ItemStack border = ItemFactory.create(Material.GRAY_STAINED_GLASS_PANE, " ");
        for (int slot : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 45, 46, 47, 48, 50, 51, 52 })
            inventory.setItem(slot, border);
    }

    /**
     * Creates the draft on first use and renders the menu from it, and sets the mode to NONE, so
     * chat typed while the menu is open is not read as input.
     */
    public final void open() {
        UUID uuid = this.player.getUniqueId();
        // Only a player without a session gets a new draft. A reopen keeps the existing draft, so
        // edits survive the close and reopen that surround every chat prompt.
        if (!activeDrafts.containsKey(uuid)) {
            activeDrafts.put(uuid,
                    new AdvancementDraft("temp_" + System.currentTimeMillis(), "Undefined", "Undefined", Material.STONE, "JOIN"));
            renderMenu();
        }
        inputModes.put(uuid, InputMode.NONE);
        this.player.openInventory(inventory);
    }

    public static boolean isEditing(UUID uuid) {
        // True from open() until save, cancel or endSession removes the draft.
        return activeDrafts.containsKey(uuid);
    }

    public static InputMode getInputMode(UUID uuid) {
        InputMode mode = inputModes.get(uuid);
        // NONE and a missing entry both come back as null, so a caller needs a single null check
        // to know that no chat line is awaited.
        if (mode == null || mode == InputMode.NONE) return null;
        return mode;
    }

    /**
     * Applies one chat line to the draft according to the player's current input mode and sends a
     * confirmation or an error. Invalid input is reported and dropped, but the menu still reopens,
     * so the player clicks the slot again to retry. The one exception is an unknown connection
     * target, which keeps the mode and the menu closed so the next line is read as another try.
     */
    public static void handleChatInput(Player player, String input) {
        UUID uuid = player.getUniqueId();
        AdvancementDraft draft = activeDrafts.get(uuid);
        Messages messages = AdvancementsPlugin.getInstance().messages;
        // Without a session draft the line is ignored and no menu opens.
        if (draft == null) return;
        // The switch expects a mode entry for this player, because switching on a null enum value
        // throws NullPointerException.
        InputMode mode = inputModes.get(uuid);

        switch (mode) {
            // Title and description are stored exactly as typed, colour codes and spaces included;
            // the save handler later derives the stored id from the title.
            case TITLE -> draft.title = input;
            case DESCRIPTION -> draft.description = input;
            case TRIGGER -> {
                // Matching ignores case through upper-casing, e.g. break_block becomes BREAK_BLOCK
                // before the list lookup and is stored in that form.
                String ut = input.toUpperCase();
                List<String> validTriggers = Arrays.asList(
                    "JOIN", "BREAK_BLOCK", "PLACE_BLOCK", "KILL", "OBTAIN_ITEM", "CRAFT_ITEM", "SMELT_ITEM",
                    "ANVIL_USE", "GRINDSTONE_USE", "ENCHANT_ITEM", "ENCHANT", "ENTER_DIMENSION",
                    "TRAVEL_DISTANCE", "NETHER_ROOF", "FISH", "BREED", "TAME", "CONSUME", "EAT", "HARVEST",
                    "TRADE", "POTION_EFFECT", "DEATH", "DAMAGE_DEALT", "DAMAGE_TAKEN", "JUMP", "DROP_ITEM",
                    "SHEAR", "MILK", "COMPOSTER_USE", "ARMOR_EQUIP", "FILL_BUCKET", "EMPTY_BUCKET",
                    "SNIFF", "RIPTIDE", "RAID_WIN", "TARGET_BLOCK", "BELL_RING", "CROSSBOW_SHOT",
                    "FIREWORK", "GLIDE", "SWIM", "CLIMB", "SLEEP", "CHOP_TREE", "LISTEN_MUSIC",
                    "PLAYTIME", "LOGIN_STREAK", "BIOME_ENTER", "VANILLA_ADVANCEMENT", "REGION_ENTER", "COMMAND",
                    "MANUAL", "PLACEHOLDER");
                // An unknown trigger leaves the draft unchanged, resets the mode and reopens the
                // menu itself, returning before the shared tail so the updated message is not
                // sent.
                if (!validTriggers.contains(ut)) {
                    player.sendMessage(messages.prefix() + messages.get("messages.trigger-invalid"));
                    inputModes.put(uuid, InputMode.NONE);
                    new CreationMenu(player).open();
                    return;
                }

                // REGION_ENTER requires WorldGuard
                if (ut.equals("REGION_ENTER")) {
                    // REGION_ENTER is refused when the plugin manager has no plugin registered as
                    // WorldGuard; the draft then keeps its previous trigger.
                    if (Bukkit.getPluginManager().getPlugin("WorldGuard") == null) {
                        player.sendMessage(messages.prefix() + " §cREGION_ENTER trigger is disabled because WorldGuard is not installed on this server.");
                        player.sendMessage("§7Install WorldGuard to use this trigger: https://dev.bukkit.org/projects/worldguard");
                        inputModes.put(uuid, InputMode.NONE);
                        new CreationMenu(player).open();
                        return;
                    }
                }

                // Filters, amounts and custom model data set under the previous trigger stay in
                // the draft; the new trigger only changes which of them the render shows and the
                // click handlers edit.
                draft.trigger = ut;
                player.sendMessage(messages.prefix() + messages.get("messages.trigger-updated", "{trigger}", ut));
            }
            case BLOCK -> {
                // any, none and clear in any case empty the whole block filter instead of adding a
                // block.
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    draft.clearBlocks();
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "block"));
                    // break leaves the switch, so the shared tail still resets the mode and
                    // reopens the menu.
                    break;
                }
                try {
                    // Names are upper-cased before lookup, so oak_log and OAK_LOG find the same
                    // material; an unknown name throws IllegalArgumentException and lands in the
                    // invalid-material reply below.
                    Material m = Material.valueOf(input.toUpperCase());
                    // Materials that are not blocks, such as DIAMOND, are refused before the
                    // trigger-specific set checks run.
                    if (!m.isBlock()) {
                        player.sendMessage(messages.prefix() + messages.get("messages.block-not-valid"));
                        break;
                    }
                    // Check for crop for HARVEST trigger
                    if (draft.trigger.equals("HARVEST") && !BlockSets.crops.contains(m)) {
                        player.sendMessage(messages.prefix() + messages.get("messages.block-not-crop"));
                        break;
                    }
                    // Check for sniffable blocks for SNIFF trigger
                    if (draft.trigger.equals("SNIFF") && !BlockSets.sniffable.contains(m)) {
                        player.sendMessage(messages.prefix() + messages.get("messages.block-not-sniffable"));
                        break;
                    }
                    // Check for log blocks for CHOP_TREE trigger
                    if (draft.trigger.equals("CHOP_TREE") && !BlockSets.logs.contains(m)) {
                        player.sendMessage(messages.prefix() + messages.get("messages.block-not-log"));
                        break;
                    }
                    // Each accepted name is added to the filter, so repeated answers build a list
                    // of allowed blocks; slot 28 right-click removes one again and middle-click
                    // empties it.
                    draft.addBlock(m);
                    player.sendMessage(messages.prefix() + messages.get("messages.block-updated"));
                } catch (IllegalArgumentException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-material"));
                }
            }
            case ITEM -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    // Clearing the item filter also drops the enchant item and sets custom model
                    // data to -1, the unset value used throughout this menu.
                    draft.clearItems();
                    draft.enchantItem = null;
                    draft.customModelData = -1; // reset cmd
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "item"));
                    break;
                }
                try {
                    // Any material name is accepted here in any case; an unknown one throws and
                    // gets the invalid-material reply.
                    Material m = Material.valueOf(input.toUpperCase());
                    // ENCHANT_ITEM keeps one item, which a new name replaces.
                    if (draft.trigger.equals("ENCHANT_ITEM")) draft.enchantItem = m;
                    else draft.addItem(m);
                    player.sendMessage(messages.prefix() + messages.get("messages.item-updated"));
                } catch (IllegalArgumentException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-material"));
                }
            }
            case ICON -> {
                try {
                    // The icon takes any Material name typed in any case; a failed lookup leaves
                    // the previous icon.
                    draft.icon = Material.valueOf(input.toUpperCase());
                    player.sendMessage(messages.prefix() + messages.get("messages.icon-updated"));
                } catch (IllegalArgumentException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-material"));
                }
            }
            case ICON_CUSTOM_MODEL_DATA -> {
                try {
                    // A negative number turns icon custom model data off by storing -1, e.g. -5
                    // stores -1 and 12 stores 12. Text that is not an integer, such as 1.5, leaves
                    // the value unchanged.
                    int cmd = Integer.parseInt(input);
                    if (cmd < 0) {
                        draft.iconCustomModelData = -1;
                        player.sendMessage(messages.prefix() + messages.get("messages.icon-cmd-disabled"));
                    } else {
                        draft.iconCustomModelData = cmd;
                        player.sendMessage(
                                messages.prefix() + messages.get("messages.icon-cmd-updated", "{cmd}", String.valueOf(cmd)));
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-number-cmd"));
                }
            }
            
            case REWARD_COMMAND -> {
                // Each line appends one reward command exactly as typed, with no check on its
                // content.
                draft.addRewardCommand(input);
                player.sendMessage(messages.prefix() + messages.get("messages.command-added"));
            }
            case SOUND_TYPE -> {
                try {
                    // Sound names are looked up by enum name after upper-casing; valueOf throws
                    // for unknown names, which gives the invalid-sound reply and keeps the old
                    // sound.
                    Sound sound = Sound.valueOf(input.toUpperCase());
                    draft.sound = sound;
                    player.sendMessage(messages.prefix() + messages.get("messages.sound-updated", "{sound}", sound.toString()));
                } catch (IllegalArgumentException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-sound"));
                }
            }
            case MONEY_AMOUNT -> {
                try {
                    // Zero is accepted and negative amounts refused, e.g. 0 stores 0.0 while -3
                    // leaves the money unchanged; non-numeric text gets the invalid-number reply.
                    double amt = Double.parseDouble(input);
                    if (amt < 0) {
                        player.sendMessage(messages.prefix() + messages.get("messages.amount-positive"));
                    } else {
                        draft.money = amt;
                        player.sendMessage(
                                messages.prefix() + messages.get("messages.money-updated", "{amount}", EconomyHelper.format(amt)));
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-number"));
                }
            }
            case CUSTOM_MODEL_DATA -> {
                try {
                    // Same rule as the icon value: a negative number stores -1, which the render
                    // shows as unset, and non-integers are rejected.
                    int cmd = Integer.parseInt(input);
                    if (cmd < 0) {
                        draft.customModelData = -1;
                        player.sendMessage(messages.prefix() + messages.get("messages.custom-model-data-disabled"));
                    } else {
                        draft.customModelData = cmd;
                        player.sendMessage(messages.prefix() + messages.get("messages.custom-model-data-updated", "{cmd}", String.valueOf(cmd)));
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-number-cmd"));
                }
            }
            case REQUIRES -> {
                // The trimmed id must already exist in the advancement store, and an id already in
                // the list is not added twice.
                String reqId = input.trim();
                if (AdvancementsPlugin.getInstance().advancementStore.get(reqId) != null) {
                    if (!draft.requires.contains(reqId)) {
                        draft.requires.add(reqId);
                        player.sendMessage(messages.prefix() + messages.get("messages.requires-added", "{id}", reqId));
                    } else {
                        player.sendMessage(messages.prefix() + messages.get("messages.requires-already-added"));
                    }
                } else {
                    player.sendMessage(messages.prefix() + messages.get("messages.advancement-not-found", "{id}", reqId));
                }
            }
            case PERMISSION -> {
                String perm = input.trim();
                // Any trimmed text becomes the permission node; it is not checked against
                // anything.
                draft.permission = perm;
                player.sendMessage(messages.prefix() + messages.get("messages.permission-updated", "{permission}", perm));
            }
            case DIMENSION -> {
                String dim = input.toUpperCase();
                // After upper-casing, any, none and clear reset the dimension to null; only
                // NORMAL, NETHER and THE_END are stored, e.g. nether becomes NETHER and overworld
                // is refused.
                if (dim.equals("ANY") || dim.equals("NONE") || dim.equals("CLEAR")) {
                    draft.dimension = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "dimension"));
                } else if (Arrays.asList("NORMAL", "NETHER", "THE_END").contains(dim)) {
                    draft.dimension = dim;
                    player.sendMessage(messages.prefix() + messages.get("messages.dimension-updated", "{dimension}", dim));
                } else {
                    player.sendMessage(messages.prefix() + messages.get("messages.dimension-invalid"));
                }
            }
            case ENTITY -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    draft.clearEntities();
                    draft.customModelData = -1; // reset cmd
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "entity"));
                    break;
                }
                // Accepts either a spawn egg name or an entity name. For pig, PIG is not a
                // Material, so PIG_SPAWN_EGG is tried and PIG is stored; pig_spawn_egg resolves
                // directly and also stores PIG. For stone, STONE exists but lacks the suffix and
                // STONE_SPAWN_EGG does not, so it is rejected.
                String ut = input.toUpperCase();
                // Try Material format first (PIG_SPAWN_EGG -> PIG)
                Material spawnEgg = null;
                try {
                    spawnEgg = Material.valueOf(ut);
                } catch (IllegalArgumentException ignored) {
                }
                if (spawnEgg == null || !spawnEgg.name().endsWith("_SPAWN_EGG")) {
                    try {
                        spawnEgg = Material.valueOf(ut + "_SPAWN_EGG");
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                if (spawnEgg != null && spawnEgg.name().endsWith("_SPAWN_EGG")) {
                    // Removing the suffix turns a spawn egg name into the stored entity name, e.g.
                    // MOOSHROOM_SPAWN_EGG becomes MOOSHROOM.
                    String entityName = spawnEgg.name().replace("_SPAWN_EGG", "");
                    
                    // Validation for SHEAR trigger
                    if (draft.trigger.equals("SHEAR") && !entityName.equals("SHEEP") && !entityName.equals("SNOW_GOLEM") && !entityName.equals("MOOSHROOM")) {
                        player.sendMessage(messages.prefix() + messages.get("messages.invalid-shear-entity"));
                        break;
                    }
                    
                    // Validation for MILK trigger
                    if (draft.trigger.equals("MILK") && !entityName.equals("COW") && !entityName.equals("MOOSHROOM")) {
                        player.sendMessage(messages.prefix() + messages.get("messages.invalid-milk-entity"));
                        break;
                    }
                    
                    draft.addEntity(entityName);
                    // The reply echoes the upper-cased input, so PIG_SPAWN_EGG is reported as
                    // typed even though PIG is what gets stored.
                    player.sendMessage(messages.prefix() + messages.get("messages.entity-updated", "{entity}", ut));
                } else {
                    player.sendMessage(messages.prefix() + messages.get("messages.invalid-entity"));
                }
            }
            case PROFESSION -> {
                String prof = input.toUpperCase();
                if (prof.equals("ANY") || prof.equals("NONE") || prof.equals("CLEAR")) {
                    draft.profession = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "profession"));
                } else {
                    try {
                        // valueOf serves only as a check; the upper-cased name, not the parsed
                        // profession, is what the draft keeps.
                        Villager.Profession.valueOf(prof);
                        draft.profession = prof;
                        player.sendMessage(messages.prefix() + messages.get("messages.profession-updated", "{profession}", prof));
                    } catch (IllegalArgumentException e) {
                        player.sendMessage(messages.prefix() + messages.get("messages.profession-invalid"));
                    }
                }
            }
            case ENCHANTMENT_TYPE -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    draft.enchantment = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.enchantment-cleared"));
                } else {
                    // Enchantment names are upper-cased and stored without any lookup, so a
                    // misspelt name is kept as typed.
                    draft.enchantment = input.toUpperCase();
                    player.sendMessage(messages.prefix() + messages.get("messages.enchantment-updated", "{enchant}", input.toUpperCase()));
                }
            }
            case POTION_EFFECT_TYPE -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    draft.potionEffect = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.potion-effect-cleared"));
                } else {
                    String effUpper = input.toUpperCase();
                    // Checks the name as a minecraft-namespaced key in lower case, e.g. Speed
                    // looks up minecraft:speed and, when found, stores SPEED.
                    if (PotionEffectType.getByKey(NamespacedKey.minecraft(effUpper.toLowerCase())) != null) {
                        draft.potionEffect = effUpper;
                        player.sendMessage(messages.prefix() + messages.get("messages.potion-effect-updated", "{effect}", effUpper));
                    } else {
                        player.sendMessage(messages.prefix() + messages.get("messages.invalid-potion-effect"));
                    }
                }
            }
            case SHEEP_COLOR -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    draft.sheepColor = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.sheep-color-cleared"));
                } else {
                    String upperInput = input.toUpperCase();
                    try {
                        // DyeColor.valueOf only validates; the colour is stored as the upper-cased
                        // string, e.g. light_blue becomes LIGHT_BLUE.
                        DyeColor.valueOf(upperInput);
                        draft.sheepColor = upperInput;
                        player.sendMessage(messages.prefix() + messages.get("messages.sheep-color-updated", "{color}", upperInput));
                    } catch (IllegalArgumentException e) {
                        player.sendMessage(messages.prefix() + messages.get("messages.invalid-color"));
                    }
                }
            }
            case BED_COLOR -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("none") || input.equalsIgnoreCase("clear")) {
                    draft.bedColor = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.bed-color-cleared"));
                } else {
                    String upperInput = input.toUpperCase();
                    try {
                        // Bed colours follow the same check as sheep colours but report an unknown
                        // colour with the typed name substituted into the reply.
                        DyeColor.valueOf(upperInput);
                        draft.bedColor = upperInput;
                        player.sendMessage(messages.prefix() + messages.get("messages.bed-color-updated", "{color}", upperInput));
                    } catch (IllegalArgumentException e) {
                        player.sendMessage(messages.prefix() + messages.get("messages.bed-color-not-exists", "{color}", upperInput));
                    }
                }
            }
            case CONNECTION_TARGET -> {
                String targetId = input.trim();
                // none, clear and root remove the target, so the advancement connects to the root
                // again.
                if (targetId.equalsIgnoreCase("none") || targetId.equalsIgnoreCase("clear") || targetId.equalsIgnoreCase("root")) {
                    draft.connectionTarget = null;
                    player.sendMessage(messages.prefix() + "§aConnection target cleared. Will connect to root.");
                } else {
                    // A target id must already exist in the advancement store before it is
                    // accepted.
                    if (AdvancementsPlugin.getInstance().advancementStore.get(targetId) != null) {
                        draft.connectionTarget = targetId;
                        player.sendMessage(messages.prefix() + "§aConnection target set to §f'" + targetId + "'");
                    } else {
                        player.sendMessage(messages.prefix() + "§cAdvancement '" + targetId + "' not found!");
                        player.sendMessage(messages.prefix() + "§eEnter a valid advancement ID, or 'none'/'clear'/'root' to clear:");
                        // Returning here skips the shared tail, so the mode stays
                        // CONNECTION_TARGET and the menu stays closed; the player's next chat line
                        // is taken as another try.
                        return; // Don't continue processing
                    }
                }
            }
            case DEATH_CAUSE -> {
                String cause = input.trim();
                // A cause made only of spaces clears the filter; anything else is upper-cased and
                // stored without checking it against a list of causes.
                if (cause.isEmpty()) {
                    draft.deathCause = null;
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "death cause"));
                } else {
                    draft.deathCause = cause.toUpperCase();
                    player.sendMessage(messages.prefix() + messages.get("messages.death-cause-updated", "{cause}", cause.toUpperCase()));
                }
            }
            case BIOME -> {
                String upper = input.toUpperCase();
                // Only any and clear reset biomes here; none goes on to the biome lookup like any
                // other name and is refused if no biome has that name.
                if (upper.equals("ANY") || upper.equals("CLEAR")) {
                    draft.clearBiomes();
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "biome"));
                } else {
                    try {
                        // test valid by parsing
                        Biome.valueOf(upper);
                        draft.addBiome(upper);
                        // The confirmation reuses the entity-updated message with the biome name
                        // substituted for the entity.
                        player.sendMessage(messages.prefix() + messages.get("messages.entity-updated", "{entity}", upper));
                    } catch (IllegalArgumentException ex) {
                        player.sendMessage(messages.prefix() + messages.get("creation.biome-invalid"));
                    }
                }
            }
            case ADVKEY -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("clear")) {
                    draft.clearAdvancementKeys();
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "advancement key"));
                } else {
                    // basic namespace:key check
                    if (!input.contains(":")) {
                        // Anything containing a colon is accepted and stored as typed, case
                        // included, e.g. minecraft:story/mine_stone.
                        player.sendMessage(messages.prefix() + messages.get("creation.advkey-invalid"));
                    } else {
                        draft.addAdvancementKey(input);
                        player.sendMessage(messages.prefix() + messages.get("messages.entity-updated", "{entity}", input));
                    }
                }
            }
            case REGION -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("clear")) {
                    draft.clearRegions();
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "region"));
                } else {
                    // If no colon, assume player's current world
                    String finalInput = input.contains(":") ? input : player.getWorld().getName() + ":" + input;
                    // For example, spawn typed while standing in a world named world is stored as
                    // world:spawn, while a value that already has a colon is kept as typed.
                    draft.addRegion(finalInput);
                    player.sendMessage(messages.prefix() + messages.get("messages.entity-updated", "{entity}", finalInput));
                }
            }
            case COMMAND -> {
                if (input.equalsIgnoreCase("any") || input.equalsIgnoreCase("clear")) {
                    draft.clearCommands();
                    player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "command"));
                } else {
                    draft.addCommand(input);
                    // The command is stored as typed, but the reply drops one leading slash, so
                    // /spawn is reported as spawn.
                    player.sendMessage(messages.prefix() + messages.get("messages.entity-updated", "{entity}", input.replaceFirst("^/", "")));
                }
            }
            // NONE changes nothing, yet the tail below still resets the mode and reopens the menu.
            case NONE -> {
            }
        }
        // Resetting before reopening means chat sent while the menu is open is not read as input,
        // and the reopened menu already shows the change.
        inputModes.put(uuid, InputMode.NONE);
        new CreationMenu(player).open();
    }

    /**
     * Handles a click on one menu slot for the player's session draft. A click either changes the
     * draft at once and reopens a fresh menu showing the new state, or sets an input mode, closes
     * the inventory and prompts in chat, leaving handleChatInput to apply the answer. Several
     * slots act differently for the current trigger, following which items renderMenu placed
     * there.
     */
    public static void handleClick(Player player, int slot, boolean isRightClick, boolean isMiddleClick) {
        UUID uuid = player.getUniqueId();
        AdvancementDraft draft = activeDrafts.get(uuid);
        boolean actionbarEnabled = AdvancementsPlugin.getInstance().isActionbarEnabled();
        Messages messages = AdvancementsPlugin.getInstance().messages;
        // Without a session draft nothing happens, whatever slot was clicked.
        if (draft == null) return;
        // The item is read from the top inventory the player has open; an empty or air slot ends
        // the handler, so slots the render left empty for this trigger do nothing even where a
        // case exists.
        ItemStack clicked = player.getOpenInventory().getTopInventory().getItem(slot);
        if (clicked == null || clicked.getType() == Material.AIR) return;

        switch (slot) {
            case 10 -> {
                // Text-entry slots set the mode first, then close and prompt, so the mode is
                // already in place when the player answers in chat.
                inputModes.put(uuid, InputMode.TITLE);
                player.closeInventory();
                player.sendMessage(messages.get("input.title"));
            }
            case 11 -> {
                inputModes.put(uuid, InputMode.DESCRIPTION);
                player.closeInventory();
                player.sendMessage(messages.get("input.description"));
            }
            case 12 -> {
                inputModes.put(uuid, InputMode.ICON);
                player.closeInventory();
                player.sendMessage(messages.get("input.icon"));
            }
            case 13 -> {
                // Right-click clears the icon custom model data at once and reopens; any other
                // click asks for a number.
                if (isRightClick) {
                    draft.iconCustomModelData = -1;
                    player.sendMessage(messages.prefix() + messages.get("messages.icon-cmd-disabled"));
                    new CreationMenu(player).open();
                    return;
                }
                inputModes.put(uuid, InputMode.ICON_CUSTOM_MODEL_DATA);
                player.closeInventory();
                player.sendMessage(messages.get("input.icon-cmd"));
            }
            case 19 -> {
                inputModes.put(uuid, InputMode.TRIGGER);
                player.closeInventory();
                player.sendMessage(messages.get("input.trigger"));
            }
            // Slot 28 carries a different control per trigger, tested in the order below. A
            // trigger in none of these branches, such as JOIN, does nothing here.
            case 28 -> {
                // Enchantment minimum level and potion effect amplifier
                if (draft.trigger.equals("ENCHANT")) {
                    if (isMiddleClick) {
                        // Minimum level: middle click resets to 0, right-click adds 5 and any
                        // other click adds 1, e.g. 3 becomes 8 on right-click. No upper bound is
                        // applied.
                        draft.minimumLevel = 0; // Reset
                    } else if (isRightClick) {
                        draft.minimumLevel = draft.minimumLevel + 5; // +5
                    } else {
                        draft.minimumLevel = draft.minimumLevel + 1; // +1
                    }
                    new CreationMenu(player).open();
                } else if (draft.trigger.equals("POTION_EFFECT")) {
                    if (isMiddleClick) {
                        // The amplifier follows the same rule as the minimum level: middle click
                        // resets to 0, right-click adds 5 and any other click adds 1.
                        draft.amplifier = 0; // Reset
                    } else if (isRightClick) {
                        draft.amplifier = draft.amplifier + 5; // +5
                    } else {
                        draft.amplifier = draft.amplifier + 1; // +1
                    }
                    new CreationMenu(player).open();
                } else if (draft.trigger.equals("TRAVEL_DISTANCE")) {
                    // Toggle travel mode
                    String mode = draft.travelMode != null ? draft.travelMode : "TOTAL";
                    // A null mode counts as TOTAL, so the first click gives WALKING. The cycle
                    // runs TOTAL, WALKING, BOAT and back to TOTAL, and any other stored mode goes
                    // to TOTAL.
                    mode = switch (mode) {
                        case "TOTAL" -> "WALKING";
                        case "WALKING" -> "BOAT";
                        case "BOAT" -> "TOTAL";
                        default -> "TOTAL";
                    };
                    draft.travelMode = mode;
                    player.sendMessage(messages.prefix() + messages.get("messages.travel-mode-updated", "{mode}", mode));
                    new CreationMenu(player).open();
                        } else if (draft.trigger.equals("BREAK_BLOCK") || draft.trigger.equals("PLACE_BLOCK") ||
                            draft.trigger.equals("HARVEST")
                            || draft.trigger.equals("SNIFF") || draft.trigger.equals("CHOP_TREE")) {
                    // For block triggers, middle click empties the filter, right-click removes one
                    // block and any other click asks for a block name.
                    if (isMiddleClick) {
                        draft.clearBlocks();
                        player.sendMessage(messages.prefix() + messages.get("messages.block-cleared"));
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasBlocks()) {
                            // Remove the last block
                            Material last = new ArrayList<>(draft.blocks).get(draft.blocks.size() - 1);
                            draft.removeBlock(last);
                            player.sendMessage(
                                    messages.prefix() + messages.get("messages.block-removed", "{block}", last.name()));
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.BLOCK);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.block"));
                    }
                } else if (draft.trigger.equals("OBTAIN_ITEM") || draft.trigger.equals("ENCHANT_ITEM") ||
                               draft.trigger.equals("SMELT_ITEM") || draft.trigger.equals("CRAFT_ITEM")
                           || draft.trigger.equals("FISH") || draft.trigger.equals("CONSUME")
                           || draft.trigger.equals("EAT") || draft.trigger.equals("DROP_ITEM") || draft.trigger.equals("ARMOR_EQUIP")
                           || draft.trigger.equals("FILL_BUCKET") || draft.trigger.equals("EMPTY_BUCKET")
                           || draft.trigger.equals("LISTEN_MUSIC")) {
                    // ENCHANT_ITEM shares this branch, so a typed name sets its single enchant
                    // item through the ITEM mode, while right-click here works on the item list.
                    if (isMiddleClick) {
                        draft.clearItems();
                        player.sendMessage(messages.prefix() + messages.get("messages.item-cleared"));
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasItems()) {
                            // Remove the last item
                            Material last = new ArrayList<>(draft.items).get(draft.items.size() - 1);
                            draft.removeItem(last);
                            player.sendMessage(
                                    messages.prefix() + messages.get("messages.item-removed", "{item}", last.name()));
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.ITEM);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.item"));
                    }
                    } else if (draft.trigger.equals("BREED") || draft
                        .trigger.equals("TAME") || draft.trigger.equals("KILL") || draft.trigger.equals("SHEAR") ||
                        draft.trigger.equals("MILK")) {
                    // Entity filters for BREED, TAME, KILL, SHEAR and MILK use the same three-way
                    // scheme; which names are allowed for SHEAR and MILK is checked when the name
                    // is typed.
                    if (isMiddleClick) {
                        draft.clearEntities();
                        player.sendMessage(messages.prefix() + messages.get("messages.entity-cleared"));
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasEntities()) {
                            // Remove the last entity
                            String lastEntity = new ArrayList<>(draft.entities).get(draft.entities.size() - 1);
                            draft.removeEntity(lastEntity);
                            player.sendMessage(
                                    messages.prefix() + messages.get("messages.entity-removed", "{entity}", lastEntity));
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.ENTITY);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.entity"));
                    }
                } else if (draft.trigger.equals("BIOME_ENTER")) {
                    if (isMiddleClick) {
                        draft.clearBiomes();
                        // The biome, advancement key, region and command branches send fixed text
                        // rather than message keys on clearing, and their right-click removes the
                        // last entry without any reply.
                        player.sendMessage("§aBiome filters cleared.");
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasBiomes()) {
                            String last = new ArrayList<>(draft.biomes).get(draft.biomes.size() - 1);
                            draft.removeBiome(last);
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.BIOME);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.biome"));
                    }
                } else if (draft.trigger.equals("VANILLA_ADVANCEMENT")) {
                    if (isMiddleClick) {
                        draft.clearAdvancementKeys();
                        player.sendMessage("§aAdvancement key filters cleared.");
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasAdvancementKeys()) {
                            String last = new ArrayList<>(draft.advancementKeys).get(draft.advancementKeys.size() - 1);
                            draft.removeAdvancementKey(last);
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.ADVKEY);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.advkey"));
                    }
                } else if (draft.trigger.equals("REGION_ENTER")) {
                    if (isMiddleClick) {
                        draft.clearRegions();
                        player.sendMessage("§aRegion filters cleared.");
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasRegions()) {
                            String last = new ArrayList<>(draft.regions).get(draft.regions.size() - 1);
                            draft.removeRegion(last);
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.REGION);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.region"));
                    }
                } else if (draft.trigger.equals("COMMAND")) {
                    if (isMiddleClick) {
                        draft.clearCommands();
                        player.sendMessage("§aCommand filters cleared.");
                        new CreationMenu(player).open();
                    } else if (isRightClick) {
                        if (draft.hasCommands()) {
                            String last = new ArrayList<>(draft.commands).get(draft.commands.size() - 1);
                            draft.removeCommand(last);
                        }
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.COMMAND);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.command"));
                    }
                } else if (draft.trigger.equals("TRADE")) {
                    // TRADE and ENTER_DIMENSION ask for typed input on any click; typing any, none
                    // or clear back resets the filter to null.
                    inputModes.put(uuid, InputMode.PROFESSION);
                    player.closeInventory();
                    player.sendMessage(messages.get("input.profession"));
                } else if (draft.trigger.equals("ENTER_DIMENSION")) {
                    inputModes.put(uuid, InputMode.DIMENSION);
                    player.closeInventory();
                    player.sendMessage(messages.get("input.dimension"));
                    } else if (draft.trigger.equals("DEATH")) {
                    // Right-click always asks for a typed death cause; left and middle clicks step
                    // through the preset list.
                    if (isRightClick) {
                        // Right-click: custom input
                        inputModes.put(uuid, InputMode.DEATH_CAUSE);
                        player.closeInventory();
                        player.sendMessage(messages.prefix() + messages.get("messages.death-cause-custom-prompt"));
                    } else {
                        // Left-click: cycle options
                        String current = draft.deathCause != null ? draft.deathCause : "ANY";
                        String next = switch (current.toUpperCase()) {
                            case "ANY", "" -> "FALL";
                            case "FALL" -> "LAVA";
                            case "LAVA" -> "DROWNING";
                            case "DROWNING" -> "VOID";
                            case "VOID" -> "PVP";
                            case "PVP" -> "MOB";
                            case "MOB" -> "EXPLOSION";
                            case "EXPLOSION" -> "STARVATION";
                            case "STARVATION" -> "POISON";
                            case "POISON" -> "WITHER";
                            case "WITHER" -> "LIGHTNING";
                            case "LIGHTNING" -> "SUFFOCATION";
                            case "SUFFOCATION" -> "MAGIC";
                            case "MAGIC" -> "FIRE";
                            case "FIRE" -> "__CUSTOM__";
                            default -> "ANY";
                        };
                        
                        if (next.equals("ANY")) {
                            draft.deathCause = null;
                            player.sendMessage(messages.prefix() + messages.get("messages.filter-cleared", "{filter}", "death cause"));
                        } else if (next.equals("__CUSTOM__")) {
                            inputModes.put(uuid, InputMode.DEATH_CAUSE);
                            player.closeInventory();
                            player.sendMessage(messages.prefix() + messages.get("messages.death-cause-custom-prompt"));
                            return; // Don't reopen menu
                        } else {
                            draft.deathCause = next;
                            player.sendMessage(messages.prefix() + messages.get("messages.death-cause-updated", "{cause}", next));
                        }
                        
                        new CreationMenu(player).open();
                    }
                }
            }
            // The amount slot acts only for the listed triggers. Middle click resets to 1,
            // right-click adds 10 and any other click adds 1, e.g. 5 becomes 15 on right-click;
            // TRAVEL_DISTANCE keeps its distance in this same amount.
            case 29 -> {
                if (draft.trigger.equals("BREAK_BLOCK") || draft.trigger.equals("PLACE_BLOCK") ||
                        draft.trigger.equals("HARVEST")
                        || draft.trigger.equals("SNIFF") || draft.trigger.equals("CHOP_TREE")
                        || draft.trigger.equals("OBTAIN_ITEM")
                        || draft.trigger.equals("CRAFT_ITEM") || draft.trigger.equals("SMELT_ITEM")
                        || draft.trigger.equals("ANVIL_USE") || draft.trigger.equals("GRINDSTONE_USE")
                        || draft.trigger.equals("ENCHANT_ITEM")
                        || draft.trigger.equals("ENCHANT") || draft.trigger.equals("POTION_EFFECT")
                        || draft.trigger.equals("TRAVEL_DISTANCE") || draft.trigger.equals("FISH")
                        || draft.trigger.equals("BREED")
                        || draft.trigger.equals("TAME") || draft.trigger.equals("KILL") || draft.trigger.equals("CONSUME")
                        || draft.trigger.equals("EAT") || draft.trigger.equals("DROP_ITEM") || draft.trigger.equals("ARMOR_EQUIP")
                        ||
                        draft.trigger.equals("FILL_BUCKET") || draft.trigger.equals("EMPTY_BUCKET") || draft.trigger.equals("LISTEN_MUSIC")
                        || draft.trigger.equals("PLAYTIME") || draft.trigger.equals("LOGIN_STREAK")
                        || draft.trigger.equals("BIOME_ENTER")
                        || draft.trigger.equals("VANILLA_ADVANCEMENT") || draft.trigger.equals("REGION_ENTER")
                        || draft.trigger.equals("COMMAND") || draft.trigger.equals("TRADE")
                        || draft.trigger.equals("DEATH") || draft.trigger.equals("DAMAGE_DEALT") || draft.trigger.equals("DAMAGE_TAKEN")
                        || draft.trigger.equals("JUMP") || draft.trigger.equals("RIPTIDE") || draft.trigger.equals("SHEAR")
                        || draft.trigger.equals("MILK") || draft.trigger.equals("COMPOSTER_USE") || draft.trigger.equals("RAID_WIN")
                        || draft.trigger.equals("TARGET_BLOCK") || draft.trigger.equals("BELL_RING") || draft.trigger.equals("CROSSBOW_SHOT")
                        || draft.trigger.equals("FIREWORK") || draft.trigger.equals("GLIDE") || draft.trigger.equals("SWIM")
                        || draft.trigger.equals("CLIMB") || draft.trigger.equals("SLEEP")) {
                    if (isMiddleClick) {
                        draft.amount = 1;
                    } else if (isRightClick) {
                        draft.amount += 10;
                    } else {
                        draft.amount++;
                    }
                    new CreationMenu(player).open();
                }
            }
            // Slot 20 is the secondary filter: sheep colour, bed colour, enchantment or potion
            // effect for those triggers, otherwise custom model data for the triggers the render
            // offers it to. In every branch right-click clears the value and any other click asks
            // for it.
            case 20 -> {
                // SHEAR trigger color filter
                if (draft.trigger.equals("SHEAR")) {
                    if (isRightClick) {
                        draft.sheepColor = null;
                        player.sendMessage(messages.prefix() + messages.get("messages.sheep-color-cleared"));
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.SHEEP_COLOR);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.sheep-color"));
                    }
                }
                // SLEEP trigger bed color filter
                else if (draft.trigger.equals("SLEEP")) {
                    if (isRightClick) {
                        draft.bedColor = null;
                        player.sendMessage(messages.prefix() + messages.get("messages.bed-color-cleared"));
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.BED_COLOR);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.bed-color"));
                    }
                }
                // ENCHANT trigger enchantment type filter
                else if (draft.trigger.equals("ENCHANT")) {
                    if (isRightClick) {
                        draft.enchantment = null;
                        player.sendMessage(messages.prefix() + messages.get("messages.enchantment-cleared"));
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.ENCHANTMENT_TYPE);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.enchantment-type"));
                    }
                }
                // POTION_EFFECT trigger filter
                else if (draft.trigger.equals("POTION_EFFECT")) {
                    if (isRightClick) {
                        draft.potionEffect = null;
                        player.sendMessage(messages.prefix() + messages.get("messages.potion-effect-cleared"));
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.POTION_EFFECT_TYPE);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.potion-effect-type"));
                    }
                } 
                // Custom Model Data for the filterable and time-based triggers that the render offers it to
                else if (draft.trigger.equals("OBTAIN_ITEM") || draft.trigger.equals("CRAFT_ITEM") || draft.trigger.equals("SMELT_ITEM") ||
                         draft.trigger.equals("FISH") || draft.trigger.equals("BREED") || draft.trigger.equals("TAME") || 
                         draft.trigger.equals("CONSUME") || draft.trigger.equals("EAT") || draft.trigger.equals("DROP_ITEM") || 
                         draft.trigger.equals("ARMOR_EQUIP") || draft.trigger.equals("FILL_BUCKET") || draft.trigger.equals("EMPTY_BUCKET") ||
                         draft.trigger.equals("LISTEN_MUSIC") || draft.trigger.equals("PLAYTIME") || draft.trigger.equals("LOGIN_STREAK") ||
                         draft.trigger.equals("BIOME_ENTER") || draft.trigger.equals("VANILLA_ADVANCEMENT") ||
                         draft.trigger.equals("REGION_ENTER") || draft.trigger.equals("COMMAND") || draft.trigger.equals("BREAK_BLOCK") ||
                         draft.trigger.equals("PLACE_BLOCK") || draft.trigger.equals("HARVEST") || draft.trigger.equals("SNIFF") ||
                         draft.trigger.equals("CHOP_TREE")) {
                    if (isRightClick) {
                        draft.customModelData = -1;
                        player.sendMessage(messages.prefix() + messages.get("messages.custom-model-data-disabled"));
                        new CreationMenu(player).open();
                    } else {
                        inputModes.put(uuid, InputMode.CUSTOM_MODEL_DATA);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.custom-model-data"));
                    }
                }
            }
            case 21 -> {
                // Position step: middle click moves by 1.0 and other clicks by 0.5. Right-click
                // subtracts and stops at 0, e.g. 0.3 becomes 0, while left or middle click adds.
                float delta = isMiddleClick ? 1.0f : 0.5f;
                if (isRightClick) {
                    draft.x = Math.max(0, draft.x - delta);
                } else {
                    draft.x += delta;
                }
                new CreationMenu(player).open();
            }
            case 22 -> {
                // Y uses the same step sizes and the same lower bound of 0 as X.
                float delta = isMiddleClick ? 1.0f : 0.5f;
                if (isRightClick) {
                    draft.y = Math.max(0, draft.y - delta);
                } else {
                    draft.y += delta;
                }
                new CreationMenu(player).open();
            }
            case 23 -> {
                // Frame cycle: TASK, GOAL, CHALLENGE and back to TASK; any other stored frame
                // becomes TASK.
                draft.frame = switch (draft.frame) {
                    case "TASK" -> "GOAL";
                    case "GOAL" -> "CHALLENGE";
                    default -> "TASK";
                };
                new CreationMenu(player).open();
            }
            case 24 -> {
                // Reward pools are not edited in this menu; the click only sends a hint, as slots
                // 14, 15 and 16 do for their reward types.
                player.sendMessage(messages.prefix() + "§eConfigure random reward pools in advancements.yml");
            }
            case 25 -> {
                // Each toggle slot flips one boolean and reopens, so the item and its title change
                // at once.
                draft.setWebhook(!draft.isWebhook());
                new CreationMenu(player).open();
            }
            case 30 -> {
                draft.setToast(!draft.toast);
                new CreationMenu(player).open();
            }
            case 31 -> {
                draft.setAnnounce(!draft.isAnnounce());
                new CreationMenu(player).open();
            }
            case 32 -> {
                // The action bar toggle works only while the feature is enabled globally;
                // otherwise the draft flag is left as it is and a message explains why.
                if (actionbarEnabled) {
                    draft.setActionbar(!draft.isActionbar());
                    new CreationMenu(player).open();
                } else {
                    player.sendMessage(messages.prefix() + messages.get("messages.actionbar-disabled-global"));
                }
            }
            case 33 -> {
                // Right-click asks for a sound name; any other click turns sound on or off.
                if (isRightClick) {
                    inputModes.put(uuid, InputMode.SOUND_TYPE);
                    player.closeInventory();
                    player.sendMessage(messages.get("input.sound-type"));
                } else {
                    draft.setSoundEnabled(!draft.isSoundEnabled());
                    new CreationMenu(player).open();
                }
            }
            case 37 -> {
                draft.setRewardEnabled(!draft.isRewardEnabled());
                new CreationMenu(player).open();
            }
            case 38 -> {
                // Reward commands can be added only while rewards are enabled; otherwise the click
                // does nothing.
                if (draft.isRewardEnabled()) {
                    inputModes.put(uuid, InputMode.REWARD_COMMAND);
                    player.closeInventory();
                    player.sendMessage(messages.get("input.reward-command"));
                }
            }
            case 39 -> {
                if (EconomyHelper.isAvailable()) {
                    // Right-click asks for the money amount and other clicks toggle money rewards;
                    // without an economy the draft is left unchanged and a message is sent.
                    if (isRightClick) {
                        inputModes.put(uuid, InputMode.MONEY_AMOUNT);
                        player.closeInventory();
                        player.sendMessage(messages.get("input.money-amount"));
                    } else {
                        draft.setMoneyEnabled(!draft.isMoneyEnabled());
                        new CreationMenu(player).open();
                    }
                } else {
                    player.sendMessage(messages.prefix() + messages.get("messages.vault-not-installed"));
                }
            }
            case 40 -> {
                // Requires slot
                if (isRightClick) {
                    // Right-click clears the list returned by getRequires; other clicks ask for
                    // one advancement id to add.
                    draft.getRequires().clear();
                    player.sendMessage(messages.prefix() + messages.get("creation.requires-cleared"));
                    new CreationMenu(player).open();
                } else {
                    inputModes.put(uuid, InputMode.REQUIRES);
                    player.closeInventory();
                    player.sendMessage(messages.get("input.requires"));
                }
            }
            case 41 -> {
                // Hidden can be toggled only while requirements exist, matching the barrier the
                // render shows otherwise.
                if (!draft.hasRequires()) {
                    player.sendMessage(messages.prefix() + messages.get("messages.hidden-requires-requirements"));
                } else {
                    draft.setHidden(!draft.isHidden());
                    new CreationMenu(player).open();
                }
            }
            case 42 -> {
                if (isRightClick) {
                    draft.getWorlds().clear();
                    player.sendMessage(messages.prefix() + messages.get("creation.worlds-cleared"));
                    new CreationMenu(player).open();
                } else {
                    // Left or middle click lists every loaded world in chat, one per line, and
                    // hands the draft over to world selection.
                    player.closeInventory();
                    player.sendMessage(messages.get("creation.worlds-list-header"));
                    StringBuilder worldList = new StringBuilder();
                    for (World w : Bukkit.getWorlds()) {
                        worldList.append("\n§f- ").append(w.getName());
                    }
                    player.sendMessage(worldList.toString());
                    player.sendMessage(messages.get("creation.worlds-add-remove"));
                    player.sendMessage(messages.get("creation.worlds-finish"));
                    
                    // Register the draft for world selection
                    Bukkit.getScheduler().runTaskLater(AdvancementsPlugin.getInstance(), () -> {
                        PendingSelections.drafts.put(uuid, draft);
                    }, 1L);
                }
            }
            // Visual Editor Connection Target
        case 44 -> {
            // Right-click clears
            if (isRightClick) {
                // Right-click clears the target so the advancement connects to the root.
                draft.setConnectionTarget(null);
                player.sendMessage(messages.prefix() + "§aConnection target cleared. Will connect to root.");
                new CreationMenu(player).open();
            } else {
                // Other clicks ask for an advancement id; handleChatInput keeps asking until a
                // known id or one of the clearing words arrives.
                inputModes.put(uuid, InputMode.CONNECTION_TARGET);
                player.closeInventory();
                player.sendMessage("§eEnter the ID of the advancement to visually connect to:");
                player.sendMessage("§7(Type 'none', 'clear', or 'root' to clear)");
            }
        }
        case 43 -> {
                if (isRightClick) {
                    // Right-click removes the permission requirement; other clicks ask for a
                    // permission node.
                    draft.setPermission(null);
                    player.sendMessage(messages.prefix() + "§cPermission requirement removed!");
                    new CreationMenu(player).open();
                } else {
                    inputModes.put(uuid, InputMode.PERMISSION);
                    player.closeInventory();
                    player.sendMessage(messages.get("input.permission"));
                }
            }
            case 14 -> {
                // Item Rewards configuration - manage in advancements.yml
                player.sendMessage(messages.prefix() + "§eConfigure item rewards in advancements.yml");
            }
            case 15 -> {
                // Permission Rewards configuration - manage in advancements.yml
                player.sendMessage(messages.prefix() + "§eConfigure permission rewards in advancements.yml");
            }
            case 16 -> {
                // PlayerPoints Rewards configuration - manage in advancements.yml
                if (AdvancementsPlugin.getInstance().playerPointsHook.available) {
                    player.sendMessage(messages.prefix() + "§eConfigure PlayerPoints rewards in advancements.yml");
                } else {
                    player.sendMessage(messages.prefix() + messages.get("messages.vault-not-installed"));
                }
            }
            case 34 -> {
                draft.setBroadcast(!draft.isBroadcast());
                new CreationMenu(player).open();
            }

            case 49 -> {
                String baseId = draft.getTitle();
                // Derives the stored id from the title. For example, "My First Diamond!" becomes
                // "my first diamond" after dropping other characters, then "my_first_diamond".
                // Colour codes lose only the section sign, so "§6Gold Rush" becomes "6gold_rush".
                // The timestamp fallback is used whenever the derived id is empty, for example for
                // a null title or one with no letter a-z or digit such as "!!!".
                String baseKey = (baseId != null && !baseId.isEmpty()) ? baseId
                        .toLowerCase()
                        .replaceAll("[^a-z0-9 ]", "")
                        .replaceAll("\\s+", "_")
                        .replaceAll("_+", "_")
                        .replaceAll("^_|_$", "")
                        : "";
                if (baseKey.isEmpty()) baseKey = "adv_" + System.currentTimeMillis();
                AdvancementStore store = AdvancementsPlugin.getInstance().getAdvancementStore();
                String finalId = baseKey;
                int counter = 1;
                // Adds a counter until the id is free in the store: if my_first_diamond and
                // my_first_diamond_1 exist, the draft is saved as my_first_diamond_2. The suffix
                // always goes on the base key, never on the previous attempt.
                while (store.get(finalId) != null)
                    finalId = baseKey + "_" + (counter++);
                // A new draft with the final id receives a copy of each setting. Reward commands,
                // requirements, worlds, blocks, items and entities are handed over as new
                // collections.
                AdvancementDraft finalDraft = new AdvancementDraft(finalId, draft.getTitle(), draft.getDescription(), draft.getIcon(),
                        draft.getTrigger());
                finalDraft.setIconCustomModelData(draft.getIconCustomModelData());
                finalDraft.setBlockType(draft.getBlockType());
                finalDraft.setEnchantItem(draft.getEnchantItem());
                finalDraft.setCustomModelData(draft.getCustomModelData());
                finalDraft.setAmount(draft.getAmount());
                finalDraft.setRewardEnabled(draft.isRewardEnabled());
                finalDraft.setRewardCommands(new ArrayList<>(draft.getRewardCommands()));
                finalDraft.setX(draft.getX());
                finalDraft.setY(draft.getY());
                finalDraft.setFrame(draft.getFrame());
                finalDraft.setToast(draft.isToast());
                finalDraft.setAnnounce(draft.isAnnounce());
                finalDraft.setActionbar(draft.isActionbar());
                finalDraft.setSoundEnabled(draft.isSoundEnabled());
                finalDraft.setSound(draft.getSound());
                finalDraft.setVolume(draft.getVolume());
                finalDraft.setPitch(draft.getPitch());
                finalDraft.setMoneyEnabled(draft.isMoneyEnabled());
                finalDraft.setMoney(draft.getMoney());
                finalDraft.setRequires(new ArrayList<>(draft.getRequires()));
                finalDraft.setWorlds(new ArrayList<>(draft.getWorlds()));
                finalDraft.setPermission(draft.getPermission());
                finalDraft.setTravelMode(draft.getTravelMode());
                finalDraft.setTravelOption(draft.getTravelOption());
                finalDraft.setDimension(draft.getDimension());
                finalDraft.setProfession(draft.getProfession());
                finalDraft.setEnchantment(draft.getEnchantment());
                finalDraft.setMinimumLevel(draft.getMinimumLevel());
                // Copy trigger filter fields
                finalDraft.setPotionEffect(draft.getPotionEffect());
                finalDraft.setAmplifier(draft.getAmplifier());
                finalDraft.setDeathCause(draft.getDeathCause());
                finalDraft.setSheepColor(draft.getSheepColor());
                finalDraft.setBedColor(draft.getBedColor());
                finalDraft.setItemRewards(draft.getItemRewards());
                finalDraft.setPermissionRewards(draft.getPermissionRewards());
                // Copy reward systems fields
                finalDraft.setPoints(draft.getPoints());
                finalDraft.setRewardPools(draft.getRewardPools());
                // Copy Announcement Settings
                finalDraft.setBroadcast(draft.isBroadcast());
                finalDraft.setBroadcastMessage(draft.getBroadcastMessage());
                // Copy collections
                finalDraft.setBlocks(new HashSet<>(draft.getBlocks()));
                finalDraft.setItems(new HashSet<>(draft.getItems()));
                finalDraft.setEntities(new HashSet<>(draft.getEntities()));
                // Copy biome, advancement key, region and command filters
                finalDraft.getBiomes().clear();
                finalDraft.getBiomes().addAll(draft.getBiomes());
                finalDraft.getAdvancementKeys().clear();
                finalDraft.getAdvancementKeys().addAll(draft.getAdvancementKeys());
                finalDraft.getRegions().clear();
                finalDraft.getRegions().addAll(draft.getRegions());
                finalDraft.getCommands().clear();
                finalDraft.getCommands().addAll(draft.getCommands());
                // Copy hidden advancement setting
                finalDraft.setHidden(draft.isHidden());
                // Copy visual editor connection target
                finalDraft.setConnectionTarget(draft.getConnectionTarget());
                // Copy webhook setting
                finalDraft.setWebhook(draft.isWebhook());
                // A preset name recorded for the session sends the draft to that preset; otherwise
                // it goes through the store's ordinary save.
                String presetName = presetNames.get(uuid);
                if (presetName != null)
                    store.saveToPreset(finalDraft, presetName);
                else
                    store.save(finalDraft);
                // Ending the session removes all three entries, so the next open() starts from a
                // fresh draft and no stale input mode is left.
                activeDrafts.remove(uuid);
                inputModes.remove(uuid);
                presetNames.remove(uuid);
                player.sendMessage(messages.get("messages.created"));
                player.closeInventory();
            }
            case 53 -> {
                // Cancel drops the draft without saving and clears the mode and the preset name,
                // just like a save does.
                activeDrafts.remove(uuid);
                inputModes.remove(uuid);
                presetNames.remove(uuid);
                player.sendMessage(messages.get("messages.cancelled"));
                player.closeInventory();
            }
        }
    }

    /**
     * Removes the draft and the input mode but leaves the preset name, so a menu built later with
     * the one-argument constructor still uses that preset.
     */
    public static void endSession(UUID uuid) {
        activeDrafts.remove(uuid);
        inputModes.remove(uuid);
    }

    /**
     * Chooses the amount slot title: PLAYTIME and LOGIN_STREAK get their own text, and every other
     * trigger, or a null draft, gets the generic one.
     */
    private static String getAmountLabel(AdvancementDraft draft, Messages messages) {
        if (draft == null)
            return messages.get("creation.amount-slot");
        String t = draft.trigger;
        if (t.equals("PLAYTIME"))
            return messages.get("creation.amount-playtime-slot");
        if (t.equals("LOGIN_STREAK"))
            return messages.get("creation.amount-loginstreak-slot");
        // TRADE, DAMAGE_DEALT, etc. use generic amount slot
        return messages.get("creation.amount-slot");
    }

}
