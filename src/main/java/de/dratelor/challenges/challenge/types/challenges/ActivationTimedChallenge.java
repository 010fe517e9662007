/*
 * Punishable challenge that alternates between a waiting phase and an instruction phase.
 * waitForNextActivation draws both the delay until the next instruction and the time allowed to
 * complete it, prepares the instruction through newInstruction and enters waiting. When the delay
 * runs out, onNewInstruction starts the instruction phase. In that phase the achieved flag ends it
 * with a success message, and running out of time calls fail if anyone is online; both outcomes
 * start the next wait. onTicks drives all of this, while subclasses supply the bossbar,
 * instruction, failure and success behaviour and must create bossBar.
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

public abstract class ActivationTimedChallenge extends PunishableChallenge {

    /**
     * True between instructions while timeUntilNextActivation counts down; false while
     * timeToSucceed counts down.
     */
    protected boolean waiting;
    protected IntProperty minMinutesForActivation, maxMinutesForActivation, minMinutesToSucceed, maxMinutesToSucceed;

    /**
     * originalTimeToSucceed keeps the full drawn duration while timeToSucceed shrinks.
     */
    protected long timeToSucceed, originalTimeToSucceed, timeUntilNextActivation;
    /**
     * Only read and cleared here; setting it true marks the current instruction as completed on
     * the next tick.
     */
    protected boolean achieved;

    protected BossBar bossBar;

    public ActivationTimedChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
        this.minMinutesForActivation = (IntProperty)addProperty(new IntProperty(this, Material.TORCH, "minMinutesForActivation", 10, 5, 59, 0, 1, 10));
        this.maxMinutesForActivation = (IntProperty)addProperty(new IntProperty(this, Material.REDSTONE_TORCH, "maxMinutesForActivation", 19, 10, 60, 1, 1, 10));
        this.minMinutesToSucceed = (IntProperty)addProperty(new IntProperty(this, Material.WOODEN_SWORD, "minMinutesToSucceed", 11, 2, 59, 0, 1, 10));
        this.maxMinutesToSucceed = (IntProperty)addProperty(new IntProperty(this, Material.DIAMOND_SWORD, "maxMinutesToSucceed", 20, 3, 60, 1, 1, 10));
    }

    public boolean isWaiting() {
        return waiting;
    }

    @Schedule
    public void onTicks() {
        // The if has no braces, so the bossbar loop at the end runs on every call, even when
        // paused or disabled.
        if(!Challenge.isTimerPaused() && isEnabled())
            if(isWaiting()) {
                timeUntilNextActivation--;
                if(timeUntilNextActivation <= 0) {
                    waiting = false;
                    // A bass note at pitch 0 announces a new instruction; the pitch-1 note further
                    // down marks success.
                    for(Player p : Bukkit.getOnlinePlayers()) p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0f);
                    this.onNewInstruction();
                }
            } else {
                if(achieved) {
                    achieved = false;
                    // The next wait starts immediately, with fresh timers and a new prepared
                    // instruction.
                    waitForNextActivation();
                    this.sendAchievedMessage();
                    for(Player p : Bukkit.getOnlinePlayers()) p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
                }
                timeToSucceed -= 1;
                // Example: with 1 left the call reaches 0, fails the players if someone is online
                // and starts a new wait; with nobody online the instruction simply lapses.
                if (timeToSucceed <= 0) {
                    waiting = false;
                    if(!Bukkit.getOnlinePlayers().isEmpty()) fail();
                    waitForNextActivation();
                }

            }
        for(Player p : Bukkit.getOnlinePlayers()) updateBossbar(p);
    }

    public abstract void onNewInstruction();

    /**
     * Minutes are converted to seconds, e.g. 5 and 10 minutes give 300 + nextInt(301), i.e.
     * 300–600.
     */
    protected void waitForNextActivation() {
        // Both durations are drawn together, so the time to succeed is fixed before the
        // instruction starts.
        timeUntilNextActivation = getNewRandomSeconds(minMinutesForActivation.getValue() * 60, maxMinutesForActivation.getValue() * 60);
        timeToSucceed = getNewRandomSeconds(minMinutesToSucceed.getValue() * 60, maxMinutesToSucceed.getValue() * 60);
        originalTimeToSucceed = timeToSucceed;
        // newInstruction runs at the start of the wait, while onNewInstruction runs when the wait
        // ends.
        newInstruction();
        waiting = true;
    }

    protected long getNewRandomSeconds(long min, long max) {
        // The result lies in [min, max]; a max below min gives min.
        return min + new Random().nextInt((int) Math.max(1, max - min + 1));
    }

    protected abstract void updateBossbar(Player p);

    protected abstract void newInstruction();

    protected abstract void fail();

    protected abstract void sendAchievedMessage();

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // bossBar must already exist when a player joins while the mod is enabled.
        if(isEnabled()) bossBar.addPlayer(event.getPlayer());
    }

    @Override
    public void loadValues() {
        // Missing entries give false and 0, so the next tick times out, calls fail when players
        // are online and starts a fresh wait.
        waiting = getConfig().getBoolean("values.waiting");
        timeToSucceed = getConfig().getLong("values.timeToSucceed");
        originalTimeToSucceed = getConfig().getLong("values.originalTimeToSucceed");
        timeUntilNextActivation = getConfig().getLong("values.timeUntilNextActivation");
    }

    @Override
    public void saveValues() {
        getConfig().set("values.waiting", waiting);
        getConfig().set("values.timeToSucceed", timeToSucceed);
        getConfig().set("values.originalTimeToSucceed", originalTimeToSucceed);
        getConfig().set("values.timeUntilNextActivation", timeUntilNextActivation);
        // Writes the file itself; AbstractMod.onSaveValues saves and reloads again afterwards.
        saveConfig();
    }

    @Override
    public void resetValues() {
        waitForNextActivation();
        // waitForNextActivation already set waiting, so this stores the same flag.
        getConfig().set("values.waiting", true);
        getConfig().set("values.timeToSucceed", timeToSucceed);
        getConfig().set("values.originalTimeToSucceed", originalTimeToSucceed);
        getConfig().set("values.timeUntilNextActivation", timeUntilNextActivation);
        saveConfig();
    }

    @Override
    public void registerDefaultValues() {
        // Fresh timers are drawn on every call but only fill unset keys; the loadValues called by
        // enable later overwrites the fields from the stored keys.
        waitForNextActivation();
        if(!config.isSet(valuesString + "waiting")) config.set(valuesString + "waiting", true);
        if(!config.isSet(valuesString + "timeToSucceed")) config.set(valuesString + "timeToSucceed", timeToSucceed);
        if(!config.isSet(valuesString + "originalTimeToSucceed")) config.set(valuesString + "originalTimeToSucceed", originalTimeToSucceed);
        if(!config.isSet(valuesString + "timeUntilNextActivation")) config.set(valuesString + "timeUntilNextActivation", timeUntilNextActivation);
        saveConfig();
    }
}
