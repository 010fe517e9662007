/*
 * Calls onTicks on the main server thread every ticks ticks, starting at once, through a repeating
 * task scheduled from the constructor. The task runs whether or not the challenge is enabled, so
 * subclasses decide inside onTicks whether to act. shutdown cancels it and clears started so
 * schedule can register a new one.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.ChallengeSystem;

import org.bukkit.Bukkit;

public abstract class TimedChallenge extends BasicChallenge {
    int ticks;
    private int task;

    public TimedChallenge(String name, String configName, int ticks, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
        this.ticks = ticks;

        schedule();
    }

    private boolean started = false;

    /**
     * The started flag keeps a second call from registering a duplicate task; the task id is
     * stored for shutdown.
     */
    protected void schedule() {
        if (started) {
            return;
        }
        started = true;
        this.task = Bukkit.getScheduler().scheduleSyncRepeatingTask(ChallengeSystem.getPlugin(), new Runnable() {
            @Override
            public void run() {
                onTicks();
            }
        }, 0, this.ticks);
    }

    /**
     * Cancel the Task of this Challenge
     */
    public void shutdown() {
        Bukkit.getScheduler().cancelTask(task);
        this.started = false;
    }

    public abstract void onTicks();
}
