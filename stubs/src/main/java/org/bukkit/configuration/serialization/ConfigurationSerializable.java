// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object a configuration can store. Implementing classes also provide
 * {@code public static X deserialize(Map<String, Object>)}, which the YAML loader calls by
 * reflection for a map whose {@code ==} entry names the class.
 */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
