/*
 * Runs every ScheduledRunner added to it as one repeating Bukkit task. start schedules that task
 * with the Scheduled delay and tick period, either on the main thread or asynchronously depending
 * on its async flag. stop cancels the task.
 */
package de.dratelor.challenges.timer.schedule;

import de.dratelor.challenges.ChallengeSystem;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public class ScheduledRunnable implements Runnable {

    private final List<ScheduledRunner> runners = new ArrayList<>();
    private final Scheduled scheduled;
    private BukkitTask task;

    public ScheduledRunnable(Scheduled scheduled) {
        this.scheduled = scheduled;
    }

    public void start() {
        task = scheduled.isAsync() ? Bukkit.getScheduler().runTaskTimerAsynchronously(ChallengeSystem.getPlugin(), this, getScheduled().getDelay(), getScheduled().getTicks()) :
                Bukkit.getScheduler().runTaskTimer(ChallengeSystem.getPlugin(), this, getScheduled().getDelay(), getScheduled().getTicks());
    }

    public void stop() {
        // Does nothing if start was never called or the task is already cancelled, so stop can be
        // called repeatedly.
        if (task == null || task.isCancelled()) return;
        task.cancel();
    }

    public Scheduled getScheduled() {
        return scheduled;
    }

    public void add(ScheduledRunner runner) {
        runners.add(runner);
    }

    public void remove(ScheduledRunner runner) {
        runners.remove(runner);
    }

    public void remove(Object object) {
        // Matches by reference, so a runner whose target is merely equal to the given object, but
        // not the same instance, is kept.
        runners.removeIf(r -> r.getObject() == object);
    }

    @Override
    public void run() {
        for (ScheduledRunner r : runners) {
            // Each invocation is caught on its own, so a method that throws only prints its trace
            // and the remaining runners still run in this tick.
            try {
                r.invoke();
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
