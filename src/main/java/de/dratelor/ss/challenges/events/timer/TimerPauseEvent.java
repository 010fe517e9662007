package de.Dratelor.ss.challenges.events.timer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when the timer pauses.
 */
public class TimerPauseEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	/**
	 * Takes the timer's seconds at creation; no handler reads them.
	 */
	public TimerPauseEvent(int seconds) {
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
