// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the one plug-in on the classpath, keeps its recipes and runs its commands from the console.
 */
public final class Server {
    private final Map<NamespacedKey, ShapelessRecipe> recipes = new HashMap<>();
    private JavaPlugin plugin;

    /**
     * The server folder is the first argument; console lines are read until stop or the end of
     * input.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.loadPlugin(Path.of(args[0]));
        plugin.onEnable();
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.strip().equals("stop"); line = input.readLine()) {
            server.dispatchCommand(console, line);
        }
        plugin.onDisable();
    }

    /**
     * Creates the main class that plugin.yml names, with the data folder plugins/<name>/ inside
     * the server folder.
     */
    public JavaPlugin loadPlugin(Path serverFolder) throws Exception {
        Map<String, Object> description;
        // Only the plugin.yml on the classpath is loaded, where Bukkit loads every plug-in jar in
        // the plugins folder.
        try (InputStream pluginYml = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(pluginYml);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, serverFolder.resolve("plugins").resolve((String) description.get("name")));
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.strip().split("\\s+");
        // Only declared names match here; Bukkit also matches the aliases declared in plugin.yml.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Refuses a key that is already taken.
     */
    public boolean addRecipe(ShapelessRecipe recipe) {
        if (recipes.putIfAbsent(recipe.getKey(), recipe) != null) {
            return false;
        }
        System.out.println("[Server] Added recipe " + recipe);
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        ShapelessRecipe removed = recipes.remove(key);
        if (removed != null) {
            System.out.println("[Server] Removed recipe " + removed);
        }
        return removed != null;
    }

    public ShapelessRecipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }
}
