// Stand-in for a Bukkit server (not a Minecraft server): it loads the plug-in jars in ./plugins as a
// server does, then reads console lines from standard input. See README.md for the lines it takes.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

    private final PrintStream out;
    private final File pluginsFolder;
    private final PluginManager pluginManager;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public ConsoleServer(PrintStream out, File pluginsFolder) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        this.pluginManager = new PluginManager(out);
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        ConsoleServer server = new ConsoleServer(System.out, new File("plugins"));
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        // Jars are enabled in whatever order listFiles returns them, and depend entries in
        // plugin.yml are not consulted, whereas Bukkit uses those entries to order loading.
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()));
        }
        server.print("Done. Type a console command, or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.run(line.trim());
        }
        server.stop();
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    public JavaPlugin enable(ClassLoader loader) throws IOException {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            print("Enabling " + description.getName() + " v" + description.getVersion());
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(description, new File(pluginsFolder, description.getName()));
            plugins.add(plugin);
            plugin.onEnable();
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        // Plug-ins are disabled in the order they were enabled, whereas Bukkit disables them in
        // reverse order.
        for (JavaPlugin plugin : plugins) {
            print("Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
        }
        plugins.clear();
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].equals("join") && words.length == 2) {
            Player player = new Player(this, words[1]);
            players.put(words[1].toLowerCase(), player);
            print(words[1] + " joined the game");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("op") && words.length == 2) {
            ops.add(words[1].toLowerCase());
            print("Made " + words[1] + " a server operator");
        } else if (words[0].equals("chat") && words.length == 3) {
            Player player = online(words[1]);
            if (player != null) {
                player.chat(words[2]);
            }
        } else if (words[0].equals("inv") && words.length == 2) {
            Player player = online(words[1]);
            ItemStack[] contents = player == null ? new ItemStack[0] : player.getInventory().getStorageContents();
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] != null) {
                    print("slot " + slot + ": " + contents[slot]);
                }
            }
        } else if (words[0].equals("papi") && words.length == 3 && words[1].equals("parse")) {
            String[] parse = words[2].split(" ", 2);
            Player player = online(parse[0]);
            if (player != null) {
                print(PlaceholderAPI.setPlaceholders(player, parse.length > 1 ? parse[1] : ""));
            }
        } else {
            dispatch(console, line);
        }
    }

    private Player online(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            print("No player named " + name + " is online");
        }
        return player;
    }

    /** What a player says; a text that starts with "/" fires PlayerCommandPreprocessEvent, then runs unless cancelled. */
    public void chat(Player player, String message) {
        // Plain chat is only printed here, whereas Bukkit fires AsyncPlayerChatEvent for it.
        if (!message.startsWith("/")) {
            print("<" + player.getName() + "> " + message);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatch(player, event.getMessage().substring(1));
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            // Only declared command names match here, with no aliases and no plugin-name prefix,
            // both of which Bukkit's command map also accepts.
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                try {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    print("Unhandled exception executing command '" + commandLine + "'");
                    e.printStackTrace(out);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    public void print(String message) {
        out.println(message);
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
