package dev.allevia.core;

/**
 * Recipe data for generated datapack JSON.
 */
public record RecipeSpec(String namespace, String id, int rottenFleshCount, int leatherCount) {
    public String namespacedId() {
        // Joins namespace and id with a colon, e.g.
        // "allevia:rotten_flesh_to_leather".
        return namespace + ":" + id;
    }
}
