package dev.allevia.core;

/**
 * Static helpers; not instantiable.
 */
public final class JsonEscaper {
    private JsonEscaper() {
    }

    /**
     * Returns the text ready to stand between the quotes of a JSON string; control characters
     * without a short escape get the four-hex-digit form.
     */
    public static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (char character : text.toCharArray()) {
            switch (character) {
                case '"' -> escaped.append("\\\"");
                case '\\' -> escaped.append("\\\\");
                case '\n' -> escaped.append("\\n");
                case '\r' -> escaped.append("\\r");
                case '\t' -> escaped.append("\\t");
                case '\b' -> escaped.append("\\b");
                case '\f' -> escaped.append("\\f");
                default -> escaped.append(character < 0x20 ? "\\u%04x".formatted((int) character) : character);
            }
        }
        return escaped.toString();
    }
}
