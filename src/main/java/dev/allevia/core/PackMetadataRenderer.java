/*
 * Renders pack metadata JSON from a description, passed through JsonEscaper.escape, and a pack
 * format number.
 */
package dev.allevia.core;

public final class PackMetadataRenderer {
    private PackMetadataRenderer() {
    }

    public static String render(String description, int packFormat) {
        return """
            {
              "pack": {
                "description": "%s",
                "pack_format": %d
              }
            }
            """.formatted(JsonEscaper.escape(description), packFormat).stripLeading();
    }
}
