/*
 * Base class for timed "force" challenges that alternate between a waiting phase and an active
 * phase, where an instruction must be met before its time runs out. Each scheduled call to onTicks
 * counts down whichever phase is current, and at each phase change plays a sound to online players
 * and calls the subclass's message hooks. The subclass signals success by setting achieved and
 * handles failure in fail(). waitForNextActivation rolls both counters, calls newForce and enters
 * the waiting phase. Only the two counters, originalTimeToAchieve and waiting are saved to config.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public abstract class AdvancedForceChallenge extends SimplePunishableChallenge {

    protected boolean waiting;
    protected IntProperty maxMinutesForActivation;
    /**
     * Field initializers run after super returns but before the constructor body, so this property
     * is added before the three added in the constructor.
     */
    protected IntProperty minMinutesForActivation = (IntProperty) addProperty(new IntProperty(this, Material.TORCH, "minMinutesForActivation", 10, 5, 60, 0, 1, 10));
    protected IntProperty maxMinutesToSucceed;
    protected IntProperty minMinutesToSucceed;
    /**
     * Seconds left in the active phase. It counts down only while waiting is false.
     */
    protected long timeToAchieve;
    /**
     * The value timeToAchieve was rolled with. Ticking never changes it.
     */
    protected long originalTimeToAchieve;
    protected long timeUntilNextActivation;
    /**
     * Read and cleared only in onTicks. Nothing in this class sets it, so a subclass marks success
     * here.
     */
    protected boolean achieved;
    protected BossBar bossBar;

    public AdvancedForceChallenge(String name, String configName) {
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
        // When canBeExecuted is false both counters freeze, but updateBossbar below still runs on
        // every call.
        if (this.canBeExecuted()) {
            if (isWaiting()) {
                this.timeUntilNextActivation--;
                if (this.timeUntilNextActivation <= 0) {
                    this.waiting = false;
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Each sound plays in the player's own world, at the player's position.
                        p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0);
                    }
                    sendNewInstructionMessage();
                }
            } else {
                // Success is checked before the countdown, so a success flagged on the same call
                // the timer would reach zero is counted as achieved.
                if (achieved) {
                    achieved = false;
                    sendInstructionAchievedMessage();
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    }
                    // This re-arms and sets waiting, but control still falls through to the
                    // decrement below. The freshly rolled timeToAchieve is therefore reduced by
                    // one on this same call.
                    waitForNextActivation();
                }
                this.timeToAchieve--;
                if (this.timeToAchieve <= 0) {
                    this.waiting = false;
                    // With nobody online the phase ends without calling fail, but the next wait is
                    // still armed.
                    if (!Bukkit.getOnlinePlayers().isEmpty()) {
                        fail();
                    }
                    waitForNextActivation();
                }
            }
        }

        updateBossbar();
    }

    protected void waitForNextActivation() {
        // Properties are in minutes, so the call receives seconds. Both counters are rolled
        // together, so the active length is fixed before the wait begins.
        this.timeUntilNextActivation = getNewRandomSeconds(minMinutesForActivation.getValue() * 60, maxMinutesForActivation.getValue() * 60);
        this.timeToAchieve = getNewRandomSeconds(minMinutesToSucceed.getValue() * 60, maxMinutesToSucceed.getValue() * 60);
        this.originalTimeToAchieve = this.timeToAchieve;
        // newForce runs after the new counters are set and before waiting turns true.
        newForce();
        this.waiting = true;
    }

    /**
     * The result is min plus a value from 0 to max-min. For 10 and 19 minutes that is 600 +
     * nextInt(541), giving 600 to 1140 seconds.
     */
    protected long getNewRandomSeconds(long min, long max) {
        return min + new Random().nextInt((int) Math.max(1, max - min + 1));
    }

    protected abstract void updateBossbar();

    protected abstract void newForce();

    protected abstract void fail();

    protected abstract void sendNewInstructionMessage();

    protected abstract void sendInstructionAchievedMessage();

    /**
     * bossBar is never assigned in this class, yet this handler dereferences it whenever the
     * challenge is enabled.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (isEnabled()) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @Override
    public void loadValues() {
        // The config keys differ from the field names: timeToAchieve is stored as timeToSucceed
        // and originalTimeToAchieve as originalTimeToSucceed. Absent keys read as false or 0 from
        // a Bukkit configuration.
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
    }

    @Override
    public void resetValues() {
        // Re-rolls both counters, calls newForce, and then overwrites every key, storing waiting
        // as true.
        waitForNextActivation();
        getConfig().set("values.waiting", true);
        getConfig().set("values.timeToSucceed", this.timeToAchieve);
        getConfig().set("values.originalTimeToSucceed", this.originalTimeToAchieve);
        getConfig().set("values.timeUntilNextActivation", this.timeUntilNextActivation);
    }

    @Override
    public void registerDefaultValues() {
        // Always rolls new counters and calls newForce, but writes them only for keys that are
        // absent, so values already saved are kept.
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
