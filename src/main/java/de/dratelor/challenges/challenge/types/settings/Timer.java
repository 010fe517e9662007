package de.dratelor.challenges.challenge.types.settings;

/**
 * Setting that is always enabled by default.
 */
public abstract class Timer extends BasicSetting {
    public Timer(String name, String configName) {
        super(name, configName, true);
    }
}
