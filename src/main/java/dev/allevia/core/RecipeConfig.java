/*
 * Holds the recipe switch and counts used by both the Bukkit plugin and the properties-file
 * repository; the default is enabled, 4 rotten flesh for 1 leather.
 */
package dev.allevia.core;

public record RecipeConfig(boolean enabled, int rottenFleshCount, int leatherCount) {
    public static final RecipeConfig DEFAULT = new RecipeConfig(true, 4, 1);

    public RecipeConfig validated() throws ConfigValidationException {
        // Accepts 1 to 9 rotten flesh and 1 to 64 leather, and returns this same instance so
        // callers can chain it after construction.
        if (this.rottenFleshCount < 1 || this.rottenFleshCount > 9) {
            throw new ConfigValidationException("rotten-flesh-count must be between 1 and 9.");
        }
        if (this.leatherCount < 1 || this.leatherCount > 64) {
            throw new ConfigValidationException("leather-count must be between 1 and 64.");
        }
        return this;
    }

    public RecipeSpec toRecipeSpec() {
        // Pairs the counts with the fixed namespace and recipe id.
        return new RecipeSpec(RecipeConstants.MOD_ID, RecipeConstants.RECIPE_ID, this.rottenFleshCount, this.leatherCount);
    }
}
