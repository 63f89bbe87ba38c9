/*
 * Renders a RecipeSpec as shapeless crafting recipe JSON with one rotten flesh ingredient per
 * count and a leather result.
 */
package dev.allevia.core;

public final class RecipeJsonRenderer {
    private RecipeJsonRenderer() {
    }

    public static String render(RecipeSpec recipeSpec) {
        StringBuilder ingredients = new StringBuilder();
        for (int i = 0; i < recipeSpec.rottenFleshCount(); i++) {
            // Commas go only between entries: a count of 2 gives two ingredient lines joined by
            // ",\n", with no trailing comma.
            if (i > 0) {
                ingredients.append(",\n");
            }
            ingredients.append("    { \"item\": \"minecraft:rotten_flesh\" }");
        }

        // Each ingredient line carries its own four-space indent, since the placeholder sits at
        // the left margin of the text block.
        return """
            {
              "type": "minecraft:crafting_shapeless",
              "category": "misc",
              "ingredients": [
            %s
              ],
              "result": {
                "item": "minecraft:leather",
                "count": %d
              }
            }
            """.formatted(ingredients, recipeSpec.leatherCount()).stripLeading();
    }
}
