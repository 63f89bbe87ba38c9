/*
 * Reads and writes the recipe settings as a Java properties file. loadOrCreate writes and returns
 * the defaults when the file is missing, and otherwise parses it through load. Parsing is strict:
 * each of the three keys must be present and well formed, and the result must pass validated.
 * render produces the same key=value layout that load reads back.
 */
package dev.allevia.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

public final class RecipeConfigRepository {
    /**
     * The same key names are read from config.yml by the Bukkit plugin.
     */
    public static final String ENABLED_KEY = "enabled";
    public static final String ROTTEN_FLESH_COUNT_KEY = "rotten-flesh-count";
    public static final String LEATHER_COUNT_KEY = "leather-count";

    public RecipeConfig loadOrCreate(Path configFile) throws IOException, ConfigValidationException {
        if (Files.notExists(configFile)) {
            // On first run the defaults are written out so there is a file to edit.
            save(configFile, RecipeConfig.DEFAULT);
            return RecipeConfig.DEFAULT;
        }
        return load(configFile);
    }

    public RecipeConfig load(Path configFile) throws IOException, ConfigValidationException {
        Properties properties = new Properties();
        try (InputStream inputStream = Files.newInputStream(configFile)) {
            properties.load(inputStream);
        }

        // Each parse throws on a missing or malformed value before validated checks the ranges.
        boolean enabled = parseBoolean(properties.getProperty(ENABLED_KEY), ENABLED_KEY);
        int rottenFleshCount = parseInteger(properties.getProperty(ROTTEN_FLESH_COUNT_KEY), ROTTEN_FLESH_COUNT_KEY);
        int leatherCount = parseInteger(properties.getProperty(LEATHER_COUNT_KEY), LEATHER_COUNT_KEY);
        return new RecipeConfig(enabled, rottenFleshCount, leatherCount).validated();
    }

    public void save(Path configFile, RecipeConfig recipeConfig) throws IOException {
        // getParent returns null for a bare file name; its absolute form has the working
        // directory as parent.
        Files.createDirectories(configFile.toAbsolutePath().getParent());
        // Replaces any existing file content with the rendered text.
        Files.writeString(configFile, render(recipeConfig), StandardCharsets.UTF_8);
    }

    public String render(RecipeConfig recipeConfig) {
        // Lines starting with # are comments to Properties; DEFAULT renders as enabled=true,
        // rotten-flesh-count=4, leather-count=1.
        return """
            # Rotten Flesh Into Leather configuration
            # Set enabled to false to remove the recipe entirely.
            %s=%s
            # Accepted range: 1..9
            %s=%d
            # Accepted range: 1..64
            %s=%d
            """.formatted(
            ENABLED_KEY,
            recipeConfig.enabled(),
            ROTTEN_FLESH_COUNT_KEY,
            recipeConfig.rottenFleshCount(),
            LEATHER_COUNT_KEY,
            recipeConfig.leatherCount()
        );
    }

    private static boolean parseBoolean(String rawValue, String key) throws ConfigValidationException {
        if (rawValue == null) {
            throw new ConfigValidationException(key + " is required.");
        }

        // Trimming and lowercasing with Locale.ROOT accepts " TRUE " and keeps the comparison
        // independent of the default locale.
        String normalized = rawValue.trim().toLowerCase(Locale.ROOT);
        if ("true".equals(normalized)) {
            return true;
        }
        if ("false".equals(normalized)) {
            return false;
        }
        throw new ConfigValidationException(key + " must be either true or false.");
    }

    private static int parseInteger(String rawValue, String key) throws ConfigValidationException {
        if (rawValue == null) {
            throw new ConfigValidationException(key + " is required.");
        }

        try {
            // Trimmed so "4 " parses; text that is not an int, including numbers beyond the int
            // range, becomes the whole-number error.
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException exception) {
            throw new ConfigValidationException(key + " must be a whole number.");
        }
    }
}
