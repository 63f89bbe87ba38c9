// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit.configuration.file;

import java.util.Map;

/**
 * The top-level values of one YAML file, as read.
 */
public final class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Top-level keys only; Bukkit also reads a dotted path into nested sections.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public Object get(String key, Object defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }
}
