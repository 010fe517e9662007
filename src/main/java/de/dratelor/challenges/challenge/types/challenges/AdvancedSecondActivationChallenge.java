/*
 * Base for challenges that fire onActivation every fixed number of seconds, taken from the seconds
 * property. onTicks counts down only while the challenge is enabled and running, resets the
 * counter after each activation, and calls onTick on every call regardless of state. The remaining
 * countdown is the only value kept in config.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import org.bukkit.Material;

public abstract class AdvancedSecondActivationChallenge extends BasicChallenge {

    protected IntProperty seconds;
    /**
     * Starts at 0 unless loaded or set elsewhere. The first counting call then drops it to -1 and
     * activates at once.
     */
    protected int timeUntilNextActivation;

    public AdvancedSecondActivationChallenge(String name, String configName, int defaultSeconds, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);

        seconds = (IntProperty) addProperty(new IntProperty(this, Material.CLOCK, "seconds", 22, defaultSeconds, 600,1, 1, 10));
    }

    @Schedule
    public void onTicks() {
        if (isEnabled() && isRunning()) {
            this.timeUntilNextActivation--;
            if (this.timeUntilNextActivation <= 0) {
                // Clamps at zero so that a negative leftover is not stored if saved before the
                // reset below.
                this.timeUntilNextActivation = 0;

                onActivation();

                // For a seconds value of 30, the counter goes back to 30, so the next activation
                // comes 30 counting calls later.
                waitForNextActivation();
            }
        }
        // This is outside the enabled and running check, so subclasses get onTick even while
        // disabled or paused.
        onTick();
    }

    public abstract void onActivation();
    public abstract void onTick();

    protected void waitForNextActivation() {
        this.timeUntilNextActivation = seconds.getValue();
    }

    @Override
    public void loadValues() {
        this.timeUntilNextActivation = config.getInt("values.timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
    }

    @Override
    public void resetValues() {
        // Writes the in-memory counter as it is, without re-rolling it.
        config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.timeUntilNextActivation")) {
            config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
        }
    }
}
