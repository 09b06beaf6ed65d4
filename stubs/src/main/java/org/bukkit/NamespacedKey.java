// Stand-in for the Bukkit API: a namespace and a key, such as minecraft:sugar_cane.
package org.bukkit;

/**
 * Without equals and hashCode, two equal keys differ here, unlike Bukkit.
 */
public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
