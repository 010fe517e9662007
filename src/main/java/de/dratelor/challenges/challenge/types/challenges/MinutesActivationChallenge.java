/*
 * Base for challenges that fire onActivation after a random wait between the min and max minute
 * properties, counted in seconds. While the global timer is not paused and the challenge is
 * enabled, each scheduled call decrements the countdown. On reaching zero it clamps the countdown,
 * calls onActivation and rolls a new wait. This class defines no persistence, so BasicChallenge's
 * empty hooks apply.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Material;

public abstract class MinutesActivationChallenge extends BasicChallenge {

    protected IntProperty maxMinutes;
    protected IntProperty minMinutes;
    /**
     * Starts at 0 unless set elsewhere, so the first counting call activates at once.
     */
    protected long timeUntilNextActivation;

    public MinutesActivationChallenge(String name, String configName, int defaultMinTime, int defaultMaxTime, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);

        this.minMinutes = (IntProperty) addProperty(new IntProperty(this, Material.GLOWSTONE, "min", 13, defaultMinTime, 60, 0, 1, 10));
        this.maxMinutes = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "max", 22, defaultMaxTime, 60, 1, 1, 10));
    }

    public long getTimeUntilNextActivation() {
        return this.timeUntilNextActivation;
    }

    @Schedule
    public void onTicks() {
        if (!Challenge.isTimerPaused() && isEnabled()) {
            this.timeUntilNextActivation--;
            if (this.timeUntilNextActivation <= 0) {
                // Clamps at zero so that a negative value does not linger if onActivation reads
                // the counter.
                this.timeUntilNextActivation = 0;

                onActivation();

                waitForNextActivation();
            }
        }
    }

    public abstract void onActivation();

    protected void waitForNextActivation() {
        this.timeUntilNextActivation = getNewRandomSeconds();
    }

    /**
     * For min 1 and max 3 this is 60 + nextInt(121), giving 60 to 180 seconds. A max below min
     * gives min.
     */
    protected long getNewRandomSeconds() {
        // The minute span is converted to seconds before 1 is added, so any whole second in the
        // range can be picked, not only whole minutes.
        return this.minMinutes.getValue() * 60 + new Random().nextInt(Math.max(1, (this.maxMinutes.getValue() - this.minMinutes.getValue()) * 60 + 1));
    }
}
