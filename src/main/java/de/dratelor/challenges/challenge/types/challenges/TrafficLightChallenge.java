/*
 * Runs a repeating waiting, yellow and red cycle, driven by the scheduled onTicks method. While
 * waiting, a countdown runs to the next activation. The yellow countdown then plays a warning
 * sound on each call, and when it reaches zero the red phase starts with isRed set. When red runs
 * out, waitForNextActivation draws new random lengths for all three phases and waiting starts
 * again. Counters and flags are kept in the config through loadValues, saveValues, resetValues and
 * registerDefaultValues so that the cycle can resume, and subclasses supply the boss bar and its
 * per-player update.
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
import org.bukkit.event.player.PlayerJoinEvent;

public abstract class TrafficLightChallenge extends PunishableChallenge {

    protected boolean waiting;
    /**
     * True only during the red phase, from the end of yellow until timeRed runs out.
     */
    protected boolean isRed;

    // Properties for the random minutes until the next activation
    protected IntProperty minMinutesForActivation = (IntProperty) addProperty(new IntProperty(this, Material.TORCH, "minMinutesForActivation", 10, 1, 60, 0, 1, 10));
    /**
     * The minute bounds are multiplied by 60 in waitForNextActivation, so the activation countdown
     * is in seconds; the second bounds are used as they are.
     */
    protected IntProperty maxMinutesForActivation = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE_TORCH, "maxMinutesForActivation", 19, 2, 60, 1, 1, 10));
    // Properties for yellow Time Seconds
    protected IntProperty minSecondsForWarn = (IntProperty) addProperty(new IntProperty(this, Material.GLOWSTONE_DUST, "minSecondsForWarn", 11, 2, 60, 0, 1, 10));
    protected IntProperty maxSecondsForWarn = (IntProperty) addProperty(new IntProperty(this, Material.GLOWSTONE, "maxSecondsForWarn", 20, 2, 60, 1, 1, 10));
    // Properties for red Time Seconds
    protected IntProperty minSecondsForRed = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "minSecondsForRed", 12, 2, 60, 0, 1, 10));
    protected IntProperty maxSecondsForRed = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE_BLOCK, "maxSecondsForRed", 21, 5, 60, 1, 1, 10));

    /**
     * Remaining lengths of the phases, each lowered by one per onTicks call while the challenge is
     * enabled and the timer runs.
     */
    protected long timeRed;
    protected long timeYellow;
    protected long timeUntilNextActivation;

    protected BossBar bossBar;

    public TrafficLightChallenge(String name, String configName) {
        super(name, configName, false);
    }

    public boolean isWaiting() {
        return waiting;
    }

    @Schedule
    public void onTicks() {
        if (!Challenge.isTimerPaused()) {
            if (isEnabled()) {
                if (isWaiting()) {
                    // The call that brings the countdown to zero only ends waiting; yellow
                    // counting starts on the next call.
                    timeUntilNextActivation -= 1;
                    isRed = false;
                    if (timeUntilNextActivation <= 0) {
                        waiting = false;
                    }
                } else {
                    if (timeYellow > 0) {
                        timeYellow -= 1;
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            player.getLocation().getWorld().playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 5, 2);
                        }
                        // When yellow reaches zero, the challenge switches straight to red, with a
                        // lower sound marking the change.
                        if (timeYellow <= 0) {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                player.getLocation().getWorld().playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_DIDGERIDOO, 10, 0);
                            }
                            isRed = true;
                        }
                    } else {
                        // This red branch is taken once timeYellow is no longer above zero; when
                        // timeRed runs out, new times are drawn and waiting resumes.
                        timeRed -= 1;
                        if (timeRed <= 0) {
                            isRed = false;
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                player.getLocation().getWorld().playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 10, 0);
                            }
                            waitForNextActivation();
                        }
                    }
                }
            }
        }
        // Boss bars are refreshed for all online players on every call, even while paused or
        // disabled.
        for (Player player : Bukkit.getOnlinePlayers()) {
            updateBossbar(player);
        }
    }

    protected void waitForNextActivation() {
        // Example: min 1 and max 2 minutes give 60 and 120, so the wait lasts between 60 and 120
        // seconds.
        timeUntilNextActivation = getNewRandomSeconds(minMinutesForActivation.getValue() * 60, maxMinutesForActivation.getValue() * 60);
        timeYellow = getNewRandomSeconds(minSecondsForWarn.getValue(), maxSecondsForWarn.getValue());
        timeRed = getNewRandomSeconds(minSecondsForRed.getValue(), maxSecondsForRed.getValue());
        waiting = true;

    }

    protected long getNewRandomSeconds(int min, int max) {
        // Covers equal bounds and a max below min by returning min, so nextInt never receives a
        // non-positive bound.
        if (max <= min) {
            return min;
        }
        // nextInt(max - min + 1) yields 0 to max - min inclusive, so for min 60 and max 120 the
        // result lies in 60..120.
        return min + new Random().nextInt(max - min + 1);
    }

    protected abstract void updateBossbar(Player player);

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (isEnabled()) {
            // Relies on the subclass having created bossBar before a player joins while the
            // challenge is enabled.
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @Override
    public void loadValues() {
        waiting = getConfig().getBoolean("values.waiting");
        isRed = getConfig().getBoolean("values.red");
        timeYellow = getConfig().getLong("values.time-yellow");
        timeRed = getConfig().getLong("values.time-red");
        timeUntilNextActivation = getConfig().getLong("values.timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        getConfig().set("values.waiting", waiting);
        getConfig().set("values.red", isRed);
        getConfig().set("values.time-yellow", timeYellow);
        getConfig().set("values.time-red", timeRed);
        getConfig().set("values.timeUntilNextActivation", timeUntilNextActivation);
        // Writes the file and reads it back so that the in-memory config matches what was saved.
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        // Draws a fresh cycle and writes it to the config without saving the file.
        waitForNextActivation();
        getConfig().set("values.waiting", waiting);
        getConfig().set("values.red", isRed);
        getConfig().set("values.time-yellow", timeYellow);
        getConfig().set("values.time-red", timeRed);
        getConfig().set("values.timeUntilNextActivation", timeUntilNextActivation);
    }

    @Override
    public void registerDefaultValues() {
        // Fresh timings are drawn first so that missing keys get usable values; keys already
        // present keep their stored state, though the fields now hold the fresh values.
        waitForNextActivation();

        if (!config.isSet("values.waiting")) {
            getConfig().set("values.waiting", waiting);
        }
        if (!config.isSet("values.red")) {
            getConfig().set("values.red", isRed);
        }
        if (!config.isSet("values.time-yellow")) {
            getConfig().set("values.time-yellow", timeYellow);
        }
        if (!config.isSet("values.time-red")) {
            getConfig().set("values.time-red", timeRed);
        }
        if (!config.isSet("values.timeUntilNextActivation")) {
            getConfig().set("values.timeUntilNextActivation", timeUntilNextActivation);
        }
    }
}
