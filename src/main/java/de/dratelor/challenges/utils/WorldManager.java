package de.dratelor.challenges.utils;

import de.dratelor.challenges.ChallengeSystem;

/**
 * Names the main world as set by "level-name" in the plugin config.
 */
public class WorldManager {

    private final ChallengeSystem main;

    public WorldManager(ChallengeSystem main) {
        this.main = main;
    }

    public String getLevelName() {
        return main.getConfig().getString("level-name");
    }

}
