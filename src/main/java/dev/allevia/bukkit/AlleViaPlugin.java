/*
 * Registers a shapeless crafting recipe that turns rotten flesh into leather on a Bukkit server,
 * using the switch and counts from config.yml, and lets permitted senders reload it through a
 * command. onEnable builds the recipe key, saves the default config, wires the command, then reads
 * and validates the config, falling back to RecipeConfig.DEFAULT on error, and applies it.
 * applyRecipe removes whatever is registered under recipeKey before adding anything, so enable,
 * reload and disable all act on that one key. A reload assigns activeConfig only after the new
 * config has been applied.
 */
package dev.allevia.bukkit;

import dev.allevia.core.ConfigValidationException;
import dev.allevia.core.RecipeConfig;
import dev.allevia.core.RecipeConfigRepository;
import dev.allevia.core.RecipeConstants;

import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlleViaPlugin extends JavaPlugin implements CommandExecutor, TabCompleter {
    /**
     * Null until onEnable runs, which is why onDisable checks it before removing the recipe.
     */
    private NamespacedKey recipeKey;
    /**
     * The last config that was read without error; a failed reload registers the recipe from it
     * again.
     */
    private RecipeConfig activeConfig = RecipeConfig.DEFAULT;

    @Override
    public void onEnable() {
        // Must be set before applyRecipe, which removes and adds the recipe under this key.
        recipeKey = new NamespacedKey(this, RecipeConstants.RECIPE_ID);
        saveDefaultConfig();

        // getCommand returns null when the command is not declared for the plugin, and the
        // executor and completer are then left unset.
        if (getCommand(RecipeConstants.COMMAND) != null) {
            getCommand(RecipeConstants.COMMAND).setExecutor(this);
            getCommand(RecipeConstants.COMMAND).setTabCompleter(this);
        }

        try {
            // readConfig throws on a wrong value type or on counts outside the accepted ranges.
            activeConfig = readConfig(getConfig());
        } catch (ConfigValidationException exception) {
            getLogger().severe("Invalid config.yml values: " + exception.getMessage() + " Falling back to defaults.");
            activeConfig = RecipeConfig.DEFAULT;
        }

        // Runs after the fallback too, so a bad config still leaves the default recipe registered.
        applyRecipe(activeConfig);
    }

    @Override
    public void onDisable() {
        if (recipeKey != null) {
            getServer().removeRecipe(recipeKey);
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {
        // Only exactly one argument equal to "reload", ignoring case, reloads; "/rf2l RELOAD"
        // works, while "/rf2l" or "/rf2l reload now" gets the usage line.
        if (args.length == 1 && RecipeConstants.RELOAD_SUBCOMMAND.equalsIgnoreCase(args[0])) {
            if (!sender.hasPermission(RecipeConstants.BUKKIT_RELOAD_PERMISSION)) {
                sender.sendMessage("You do not have permission to reload this plugin's recipe.");
                return true;
            }

            // Re-reads config.yml from disk so the getConfig call below sees the edited values.
            reloadConfig();
            try {
                RecipeConfig reloadedConfig = readConfig(getConfig());
                applyRecipe(reloadedConfig);
                // Assigned only after applyRecipe succeeds, so activeConfig always matches what
                // was last registered.
                activeConfig = reloadedConfig;
                sender.sendMessage(RecipeConstants.DISPLAY_NAME + " reloaded successfully.");
            } catch (ConfigValidationException exception) {
                sender.sendMessage("Config reload failed: " + exception.getMessage());
                sender.sendMessage("The previous recipe configuration is still active.");
                applyRecipe(activeConfig);
            }
            return true;
        }

        sender.sendMessage("Usage: /" + RecipeConstants.COMMAND + " " + RecipeConstants.RELOAD_SUBCOMMAND);
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender,
                                                @NotNull Command command,
                                                @NotNull String alias,
                                                @NotNull String[] args) {
        // Suggests the subcommand only for the first argument and nothing after it.
        if (args.length == 1) {
            return Collections.singletonList(RecipeConstants.RELOAD_SUBCOMMAND);
        }
        return Collections.emptyList();
    }

    /**
     * Reads the three keys in order and throws on the first bad value; ranges are checked by
     * validated.
     */
    private RecipeConfig readConfig(FileConfiguration configuration) throws ConfigValidationException {
        boolean enabled = readBoolean(configuration, RecipeConfigRepository.ENABLED_KEY);
        int rottenFleshCount = readInteger(configuration, RecipeConfigRepository.ROTTEN_FLESH_COUNT_KEY);
        int leatherCount = readInteger(configuration, RecipeConfigRepository.LEATHER_COUNT_KEY);
        return new RecipeConfig(enabled, rottenFleshCount, leatherCount).validated();
    }

    private boolean readBoolean(FileConfiguration configuration, String key) throws ConfigValidationException {
        // A missing key yields the default, which is true; a value of any other type, such as the
        // string "yes", throws.
        Object rawValue = configuration.get(key, RecipeConfig.DEFAULT.enabled());
        if (rawValue instanceof Boolean booleanValue) {
            return booleanValue;
        }
        throw new ConfigValidationException(key + " must be either true or false.");
    }

    private int readInteger(FileConfiguration configuration, String key) throws ConfigValidationException {
        Object rawValue = configuration.get(key);
        // A missing count key falls back to its default, for example 4 for rotten-flesh-count; any
        // other key without a value is treated as required.
        if (rawValue == null) {
            if (RecipeConfigRepository.ROTTEN_FLESH_COUNT_KEY.equals(key)) {
                return RecipeConfig.DEFAULT.rottenFleshCount();
            }
            if (RecipeConfigRepository.LEATHER_COUNT_KEY.equals(key)) {
                return RecipeConfig.DEFAULT.leatherCount();
            }
            throw new ConfigValidationException(key + " is required.");
        }
        if (rawValue instanceof Number number) {
            // intValue truncates fractions, so 4.7 becomes 4 before validated checks the range.
            return number.intValue();
        }
        throw new ConfigValidationException(key + " must be a whole number.");
    }

    private void applyRecipe(RecipeConfig recipeConfig) {
        // Removing first lets the same key be added again on reload, and leaves no recipe at all
        // when the config is disabled.
        getServer().removeRecipe(recipeKey);
        if (!recipeConfig.enabled()) {
            return;
        }

        // The result stack holds leatherCount leather, and one ingredient is added per rotten
        // flesh; the default gives 4 flesh for 1 leather.
        ShapelessRecipe recipe = new ShapelessRecipe(recipeKey, new ItemStack(Material.LEATHER, recipeConfig.leatherCount()));
        for (int index = 0; index < recipeConfig.rottenFleshCount(); index++) {
            recipe.addIngredient(Material.ROTTEN_FLESH);
        }
        getServer().addRecipe(recipe);
    }
}
