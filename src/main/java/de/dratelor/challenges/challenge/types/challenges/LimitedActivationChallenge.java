/*
 * Base for challenges that wait a random number of seconds, between the min and max properties,
 * before activating. After activation they give an active period of time-limit seconds and then
 * call onTimeUp. onTicks calls updateBossBar first on every call and, when canBeExecuted allows,
 * counts down the current phase. waitForNextActivation rolls the wait, refills timeLeft and enters
 * waiting. Only the wait countdown is written to config.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.boss.BossBar;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public abstract class LimitedActivationChallenge extends PunishableChallenge {

    protected IntProperty maxSeconds;
    protected IntProperty minSeconds;
    protected IntProperty defaultTimeLeft;
    /**
     * Seconds left in the active period. It is refilled from the time-limit property on each
     * re-arm.
     */
    protected int timeLeft;
    protected int timeUntilNextActivation;
    protected boolean waiting;
    protected BossBar bossBar;

    public LimitedActivationChallenge(String name, String configName, int defaultMinTime, int defaultMaxTime, int defaultTimeLimit, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);

        minSeconds = (IntProperty) addProperty(new IntProperty(this, Material.GLOWSTONE, "min", 13, defaultMinTime, 600, 1, 1, 10));
        maxSeconds = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "max", 22, defaultMaxTime, 600, 1, 1, 10));
        defaultTimeLeft = (IntProperty) addProperty(new IntProperty(this, Material.CLOCK, "time-limit", 14, defaultTimeLimit, 600, 1, 1, 10));
    }

    @Schedule
    public void onTicks() {
        updateBossBar();

        if (canBeExecuted()) {
            if (!this.waiting) {
                // Zero is tested before the decrement. With time-limit 3, timeLeft falls 3, 2, 1,
                // 0 over the next three calls, and onTimeUp fires on the fourth call after
                // activation.
                if (this.timeLeft <= 0) {
                    onTimeUp();
                    waitForNextActivation();

                    // Returning skips the decrement, so the freshly refilled timeLeft starts
                    // whole.
                    return;
                }
                timeLeft--;
            } else {
                this.timeUntilNextActivation--;
                if (this.timeUntilNextActivation <= 0) {
                    // Clamped so that the stored countdown never goes below zero.
                    this.timeUntilNextActivation = 0;
                    this.waiting = false;

                    // timeLeft was already filled when the wait was armed, so the active period
                    // starts at once.
                    onActivation();
                }
            }
        }
    }

    public int getTimeLeft() {
        return this.timeLeft;
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    public abstract void updateBossBar();

    public abstract void onActivation();

    public abstract void onTimeUp();

    protected void waitForNextActivation() {
        timeUntilNextActivation = getNewRandomSeconds();
        // Filling timeLeft here, before waiting turns true, means that activation needs no setup
        // of its own.
        timeLeft = defaultTimeLeft.getValue();
        waiting = true;
    }

    /**
     * The range is min to max seconds. A max below min gives min.
     */
    protected int getNewRandomSeconds() {
        // For min 5 and max 10 this is 5 plus nextInt(6), giving 5 to 10 seconds.
        return minSeconds.getValue() + new Random().nextInt(Math.max(1, maxSeconds.getValue() - minSeconds.getValue() + 1));
    }

    @Override
    public void loadValues() {
        // Only the wait countdown is read back. waiting and timeLeft keep their in-memory values.
        this.timeUntilNextActivation = config.getInt("values.timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
    }

    @Override
    public void resetValues() {
        // Re-rolls the wait and refills timeLeft, then stores the new countdown.
        waitForNextActivation();
        config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.timeUntilNextActivation")) {
            // Stores the current field value only when the key is missing.
            config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (isEnabled()) {
            // bossBar is not assigned in this class, but it is dereferenced for each join while
            // the challenge is enabled.
            bossBar.addPlayer(event.getPlayer());
        }
    }
}
