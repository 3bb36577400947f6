/*
 * Writes drafts to YAML files in the plug-in's data folder and looks saved advancements up again
 * by id. A save loads the whole target file, overwrites every key under the draft's id and writes
 * the file back. This keeps the other advancements in that file while replacing the id's earlier
 * values. Lookups search advancements.yml before the preset files. Nothing is cached between
 * calls; the object holds only two paths.
 */
package app.menu;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The saved advancements: advancements.yml in the data folder, one section per id. A preset keeps
 * its advancements in a file of its own, presets/NAME.yml. Every call reads the files as they are
 * on disk, so edits made by hand while the server runs are kept.
 */
public final class AdvancementStore {
    private final File dataFolder;
    private final File file;

    public AdvancementStore(File dataFolder) {
        this.dataFolder = dataFolder;
        this.file = new File(dataFolder, "advancements.yml");
    }

    /** The saved advancement with that id in advancements.yml or in a preset, or null when there is none. */
    public ConfigurationSection get(String id) {
        // Mutable copy because the preset files are appended. The main file comes first, so its
        // section wins over a preset with the same id.
        List<File> files = new ArrayList<>(List.of(file));
        // listFiles returns null when the presets folder is missing or unreadable, hence the check
        // below. Its order is not defined, so with one id in two presets either may be returned.
        File[] presets = new File(dataFolder, "presets").listFiles((folder, name) -> name.endsWith(".yml"));
        if (presets != null) files.addAll(Arrays.asList(presets));
        for (File saved : files) {
            // A missing file loads as an empty configuration and simply yields no section. The
            // section returned belongs to a freshly loaded configuration, so changing it does not
            // touch the file.
            ConfigurationSection section = YamlConfiguration.loadConfiguration(saved).getConfigurationSection(id);
            if (section != null) return section;
        }
        return null;
    }

    public void save(AdvancementDraft draft) {
        write(draft, file);
    }

    public void saveToPreset(AdvancementDraft draft, String presetName) {
        // The preset name becomes the file name; the tests expect "starter" to land in
        // presets/starter.yml and nowhere in advancements.yml.
        write(draft, new File(dataFolder, "presets/" + presetName + ".yml"));
    }

    private static void write(AdvancementDraft draft, File targetFile) {
        // Loading first keeps every other id already in the file; a missing file starts as an
        // empty configuration.
        YamlConfiguration target = YamlConfiguration.loadConfiguration(targetFile);
        String p = draft.getId() + ".";
        target.set(p + "title", draft.getTitle());
        target.set(p + "description", draft.getDescription());
        // getIcon() must be non-null here, since name() is called on it directly.
        target.set(p + "icon", draft.getIcon().name());
        // -1 is written as it is when unset, so the key stays present with that marker.
        target.set(p + "icon-custom-model-data", draft.getIconCustomModelData());
        target.set(p + "trigger", draft.getTrigger());
        target.set(p + "amount", draft.getAmount());
        // Setting a path to null removes it in Bukkit's configuration. A draft without a block
        // type therefore deletes one saved earlier under the same id, and the same holds for every
        // nullable string below.
        target.set(p + "block-type", draft.getBlockType() != null ? draft.getBlockType().name() : null);
        target.set(p + "enchant-item", draft.getEnchantItem() != null ? draft.getEnchantItem().name() : null);
        target.set(p + "custom-model-data", draft.getCustomModelData());
        // Sets are stored as lists in their add order, enum constants by name.
        target.set(p + "blocks", draft.getBlocks().stream().map(Enum::name).toList());
        target.set(p + "items", draft.getItems().stream().map(Enum::name).toList());
        // List.copyOf takes a snapshot and throws NullPointerException if the set holds a null
        // entry.
        target.set(p + "entities", List.copyOf(draft.getEntities()));
        target.set(p + "biomes", List.copyOf(draft.getBiomes()));
        target.set(p + "advancement-keys", List.copyOf(draft.getAdvancementKeys()));
        target.set(p + "regions", List.copyOf(draft.getRegions()));
        target.set(p + "commands", List.copyOf(draft.getCommands()));
        target.set(p + "travel-mode", draft.getTravelMode());
        target.set(p + "travel-option", draft.getTravelOption());
        target.set(p + "dimension", draft.getDimension());
        target.set(p + "profession", draft.getProfession());
        target.set(p + "enchantment", draft.getEnchantment());
        target.set(p + "minimum-level", draft.getMinimumLevel());
        target.set(p + "potion-effect", draft.getPotionEffect());
        target.set(p + "amplifier", draft.getAmplifier());
        target.set(p + "death-cause", draft.getDeathCause());
        target.set(p + "sheep-color", draft.getSheepColor());
        target.set(p + "bed-color", draft.getBedColor());
        target.set(p + "x", draft.getX());
        target.set(p + "y", draft.getY());
        target.set(p + "frame", draft.getFrame());
        target.set(p + "connection-target", draft.getConnectionTarget());
        target.set(p + "toast", draft.isToast());
        target.set(p + "announce", draft.isAnnounce());
        target.set(p + "actionbar", draft.isActionbar());
        // Dotted keys build a nested sound section; the tests read it back as one map with
        // enabled, type, volume and pitch.
        target.set(p + "sound.enabled", draft.isSoundEnabled());
        target.set(p + "sound.type", draft.getSound().name());
        target.set(p + "sound.volume", draft.getVolume());
        target.set(p + "sound.pitch", draft.getPitch());
        target.set(p + "broadcast", draft.isBroadcast());
        target.set(p + "broadcast-message", draft.getBroadcastMessage());
        target.set(p + "webhook", draft.isWebhook());
        target.set(p + "hidden", draft.isHidden());
        target.set(p + "requires", List.copyOf(draft.getRequires()));
        target.set(p + "worlds", List.copyOf(draft.getWorlds()));
        target.set(p + "permission", draft.getPermission());
        // All rewards sit under one rewards section, read back in the tests as a single map.
        target.set(p + "rewards.enabled", draft.isRewardEnabled());
        target.set(p + "rewards.commands", List.copyOf(draft.getRewardCommands()));
        target.set(p + "rewards.money-enabled", draft.isMoneyEnabled());
        target.set(p + "rewards.money", draft.getMoney());
        target.set(p + "rewards.points", draft.getPoints());
        target.set(p + "rewards.items", List.copyOf(draft.getItemRewards()));
        target.set(p + "rewards.permissions", List.copyOf(draft.getPermissionRewards()));
        target.set(p + "rewards.pools", List.copyOf(draft.getRewardPools()));
        try {
            target.save(targetFile);
        } catch (IOException e) {
            // Turns the checked failure into an unchecked one carrying the path, so neither save
            // method needs a throws clause.
            throw new UncheckedIOException("could not save " + targetFile, e);
        }
    }
}
