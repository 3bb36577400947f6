package app.menu;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The texts of messages.yml by dotted key. A value with line breaks is split into lore lines by
 * its callers.
 */
public final class Messages {
    private final YamlConfiguration config;

    public Messages(File file) {
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * The text under the key with each placeholder replaced by the value that follows it. A key
     * that messages.yml lacks is shown as it is.
     */
    public String get(String key, String... replacements) {
        String text = config.getString(key, key);
        for (int i = 0; i + 1 < replacements.length; i += 2)
            text = text.replace(replacements[i], String.valueOf(replacements[i + 1]));
        return text;
    }

    public String prefix() {
        return get("prefix");
    }
}
