// Stand-in for a Minecraft server (none can be had here): a console program that does the server's
// part for this plug-in. It reads plugin.yml, enables the main class, has three worlds and one player
// whose commands, clicks and chat it reads from standard input, and prints what the player sees.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class ConsoleServer {
    private static final String USAGE = "options: [--data FOLDER] [--plugins Vault,PlayerPoints,WorldGuard]";

    public final ConsolePlayer player = new ConsolePlayer();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Starts a server whose plug-ins are this one and those named, and enables this one. */
    @SuppressWarnings("unchecked")
    public ConsoleServer(File dataFolder, Collection<String> otherPlugins) throws Exception {
        Bukkit.start(List.<World>of(() -> "world", () -> "world_nether", () -> "world_the_end"));
        for (String name : otherPlugins) Bukkit.getPluginManager().addPlugin(() -> name);
        if (otherPlugins.contains("Vault"))
            Bukkit.getServicesManager().register(Economy.class, amount -> String.format(Locale.ROOT, "$%,.2f", amount));
        Map<String, Object> description;
        try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new PluginCommand(String.valueOf(command.get("usage")))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), dataFolder, commands);
        Bukkit.getPluginManager().addPlugin(plugin);
        plugin.onEnable();
    }

    /** Carries out one line of the player's, lets one tick pass and returns what the console prints. */
    public String handle(String line) {
        if (line.startsWith("/")) {
            String[] words = line.substring(1).trim().split("\\s+");
            command(words[0], Arrays.copyOfRange(words, 1, words.length));
        } else if (line.startsWith("click ")) {
            String[] words = line.trim().split("\\s+");
            ClickType click = words.length > 2 ? ClickType.valueOf(words[2].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
            // No item moves on a click, whether or not a handler cancels it, unlike on a real
            // server.
            Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.view, Integer.parseInt(words[1]), click));
        } else if (line.equals("close")) {
            player.closeInventory();
        } else if (line.equals("quit")) {
            // The player is not removed after the quit event; main stops reading once this line
            // has been handled.
            Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
        } else {
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line);
            // A real server fires this event off the main thread; here it runs on the console
            // thread, before the tick.
            Bukkit.getPluginManager().callEvent(chat);
            if (!chat.isCancelled()) player.sendMessage("<" + ConsolePlayer.NAME + "> " + line);
        }
        // Only one tick passes per input line, not twenty a second, so a task delayed by N ticks
        // runs after N lines. A task scheduled with no delay still runs before this call returns.
        Bukkit.getScheduler().tick();
        StringBuilder out = new StringBuilder();
        player.received.forEach(message -> out.append(message).append('\n'));
        player.received.clear();
        if (player.view != player.crafting) {
            Inventory top = player.view.getTopInventory();
            out.append("[open: ").append(player.view.getTitle()).append("]\n");
            for (int slot = 0; slot < top.getSize(); slot++) {
                ItemStack item = top.getItem(slot);
                if (item == null) continue;
                out.append(String.format("%2d %s %s%n", slot, item.getType(), item.getItemMeta().getDisplayName()));
                item.getItemMeta().getLore().forEach(lore -> out.append("     ").append(lore).append('\n'));
            }
        }
        return out.toString();
    }

    /** Hands a command to its executor; when that returns false, the player gets the usage. */
    private void command(String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase(Locale.ROOT));
        if (command == null) player.sendMessage("Unknown command.");
        else if (!command.getExecutor().onCommand(player, command, label, args))
            player.sendMessage(command.getUsage().replace("<command>", label));
    }

    public static void main(String[] args) throws Exception {
        File dataFolder = new File("run");
        Set<String> plugins = new HashSet<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data") && i + 1 < args.length) dataFolder = new File(args[++i]);
            else if (args[i].equals("--plugins") && i + 1 < args.length) plugins.addAll(Arrays.asList(args[++i].split(",")));
            else {
                System.out.println(USAGE);
                return;
            }
        }
        ConsoleServer server = new ConsoleServer(dataFolder, plugins);
        System.out.println("Server started with the data folder " + dataFolder + " and the plug-ins " + plugins + ".");
        System.out.println("Type a command (/adv create), click SLOT [right|middle], close, quit, or anything else to chat.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                System.out.print(server.handle(line));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            if (line.equals("quit")) return;
        }
    }

    /** The one player, in the first world, who keeps what it is sent and which inventory it has open. */
    public static final class ConsolePlayer implements Player {
        static final String NAME = "Steve";
        public final List<String> received = new ArrayList<>();
        private final UUID uuid = UUID.randomUUID();
        private final InventoryView crafting = new InventoryView(Bukkit.createInventory(null, 5, "Crafting"));
        private InventoryView view = crafting;

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public World getWorld() {
            return Bukkit.getWorlds().get(0);
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
        }

        @Override
        public InventoryView getOpenInventory() {
            return view;
        }

        @Override
        public void openInventory(Inventory inventory) {
            view = new InventoryView(inventory);
        }

        @Override
        public void closeInventory() {
            view = crafting;
        }
    }
}
