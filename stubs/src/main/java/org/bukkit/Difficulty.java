// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Difficulty {
    PEACEFUL(0),
    EASY(1),
    NORMAL(2),
    HARD(3);

    private static final Map<Integer, Difficulty> BY_VALUE = new HashMap<>();

    static {
        for (Difficulty difficulty : values()) {
            BY_VALUE.put(difficulty.value, difficulty);
        }
    }

    private final int value;

    Difficulty(int value) {
        this.value = value;
    }
}
