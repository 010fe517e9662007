package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Material;

public abstract class ActivationChallenge extends BasicChallenge {

    protected IntProperty minSeconds, maxSeconds;

    protected int timeUntilNextActivation;

    /**
     * Adds two properties, min and max, whose values set the range of the delay between
     * activations.
     */
    public ActivationChallenge(String name, String configName, int defaultMinTime, int defaultMaxTime, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
        this.minSeconds = (IntProperty) addProperty(new IntProperty(this, Material.GLOWSTONE, "min", 13, defaultMinTime, 120, 1, 1, 10));
        this.maxSeconds = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "max", 22, defaultMaxTime, 120, 1, 1, 10));
    }

    /**
     * Each call lowers the counter by one. A missing config key loads as 0, so the first call
     * after enabling activates at once.
     */
    @Schedule
    public void onTicks() {
        if(!canBeExecuted()) return;

        timeUntilNextActivation--;
        if(timeUntilNextActivation <= 0) {
            timeUntilNextActivation = 0;
            onActivation();
            waitForNextActivation();
        }
    }

    public abstract void onActivation();

    protected void waitForNextActivation() {
        timeUntilNextActivation = getNewRandomSeconds();
    }

    /**
     * The result lies in [min, min + max - 1], e.g. min 5 and max 10 give 5 to 14. Random.nextInt
     * throws if max is not positive.
     */
    protected int getNewRandomSeconds() {
        return minSeconds.getValue() + new Random().nextInt(maxSeconds.getValue());
    }

    @Override
    public void loadValues() {
        timeUntilNextActivation = config.getInt(valuesString + "timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
    }

    @Override
    public void resetValues() {
        config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
    }

    @Override
    public void registerDefaultValues() {
        if(!config.isSet(valuesString + "timeUntilNextActivation")) config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
    }
}
