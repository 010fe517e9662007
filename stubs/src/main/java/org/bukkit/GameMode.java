// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum GameMode {
    CREATIVE(1),
    SURVIVAL(0),
    ADVENTURE(2),
    SPECTATOR(3);

    private static final Map<Integer, GameMode> BY_VALUE = new HashMap<>();

    static {
        for (GameMode mode : values()) {
            BY_VALUE.put(mode.value, mode);
        }
    }

    private final int value;

    GameMode(int value) {
        this.value = value;
    }

    /** The mode with this number (0 survival, 1 creative, 2 adventure, 3 spectator), or null. */
    @Deprecated
    public static GameMode getByValue(int value) {
        return BY_VALUE.get(value);
    }
}
