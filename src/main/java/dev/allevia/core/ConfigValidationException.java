/*
 * Checked exception whose message says which config value is invalid and why.
 */
package dev.allevia.core;

public final class ConfigValidationException extends Exception {
    public ConfigValidationException(String message) {
        super(message);
    }
}
