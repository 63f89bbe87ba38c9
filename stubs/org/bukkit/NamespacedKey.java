// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * No character check here, unlike Bukkit, which rejects invalid namespaces and keys.
 */
public record NamespacedKey(String namespace, String key) {
    /**
     * A plug-in's keys live in the namespace of its lowercased name.
     */
    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
