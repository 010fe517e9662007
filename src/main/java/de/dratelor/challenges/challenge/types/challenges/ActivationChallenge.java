/*
 * Challenge that fires onActivation after a random delay between two adjustable bounds, then draws
 * the next delay. Each scheduled call to onTicks counts the remaining time down while the
 * challenge can run. The countdown is stored under values.timeUntilNextActivation, so it survives
 * a disable and restart through AbstractMod's save and load hooks.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Material;

public abstract class ActivationChallenge extends BasicChallenge {

    protected IntProperty minSeconds, maxSeconds;

    protected int timeUntilNextActivation;

    public ActivationChallenge(String name, String configName, int defaultMinTime, int defaultMaxTime, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
        // Both bounds are registered as properties, so they appear in the settings inventory and
        // are loaded and saved with the mod.
        this.minSeconds = (IntProperty) addProperty(new IntProperty(this, Material.GLOWSTONE, "min", 13, defaultMinTime, 120, 1, 1, 10));
        this.maxSeconds = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "max", 22, defaultMaxTime, 120, 1, 1, 10));
    }

    @Schedule
    public void onTicks() {
        // Nothing counts while the mod is disabled or the timer is paused.
        if(!canBeExecuted()) return;

        timeUntilNextActivation--;
        // Example: at 1 the call decrements to 0, activates and draws a new delay; a negative
        // value is clamped to 0 first.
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
     * The result lies in [min, max], e.g. min 5 and max 10 give 5 to 10. A max below min gives min.
     */
    protected int getNewRandomSeconds() {
        return minSeconds.getValue() + new Random().nextInt(Math.max(1, maxSeconds.getValue() - minSeconds.getValue() + 1));
    }

    @Override
    public void loadValues() {
        // A missing key reads as 0, so the next tick activates at once.
        timeUntilNextActivation = config.getInt(valuesString + "timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
    }

    @Override
    public void resetValues() {
        // The newly drawn delay goes into config; AbstractMod.onResetValues then saves the file.
        waitForNextActivation();
        config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
    }

    @Override
    public void registerDefaultValues() {
        // An unset key gets the current field value, which is 0 on a fresh instance before
        // loading.
        if(!config.isSet(valuesString + "timeUntilNextActivation")) config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
    }
}
