// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** World generator presets. */
public enum WorldType {
    NORMAL("DEFAULT"),
    FLAT("FLAT"),
    LARGE_BIOMES("LARGEBIOMES"),
    AMPLIFIED("AMPLIFIED");

    private static final Map<String, WorldType> BY_NAME = new HashMap<>();

    static {
        for (WorldType type : values()) {
            BY_NAME.put(type.name, type);
        }
    }

    private final String name;

    WorldType(String name) {
        this.name = name;
    }
}
