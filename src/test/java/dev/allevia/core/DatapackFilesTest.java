package dev.allevia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * The rendered files are read back with a YAML reader, which reads JSON too.
 */
final class DatapackFilesTest {
    @Test
    void recipeJsonHasOneIngredientPerRottenFleshAndTheLeatherCount() {
        Map<String, Object> recipe = new Yaml().load(RecipeJsonRenderer.render(new RecipeConfig(true, 3, 7).toRecipeSpec()));
        assertEquals(Collections.nCopies(3, Map.of("item", "minecraft:rotten_flesh")), recipe.get("ingredients"));
        assertEquals(Map.of("item", "minecraft:leather", "count", 7), recipe.get("result"));
    }

    @Test
    void packMetadataKeepsAnEscapedDescription() {
        String description = "A \"quoted\" C:\\pack\nwith\ttab\u0001";
        Map<String, Object> metadata = new Yaml().load(PackMetadataRenderer.render(description, 15));
        assertEquals(Map.of("pack", Map.of("description", description, "pack_format", 15)), metadata);
    }

    @Test
    void deleteRecursivelyRemovesTreeAndIgnoresMissingPath(@TempDir Path folder) throws Exception {
        Path datapack = folder.resolve(RecipeConstants.DATAPACK_FOLDER_NAME);
        Files.createDirectories(datapack.resolve("data/allevia/recipes"));
        Files.writeString(datapack.resolve("pack.mcmeta"), "{}");
        FileSystemUtils.deleteRecursively(datapack);
        assertTrue(Files.notExists(datapack));
        FileSystemUtils.deleteRecursively(datapack);
    }
}
