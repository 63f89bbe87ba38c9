/*
 * Identifiers shared across the code: namespace, recipe id, display name, command and permission
 * names, and config and datapack names composed from MOD_ID.
 */
package dev.allevia.core;

public final class RecipeConstants {
    public static final String MOD_ID = "allevia";
    public static final String DISPLAY_NAME = "Rotten Flesh Into Leather";
    public static final String RECIPE_ID = "rotten_flesh_to_leather";
    public static final String COMMAND = "rf2l";
    public static final String RELOAD_SUBCOMMAND = "reload";
    public static final String BUKKIT_RELOAD_PERMISSION = "allevia.reload";
    /**
     * With MOD_ID this gives "allevia.properties".
     */
    public static final String CONFIG_FILE_NAME = MOD_ID + ".properties";
    public static final String DATAPACK_FOLDER_NAME = MOD_ID;
    /**
     * The "file/" prefix followed by the folder name, here "file/allevia".
     */
    public static final String DATAPACK_SELECTION_ID = "file/" + DATAPACK_FOLDER_NAME;

    /**
     * Private constructor, so the class only holds constants.
     */
    private RecipeConstants() {
    }
}
