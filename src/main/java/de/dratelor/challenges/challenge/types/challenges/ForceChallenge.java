/*
 * Base class for timed "force" challenges whose outcome is decided by check() when the active
 * phase runs out. While the timer is not paused and the challenge is enabled, onTicks counts down
 * either the waiting phase or the active phase. Ending the wait plays a bass note and sends the
 * instruction. Ending the active phase asks check() for the result, and only on success sends the
 * achieved message and sound. In both cases waitForNextActivation rolls new counters, calls
 * newForce and returns to waiting. The counters and the waiting flag are persisted, and saveValues
 * also saves and reloads the config.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;

public abstract class ForceChallenge extends PunishableChallenge {

    protected boolean waiting;
    protected IntProperty maxMinutesForActivation;
    /**
     * Field initializers run after super returns but before the constructor body, so this property
     * is registered before the three added in the constructor.
     */
    protected IntProperty minMinutesForActivation = (IntProperty) addProperty(new IntProperty(this, Material.TORCH, "minMinutesForActivation", 10, 5, 60, 0, 1, 10));
    protected IntProperty maxMinutesToSucceed;
    protected IntProperty minMinutesToSucceed;
    /**
     * Seconds remaining in the active phase. It is only decremented while waiting is false.
     */
    protected long timeToAchieve;
    /**
     * The length the active phase was rolled with. Ticking leaves it untouched.
     */
    protected long originalTimeToAchieve;
    protected long timeUntilNextActivation;
    protected BossBar bossBar;

    public ForceChallenge(String name, String configName) {
        super(name, configName, false);
        maxMinutesForActivation = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE_TORCH, "maxMinutesForActivation", 19, 10, 60, 1, 1, 10));
        minMinutesToSucceed = (IntProperty) addProperty(new IntProperty(this, Material.WOODEN_SWORD, "minMinutesToSucceed", 11, 2, 60, 0, 1, 10));
        maxMinutesToSucceed = (IntProperty) addProperty(new IntProperty(this, Material.DIAMOND_SWORD, "maxMinutesToSucceed", 20, 5, 60, 1, 1, 10));
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    @Schedule
    public void onTicks() {
        // Both counters freeze while the global timer is paused or the challenge is disabled.
        // updateBossbar below still runs on every call.
        if (!Challenge.isTimerPaused() && isEnabled()) {
            if (isWaiting()) {
                this.timeUntilNextActivation--;
                if (this.timeUntilNextActivation <= 0) {
                    this.waiting = false;
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Each sound plays at the player's own location in that player's world.
                        p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0);
                    }
                    sendNewInstructionMessage();
                }
            } else {
                this.timeToAchieve--;
                // Success is judged only once, when time runs out, not on earlier calls.
                if (this.timeToAchieve <= 0) {
                    this.waiting = false;
                    // A false result produces no message or sound here, and the cycle re-arms just
                    // as it does on success.
                    if (check()) {
                        sendInstructionAchievedMessage();
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                        }
                    }
                    waitForNextActivation();
                }
            }
        }

        updateBossbar();
    }

    protected void waitForNextActivation() {
        // Properties hold minutes, so they are multiplied by 60 into seconds. Both counters are
        // rolled before newForce runs.
        this.timeUntilNextActivation = getNewRandomSeconds(minMinutesForActivation.getValue() * 60, maxMinutesForActivation.getValue() * 60);
        this.timeToAchieve = getNewRandomSeconds(minMinutesToSucceed.getValue() * 60, maxMinutesToSucceed.getValue() * 60);
        this.originalTimeToAchieve = this.timeToAchieve;
        newForce();
        // waiting is set last, after newForce has already seen the new counters.
        this.waiting = true;
    }

    /**
     * The result is min plus a value from 0 to max-min. For 5 and 20 minutes that is 300 +
     * nextInt(901), giving 300 to 1200 seconds.
     */
    protected long getNewRandomSeconds(long min, long max) {
        return min + new Random().nextInt((int) Math.max(1, max - min + 1));
    }

    protected abstract void updateBossbar();

    protected abstract void newForce();

    protected abstract boolean check();

    protected abstract void sendNewInstructionMessage();

    protected abstract void sendInstructionAchievedMessage();

    /**
     * With HIGHEST priority this handler runs after the handlers registered at lower priorities.
     * bossBar is not assigned in this class, but it is dereferenced here whenever the challenge is
     * enabled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event) {
        if (isEnabled()) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @Override
    public void loadValues() {
        // Fields map to differently named keys: timeToAchieve is stored as timeToSucceed and
        // originalTimeToAchieve as originalTimeToSucceed. A missing key reads as false or 0.
        this.waiting = getConfig().getBoolean("values.waiting");
        this.timeToAchieve = getConfig().getLong("values.timeToSucceed");
        this.originalTimeToAchieve = getConfig().getLong("values.originalTimeToSucceed");
        this.timeUntilNextActivation = getConfig().getLong("values.timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        getConfig().set("values.waiting", this.waiting);
        getConfig().set("values.timeToSucceed", this.timeToAchieve);
        getConfig().set("values.originalTimeToSucceed", this.originalTimeToAchieve);
        getConfig().set("values.timeUntilNextActivation", this.timeUntilNextActivation);

        // After the keys are set, saveConfig and then reloadConfig are called.
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        // Re-rolls everything, including a newForce call, and then overwrites every key, with
        // waiting stored as true.
        waitForNextActivation();
        getConfig().set("values.waiting", true);
        getConfig().set("values.timeToSucceed", this.timeToAchieve);
        getConfig().set("values.originalTimeToSucceed", this.originalTimeToAchieve);
        getConfig().set("values.timeUntilNextActivation", this.timeUntilNextActivation);

    }

    @Override
    public void registerDefaultValues() {
        // Rolls fresh counters and calls newForce each time, but fills only keys that are not yet
        // set, so saved progress survives.
        waitForNextActivation();
        if (!config.isSet("values.waiting")) {
            config.set("values.waiting", true);
        }
        if (!config.isSet("values.timeToSucceed")) {
            config.set("values.timeToSucceed", this.timeToAchieve);
        }
        if (!config.isSet("values.originalTimeToSucceed")) {
            config.set("values.originalTimeToSucceed", this.originalTimeToAchieve);
        }
        if (!config.isSet("values.timeUntilNextActivation")) {
            config.set("values.timeUntilNextActivation", this.timeUntilNextActivation);
        }
    }
}
