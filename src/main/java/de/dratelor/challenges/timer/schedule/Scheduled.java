/*
 * Immutable value holding a task's start delay and repeat interval in ticks and whether it runs
 * asynchronously, taken from a Schedule annotation or given directly; ScheduleManager keys its
 * tasks by it.
 */
package de.dratelor.challenges.timer.schedule;

/**
 * Holding cell, representing a {@link Schedule}.
 *
 * @see ScheduledRunner
 */
public class Scheduled {

    private final int delay, ticks;
    private final boolean async;

    public Scheduled(Schedule annotion) {
        this(annotion.delay(), annotion.ticks(), annotion.async());
    }

    public Scheduled(int delay, int ticks, boolean async) {
        this.delay = delay;
        this.ticks = ticks;
        this.async = async;
    }

    public int getDelay() {
        return delay;
    }

    public int getTicks() {
        return ticks;
    }

    public boolean isAsync() {
        return async;
    }
}
