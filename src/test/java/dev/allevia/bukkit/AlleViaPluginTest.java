/*
 * Drives the plug-in through the Server class: loadPlugin reads plugin.yml, creates the main class
 * and gives it a data folder under a temporary server folder. Each test then calls onEnable and,
 * where needed, writes config.yml, dispatches rf2l commands and reads the recipe registered under
 * KEY. JUnit builds a new instance for each test, so the server, console, messages and folder all
 * start empty.
 */
package dev.allevia.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.allevia.core.RecipeConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the stand-in server loads it, from the real plugin.yml and config.yml.
 */
final class AlleViaPluginTest {
    /**
     * getRecipe gives null when nothing is registered under this key, which is how disabling is
     * checked.
     */
    private static final NamespacedKey KEY = new NamespacedKey(RecipeConstants.MOD_ID, RecipeConstants.RECIPE_ID);
    /**
     * The second message a failed reload is expected to send, after the failure reason.
     */
    private static final String KEPT = "The previous recipe configuration is still active.";

    @TempDir
    Path serverFolder;

    private final Server server = new Server();
    private final Sender console = new Sender(true);
    private JavaPlugin plugin;

    /**
     * Records what it is sent; holds allevia.reload only when told to.
     */
    private record Sender(boolean mayReload, List<String> messages) implements CommandSender {
        /**
         * Starts with an empty mutable list so sendMessage can append.
         */
        Sender(boolean mayReload) {
            this(mayReload, new ArrayList<>());
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Grants the reload permission only, and only to a sender built with true.
            return mayReload && RecipeConstants.BUKKIT_RELOAD_PERMISSION.equals(permission);
        }
    }

    /**
     * Matches the data folder loadPlugin derives only while plugin.yml names the plug-in AlleVia.
     */
    private Path configFile() {
        return serverFolder.resolve("plugins/AlleVia/config.yml");
    }

    /**
     * loadPlugin does not call onEnable, so each test calls this before reading recipes or
     * dispatching commands.
     */
    private void enable() throws Exception {
        plugin = server.loadPlugin(serverFolder);
        plugin.onEnable();
    }

    /**
     * Strings, not ints, so values such as two or maybe can be written; creating the folder lets a
     * test write before enable.
     */
    private void writeConfig(String enabled, String rottenFleshCount, String leatherCount) throws IOException {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "enabled: %s\nrotten-flesh-count: %s\nleather-count: %s\n"
            .formatted(enabled, rottenFleshCount, leatherCount));
    }

    /**
     * Compares a list of identical items and a stack. For example, (2, 3) expects two ROTTEN_FLESH
     * and 3 LEATHER. A missing recipe fails with a NullPointerException here.
     */
    private void assertRecipe(int rottenFleshCount, int leatherCount) {
        ShapelessRecipe recipe = server.getRecipe(KEY);
        assertEquals(Collections.nCopies(rottenFleshCount, Material.ROTTEN_FLESH), recipe.getIngredientList());
        assertEquals(new ItemStack(Material.LEATHER, leatherCount), recipe.getResult());
    }

    @Test
    void enableWritesDefaultConfigAndDisableRemovesRecipe() throws Exception {
        // With no config.yml yet, enabling is expected to write the default file and register a
        // 4-to-1 recipe.
        enable();
        assertTrue(Files.readString(configFile()).contains("rotten-flesh-count: 4"));
        assertRecipe(4, 1);

        plugin.onDisable();
        assertNull(server.getRecipe(KEY));
    }

    @Test
    void invalidConfigAtEnableFallsBackToDefaults() throws Exception {
        // 12 is outside the accepted rotten flesh range, so the defaults 4 and 1 are expected
        // instead.
        writeConfig("true", "12", "1");
        enable();
        assertRecipe(4, 1);
    }

    @Test
    void reloadAppliesEditedConfigAndKeepsPreviousOnInvalid() throws Exception {
        enable();
        writeConfig("true", "2", "3");
        // dispatchCommand splits on whitespace, so the label is rf2l and the arguments are
        // [reload].
        server.dispatchCommand(console, "rf2l reload");
        assertRecipe(2, 3);

        // Each case breaks one key: a leather count of 0, a non-number, and a non-boolean. After
        // each one the 2-and-3 recipe must stay.
        for (String[] invalid : new String[][] {{"true", "2", "0"}, {"true", "two", "3"}, {"maybe", "2", "3"}}) {
            writeConfig(invalid[0], invalid[1], invalid[2]);
            server.dispatchCommand(console, "rf2l reload");
            assertRecipe(2, 3);
        }
        // The console list holds every message since enable: the one success, then three failure
        // pairs.
        assertEquals(List.of(
            RecipeConstants.DISPLAY_NAME + " reloaded successfully.",
            "Config reload failed: leather-count must be between 1 and 64.", KEPT,
            "Config reload failed: rotten-flesh-count must be a whole number.", KEPT,
            "Config reload failed: enabled must be either true or false.", KEPT), console.messages());

        // A valid file with enabled false is expected to remove the recipe.
        writeConfig("false", "2", "3");
        server.dispatchCommand(console, "rf2l reload");
        assertNull(server.getRecipe(KEY));
    }

    @Test
    void commandRefusesWithoutPermissionPrintsUsageAndCompletes() throws Exception {
        enable();
        writeConfig("true", "2", "3");
        Sender player = new Sender(false);
        // The unpermitted sender gets only the refusal, and the edited file is not applied, so the
        // recipe stays 4 to 1.
        server.dispatchCommand(player, "rf2l reload");
        // Two arguments are expected to give the usage reply rather than a reload.
        server.dispatchCommand(console, "rf2l reload now");
        assertRecipe(4, 1);
        assertEquals(List.of("You do not have permission to reload this plugin's recipe."), player.messages());
        assertEquals(List.of("Usage: /rf2l reload"), console.messages());

        // Completing an empty first argument is expected to offer only reload.
        assertEquals(List.of("reload"), plugin.getCommand(RecipeConstants.COMMAND).tabComplete(player, "rf2l", new String[] {""}));
    }
}
