package app.menu;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;
import server.ConsoleServer;

/** The console program's server with the plug-in enabled, driven line by line as a player would. */
final class TestServer {
    final ConsoleServer server;
    final File dataFolder;

    TestServer(File dataFolder, String... plugins) throws Exception {
        this.dataFolder = dataFolder;
        this.server = new ConsoleServer(dataFolder, List.of(plugins));
    }

    /** Plays the lines and returns all that they printed. */
    String play(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.handle(line));
        return out.toString();
    }

    /** Opens the menu. */
    String open() {
        return play("/adv create");
    }

    /** Opens the menu, chooses the trigger and returns what that printed. */
    String trigger(String trigger) {
        return play("/adv create", "click 19", trigger);
    }

    /** Material, name and lore of a slot of the open menu; null for an empty slot. */
    String slot(int slot) {
        ItemStack item = server.player.getOpenInventory().getTopInventory().getItem(slot);
        return item == null ? null
                : item.getType() + " " + item.getItemMeta().getDisplayName() + "\n" + String.join("\n", item.getItemMeta().getLore());
    }

    /** The advancement saved under the id in the data folder's file, or null. */
    @SuppressWarnings("unchecked")
    Map<String, Object> saved(String file, String id) throws IOException {
        File yml = new File(dataFolder, file);
        if (!yml.exists()) return null;
        try (Reader reader = Files.newBufferedReader(yml.toPath())) {
            Map<String, Object> all = new Yaml().load(reader);
            return (Map<String, Object>) all.get(id);
        }
    }
}
