/*
 * Bukkit event carrying the timer's seconds at the moment it resumes.
 */
package de.dratelor.challenges.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired whenever the timer resumes, with the seconds it shows.
 */
public class TimerResumeEvent extends Event {

    /**
     * A single list shared by all instances, as Bukkit requires of every event class.
     */
    private static final HandlerList handlers = new HandlerList();

    private final long seconds;

    public TimerResumeEvent(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
