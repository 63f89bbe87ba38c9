// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private Path dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /**
     * Called once by the server that loads the plug-in, before onEnable; description is plugin.yml.
     */
    @SuppressWarnings("unchecked")
    public final void init(Server server, Map<String, Object> description, Path dataFolder) {
        this.server = server;
        this.name = (String) description.get("name");
        this.dataFolder = dataFolder;
        Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        declared.keySet().forEach(command -> commands.put(command, new PluginCommand()));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /**
     * Null for a command that plugin.yml does not declare.
     */
    public PluginCommand getCommand(String command) {
        return commands.get(command);
    }

    /**
     * Copies the config.yml packed with the plug-in into its data folder, unless one is there.
     */
    public void saveDefaultConfig() {
        Path configFile = dataFolder.resolve("config.yml");
        if (Files.exists(configFile)) {
            return;
        }
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(dataFolder);
            Files.copy(defaults, configFile);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Read from disk on first use, then kept until reloadConfig.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // A missing or unreadable file throws here, whereas Bukkit logs it and keeps an empty
        // configuration with the packed config.yml as defaults.
        try (Reader reader = Files.newBufferedReader(dataFolder.resolve("config.yml"))) {
            Map<String, Object> values = new Yaml().load(reader);
            // An empty file reads as null.
            config = new FileConfiguration(values == null ? Map.of() : values);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
