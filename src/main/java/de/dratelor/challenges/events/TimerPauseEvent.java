/*
 * Bukkit event carrying the timer's seconds at the moment it pauses.
 */
package de.dratelor.challenges.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired whenever the timer pauses, with the seconds it shows.
 */
public class TimerPauseEvent extends Event {

    /**
     * A single list shared by all instances, as Bukkit requires of every event class.
     */
    private static final HandlerList handlers = new HandlerList();

    private final long seconds;

    public TimerPauseEvent(long seconds) {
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
