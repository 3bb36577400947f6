/*
 * Holds every setting of one advancement while it is being edited, as mutable package-level fields
 * with public accessors around them. The id is fixed at construction. All other fields start at
 * the defaults written in their declarations and can change any number of times before
 * AdvancementStore.write reads them through the getters. Each collection getter hands out the live
 * list or set, so a caller that adds to it changes the draft itself. Each collection setter makes
 * the draft share the caller's object rather than a copy. The has-prefixed methods turn the unset
 * markers (null, empty, or a negative number) into booleans.
 */
package app.menu;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Sound;

/**
 * An advancement being built in the creation menu. The menu reads and writes the fields directly;
 * the save copies them through the accessors. -1 and empty mean that a value or filter is not set.
 * The filter sets keep the order of adding, so the last one added can be removed.
 */
public final class AdvancementDraft {
    /**
     * Used as the YAML section key and as the prefix of every saved path, so it cannot change once
     * built; a dot inside it would split the section into nested ones under YAML's path separator.
     */
    private final String id;
    String title;
    String description;
    Material icon;
    String trigger;
    /**
     * -1 means no icon model data; hasIconCustomModelData treats every value from 0 upward as set,
     * so 0 is a real value, not "off".
     */
    int iconCustomModelData = -1;
    Material blockType;
    Material enchantItem;
    /**
     * Same marker as the icon field: -1 is off. In the tests a right-click on slot 20 brings it
     * back to "off" after 12 was typed.
     */
    int customModelData = -1;
    /**
     * Starts at 1 and is saved as it stands; the menu's middle-click on slot 29 resets it to this
     * 1 in the tests.
     */
    int amount = 1;
    boolean rewardEnabled;
    /**
     * A list rather than a set, so the same reward command may appear twice and keeps its
     * position; addRewardCommand appends to it.
     */
    List<String> rewardCommands = new ArrayList<>();
    /**
     * Both position values start at 0 and are saved under the keys x and y.
     */
    float x;
    float y;
    /**
     * Kept as a plain string, so the save writes whatever name was set; a new draft shows TASK in
     * the menu.
     */
    String frame = "TASK";
    /**
     * Toast and announce start on while actionbar starts off; the tests flip each once and expect
     * the opposite values in the file.
     */
    boolean toast = true;
    boolean announce = true;
    boolean actionbar;
    boolean soundEnabled = true;
    /**
     * Must stay non-null, because the save writes sound.type through getSound().name().
     */
    Sound sound = Sound.UI_TOAST_CHALLENGE_COMPLETE;
    float volume = 1.0f;
    float pitch = 1.0f;
    boolean moneyEnabled;
    /**
     * Saved even while moneyEnabled is false; the two are separate keys, so turning money off
     * keeps the amount.
     */
    double money;
    /**
     * Empty means no prerequisite; hasRequires reports the opposite. The tests fill it with the id
     * of an advancement saved earlier.
     */
    List<String> requires = new ArrayList<>();
    /**
     * PendingSelections adds and removes world names through getWorlds, so it edits this very list
     * in place.
     */
    List<String> worlds = new ArrayList<>();
    /**
     * Null means no permission is needed; an empty string still counts as set for hasPermission.
     */
    String permission;
    String travelMode;
    String travelOption;
    /**
     * For dimension, profession, potion effect and the two colours, null means any value; the
     * matching has-method checks only for null.
     */
    String dimension;
    String profession;
    String enchantment;
    /**
     * Unlike the string filters, minimumLevel and amplifier have no unset marker; 0 is the default
     * and what the middle-click reset shows.
     */
    int minimumLevel;
    String potionEffect;
    int amplifier;
    String deathCause;
    String sheepColor;
    String bedColor;
    List<String> itemRewards = new ArrayList<>();
    List<String> permissionRewards = new ArrayList<>();
    /**
     * Starts at 0, which isPointsEnabled reads as no points reward.
     */
    int points;
    List<String> rewardPools = new ArrayList<>();
    boolean broadcast;
    String broadcastMessage;
    /**
     * LinkedHashSet keeps the add order into the saved YAML list. Adding an entry that is already
     * there leaves it in its first position instead of moving it to the end.
     */
    Set<Material> blocks = new LinkedHashSet<>();
    Set<Material> items = new LinkedHashSet<>();
    Set<String> entities = new LinkedHashSet<>();
    Set<String> biomes = new LinkedHashSet<>();
    Set<String> advancementKeys = new LinkedHashSet<>();
    Set<String> regions = new LinkedHashSet<>();
    Set<String> commands = new LinkedHashSet<>();
    boolean hidden;
    /**
     * Null means the advancement has no parent; the menu shows this as "Root (default)" in the
     * tests.
     */
    String connectionTarget;
    boolean webhook;

    /**
     * Takes only the five values needed to show the menu. Title, description, icon and trigger can
     * later be reassigned through the fields; the id cannot.
     */
    public AdvancementDraft(String id, String title, String description, Material icon, String trigger) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.trigger = trigger;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Material getIcon() {
        return icon;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getIconCustomModelData() {
        return iconCustomModelData;
    }

    /**
     * Any negative value switches icon model data off as far as hasIconCustomModelData is
     * concerned.
     */
    public void setIconCustomModelData(int iconCustomModelData) {
        this.iconCustomModelData = iconCustomModelData;
    }

    public boolean hasIconCustomModelData() {
        return iconCustomModelData >= 0;
    }

    public Material getBlockType() {
        return blockType;
    }

    public void setBlockType(Material blockType) {
        this.blockType = blockType;
    }

    public Material getEnchantItem() {
        return enchantItem;
    }

    public void setEnchantItem(Material enchantItem) {
        this.enchantItem = enchantItem;
    }

    public int getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(int customModelData) {
        this.customModelData = customModelData;
    }

    /**
     * A value of 0 returns true here; only a negative value counts as unset.
     */
    public boolean hasCustomModelData() {
        return customModelData >= 0;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    /**
     * Returns the live list, so adding through the result changes what the save writes.
     */
    public List<String> getRewardCommands() {
        return rewardCommands;
    }

    /**
     * The draft shares the passed list instead of copying it. The list must not be null, since
     * addRewardCommand and the save call methods on it.
     */
    public void setRewardCommands(List<String> rewardCommands) {
        this.rewardCommands = rewardCommands;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public boolean isToast() {
        return toast;
    }

    public void setToast(boolean toast) {
        this.toast = toast;
    }

    public boolean isAnnounce() {
        return announce;
    }

    public void setAnnounce(boolean announce) {
        this.announce = announce;
    }

    public boolean isActionbar() {
        return actionbar;
    }

    public void setActionbar(boolean actionbar) {
        this.actionbar = actionbar;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public boolean isMoneyEnabled() {
        return moneyEnabled;
    }

    public void setMoneyEnabled(boolean moneyEnabled) {
        this.moneyEnabled = moneyEnabled;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<String> getRequires() {
        return requires;
    }

    public void setRequires(List<String> requires) {
        this.requires = requires;
    }

    /**
     * Reads the current list object, so it reflects any list installed by setRequires.
     */
    public boolean hasRequires() {
        return !requires.isEmpty();
    }

    public List<String> getWorlds() {
        return worlds;
    }

    public void setWorlds(List<String> worlds) {
        this.worlds = worlds;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Checks only for null, so an empty permission string is reported as present.
     */
    public boolean hasPermission() {
        return permission != null;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public String getTravelOption() {
        return travelOption;
    }

    public void setTravelOption(String travelOption) {
        this.travelOption = travelOption;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public boolean hasDimension() {
        return dimension != null;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public boolean hasProfession() {
        return profession != null;
    }

    public String getEnchantment() {
        return enchantment;
    }

    public void setEnchantment(String enchantment) {
        this.enchantment = enchantment;
    }

    public int getMinimumLevel() {
        return minimumLevel;
    }

    public void setMinimumLevel(int minimumLevel) {
        this.minimumLevel = minimumLevel;
    }

    public String getPotionEffect() {
        return potionEffect;
    }

    public void setPotionEffect(String potionEffect) {
        this.potionEffect = potionEffect;
    }

    public boolean hasPotionEffect() {
        return potionEffect != null;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public void setAmplifier(int amplifier) {
        this.amplifier = amplifier;
    }

    public String getDeathCause() {
        return deathCause;
    }

    public void setDeathCause(String deathCause) {
        this.deathCause = deathCause;
    }

    public String getSheepColor() {
        return sheepColor;
    }

    public void setSheepColor(String sheepColor) {
        this.sheepColor = sheepColor;
    }

    public boolean hasSheepColor() {
        return sheepColor != null;
    }

    public String getBedColor() {
        return bedColor;
    }

    public void setBedColor(String bedColor) {
        this.bedColor = bedColor;
    }

    public boolean hasBedColor() {
        return bedColor != null;
    }

    public List<String> getItemRewards() {
        return itemRewards;
    }

    public void setItemRewards(List<String> itemRewards) {
        this.itemRewards = itemRewards;
    }

    /**
     * True as soon as one entry is present; the menu leaves filling this list to advancements.yml.
     */
    public boolean hasItemRewards() {
        return !itemRewards.isEmpty();
    }

    public List<String> getPermissionRewards() {
        return permissionRewards;
    }

    public void setPermissionRewards(List<String> permissionRewards) {
        this.permissionRewards = permissionRewards;
    }

    public boolean hasPermissionRewards() {
        return !permissionRewards.isEmpty();
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /** Points are a reward as soon as advancements.yml gives any. */
    public boolean isPointsEnabled() {
        // Zero and negative values both count as no points reward.
        return points > 0;
    }

    public List<String> getRewardPools() {
        return rewardPools;
    }

    public void setRewardPools(List<String> rewardPools) {
        this.rewardPools = rewardPools;
    }

    public boolean hasRewardPools() {
        return !rewardPools.isEmpty();
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public String getBroadcastMessage() {
        return broadcastMessage;
    }

    public void setBroadcastMessage(String broadcastMessage) {
        this.broadcastMessage = broadcastMessage;
    }

    /**
     * Live set: callers that add here bypass addBlock but end in the same set.
     */
    public Set<Material> getBlocks() {
        return blocks;
    }

    /**
     * The passed set replaces the add-ordered one, and its own iteration order is used from then
     * on. It should be a set that keeps insertion order if "remove the last" must keep working.
     */
    public void setBlocks(Set<Material> blocks) {
        this.blocks = blocks;
    }

    public boolean hasBlocks() {
        return !blocks.isEmpty();
    }

    /**
     * A block that is already in the set is ignored and does not move to the end.
     */
    public void addBlock(Material block) {
        blocks.add(block);
    }

    /**
     * Removes by value from any position; removing a block that is not there changes nothing.
     */
    public void removeBlock(Material block) {
        blocks.remove(block);
    }

    /**
     * After clearing, hasBlocks is false and the menu shows the filter as "any block".
     */
    public void clearBlocks() {
        blocks.clear();
    }

    public Set<Material> getItems() {
        return items;
    }

    public void setItems(Set<Material> items) {
        this.items = items;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public void addItem(Material item) {
        items.add(item);
    }

    public void removeItem(Material item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public Set<String> getEntities() {
        return entities;
    }

    public void setEntities(Set<String> entities) {
        this.entities = entities;
    }

    public boolean hasEntities() {
        return !entities.isEmpty();
    }

    public void addEntity(String entity) {
        entities.add(entity);
    }

    public void removeEntity(String entity) {
        entities.remove(entity);
    }

    public void clearEntities() {
        entities.clear();
    }

    /**
     * Biomes, advancement keys, regions and commands have no setter; only the add, remove and
     * clear methods or the live set from the getter change them.
     */
    public Set<String> getBiomes() {
        return biomes;
    }

    public boolean hasBiomes() {
        return !biomes.isEmpty();
    }

    public void addBiome(String biome) {
        biomes.add(biome);
    }

    public void removeBiome(String biome) {
        biomes.remove(biome);
    }

    public void clearBiomes() {
        biomes.clear();
    }

    public Set<String> getAdvancementKeys() {
        return advancementKeys;
    }

    public boolean hasAdvancementKeys() {
        return !advancementKeys.isEmpty();
    }

    public void addAdvancementKey(String advancementKey) {
        advancementKeys.add(advancementKey);
    }

    public void removeAdvancementKey(String advancementKey) {
        advancementKeys.remove(advancementKey);
    }

    public void clearAdvancementKeys() {
        advancementKeys.clear();
    }

    public Set<String> getRegions() {
        return regions;
    }

    public boolean hasRegions() {
        return !regions.isEmpty();
    }

    public void addRegion(String region) {
        regions.add(region);
    }

    public void removeRegion(String region) {
        regions.remove(region);
    }

    public void clearRegions() {
        regions.clear();
    }

    public Set<String> getCommands() {
        return commands;
    }

    public boolean hasCommands() {
        return !commands.isEmpty();
    }

    /**
     * A set, so typing the same command filter twice keeps one entry, unlike addRewardCommand.
     */
    public void addCommand(String command) {
        commands.add(command);
    }

    public void removeCommand(String command) {
        commands.remove(command);
    }

    public void clearCommands() {
        commands.clear();
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getConnectionTarget() {
        return connectionTarget;
    }

    public void setConnectionTarget(String connectionTarget) {
        this.connectionTarget = connectionTarget;
    }

    /**
     * Checks only for null; the menu's right-click on slot 44 puts the draft back into this null
     * state.
     */
    public boolean hasConnectionTarget() {
        return connectionTarget != null;
    }

    public boolean isWebhook() {
        return webhook;
    }

    public void setWebhook(boolean webhook) {
        this.webhook = webhook;
    }

    /**
     * Appends to whichever list setRewardCommands last installed; if that list cannot be modified,
     * this call throws.
     */
    public void addRewardCommand(String command) {
        rewardCommands.add(command);
    }
}
