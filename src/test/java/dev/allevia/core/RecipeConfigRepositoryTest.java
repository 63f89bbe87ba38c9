/*
 * Checks RecipeConfigRepository against real files. loadOrCreate writes the defaults when the file
 * is missing and reads it otherwise. load reads an existing file and throws
 * ConfigValidationException whose message names the failing key. The files use key=value lines,
 * unlike the plug-in's YAML config.yml.
 */
package dev.allevia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class RecipeConfigRepositoryTest {
    private final RecipeConfigRepository repository = new RecipeConfigRepository();

    @TempDir
    Path folder;

    @Test
    void loadOrCreateWritesDefaultsThenReadsEditedFile() throws Exception {
        Path configFile = folder.resolve("config/" + RecipeConstants.CONFIG_FILE_NAME);
        assertEquals(RecipeConfig.DEFAULT, repository.loadOrCreate(configFile));
        // The file must equal render of the defaults, so the next step can edit its
        // leather-count=1 line by plain text replacement.
        assertEquals(repository.render(RecipeConfig.DEFAULT), Files.readString(configFile));

        Files.writeString(configFile, Files.readString(configFile).replace("leather-count=1", "leather-count=64"));
        // 64 loading shows the top of the leather range is accepted.
        assertEquals(new RecipeConfig(true, 4, 64), repository.loadOrCreate(configFile));
    }

    @Test
    void loadOrCreateOfBareFileNameWritesInWorkingDirectory() throws Exception {
        // This path has no parent folder. The file is deleted before and after because it lands in
        // the working directory, not the temporary folder.
        Path configFile = Path.of(RecipeConstants.CONFIG_FILE_NAME);
        Files.deleteIfExists(configFile);
        try {
            assertEquals(RecipeConfig.DEFAULT, repository.loadOrCreate(configFile));
            assertTrue(Files.exists(configFile));
        } finally {
            Files.deleteIfExists(configFile);
        }
    }

    @Test
    void loadNamesTheKeyThatFails() throws Exception {
        Path configFile = folder.resolve(RecipeConstants.CONFIG_FILE_NAME);
        // Map.of has no fixed iteration order, so each case rewrites the whole file. The first
        // lacks enabled; each other case breaks one key, such as 10, one above the rotten flesh
        // maximum of 9.
        Map<String, String> failures = Map.of(
            "rotten-flesh-count=4\nleather-count=1\n", "enabled is required.",
            "enabled=yes\nrotten-flesh-count=4\nleather-count=1\n", "enabled must be either true or false.",
            "enabled=true\nrotten-flesh-count=4\nleather-count=2.5\n", "leather-count must be a whole number.",
            "enabled=true\nrotten-flesh-count=10\nleather-count=1\n", "rotten-flesh-count must be between 1 and 9.");
        for (Map.Entry<String, String> failure : failures.entrySet()) {
            Files.writeString(configFile, failure.getKey());
            assertEquals(failure.getValue(),
                assertThrows(ConfigValidationException.class, () -> repository.load(configFile)).getMessage());
        }
    }

    @Test
    void booleansReadInAnyCaseWithSpaces() throws Exception {
        Path configFile = folder.resolve(RecipeConstants.CONFIG_FILE_NAME);
        // Spaces around keys and values and mixed-case booleans must still parse.
        Files.writeString(configFile, "enabled =  FaLsE  \nrotten-flesh-count= 9 \nleather-count=1\n");
        assertEquals(new RecipeConfig(false, 9, 1), repository.load(configFile));
    }
}
