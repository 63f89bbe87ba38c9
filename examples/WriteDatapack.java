import dev.allevia.core.ConfigValidationException;
import dev.allevia.core.FileSystemUtils;
import dev.allevia.core.PackMetadataRenderer;
import dev.allevia.core.RecipeConfig;
import dev.allevia.core.RecipeConfigRepository;
import dev.allevia.core.RecipeConstants;
import dev.allevia.core.RecipeJsonRenderer;
import dev.allevia.core.RecipeSpec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes the datapack that a properties settings file describes, as a caller of the core library
 * does. Run after the build: java -cp target/classes examples/WriteDatapack.java CONFIG_FILE DATAPACKS_FOLDER
 */
public final class WriteDatapack {
    /**
     * Format 15 still reads recipes from data/<namespace>/recipes/ with item ingredients, the
     * layout RecipeJsonRenderer writes.
     */
    private static final int PACK_FORMAT = 15;

    private WriteDatapack() {
    }

    /**
     * args[0] is the settings file and args[1] the datapacks folder; both must be given.
     */
    public static void main(String[] args) throws IOException {
        RecipeConfig recipeConfig;
        try {
            // A missing settings file is first written with defaults, then read as
            // RecipeConfig.DEFAULT.
            recipeConfig = new RecipeConfigRepository().loadOrCreate(Path.of(args[0]));
        } catch (ConfigValidationException exception) {
            System.out.println("Invalid settings: " + exception.getMessage());
            // Returning before the delete leaves the previous datapack in place when the settings
            // are invalid.
            return;
        }

        // The old datapack goes first, so a disabled recipe leaves none behind.
        Path datapack = Path.of(args[1], RecipeConstants.DATAPACK_FOLDER_NAME);
        FileSystemUtils.deleteRecursively(datapack);
        if (!recipeConfig.enabled()) {
            System.out.println("Recipe disabled; removed " + datapack);
            return;
        }

        RecipeSpec recipeSpec = recipeConfig.toRecipeSpec();
        Path recipeFile = datapack.resolve(Path.of("data", recipeSpec.namespace(), "recipes", recipeSpec.id() + ".json"));
        // The delete above removed the datapack folder, so this must run before pack.mcmeta is
        // written into it.
        Files.createDirectories(recipeFile.getParent());
        Files.writeString(datapack.resolve("pack.mcmeta"), PackMetadataRenderer.render(RecipeConstants.DISPLAY_NAME, PACK_FORMAT));
        Files.writeString(recipeFile, RecipeJsonRenderer.render(recipeSpec));
        System.out.println("Wrote recipe " + recipeSpec.namespacedId() + " to datapack " + RecipeConstants.DATAPACK_SELECTION_ID);
    }
}
