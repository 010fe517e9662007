/*
 * Setting that runs onTicks repeatedly on the main server thread, every `ticks` ticks, starting at
 * once.
 */
package de.dratelor.challenges.challenge.types.settings;

import de.dratelor.challenges.ChallengeSystem;

import org.bukkit.Bukkit;

public abstract class TimedSetting extends BasicSetting {

    int ticks;
    private int task;

    public TimedSetting(String name, String configName, int ticks, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
        this.ticks = ticks;
        // Scheduling happens in the constructor and does not check whether the setting is enabled,
        // so onTicks runs regardless and subclasses must check this themselves.
        schedule();
    }

    private boolean started = false;

    protected void schedule() {
        // The flag prevents a second repeating task; shutdown clears it so schedule can start a
        // new one.
        if (started)
            return;
        started = true;
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(ChallengeSystem.getPlugin(), new Runnable() {
            @Override
            public void run() {
                onTicks();
            }
        }, 0L, ticks);
    }

    public void shutdown() {
        Bukkit.getScheduler().cancelTask(task);
        started = false;
    }

    public abstract void onTicks();

}
