// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    public static final String BUKKIT = "bukkit";
    private static final Pattern VALID_NAMESPACE = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern VALID_KEY = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        if (namespace == null || !VALID_NAMESPACE.matcher(namespace).matches()) {
            throw new IllegalArgumentException("Invalid namespace. Must be [a-z0-9._-]: " + namespace);
        }
        if (key == null || !VALID_KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + key);
        }
        // Unlike the server's class, which also rejects a key whose "namespace:key" form reaches
        // 256 characters, this stub checks only the allowed characters.
        this.namespace = namespace;
        this.key = key;
    }

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NamespacedKey && ((NamespacedKey) obj).namespace.equals(namespace)
                && ((NamespacedKey) obj).key.equals(key);
    }

    @Override
    public int hashCode() {
        return 47 * (47 * 5 + namespace.hashCode()) + key.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
