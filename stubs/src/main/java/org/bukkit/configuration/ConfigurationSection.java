// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/**
 * A tree of values addressed by dotted paths ("a.b.c"). Getters fall back to the root's
 * defaults, then to the type's empty value (0, false, null).
 */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    String getCurrentPath();

    void set(String path, Object value);

    ConfigurationSection createSection(String path);
}
