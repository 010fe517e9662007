/*
 * Bukkit event carrying how a challenge ended and which mod ended it.
 */
package de.dratelor.challenges.events;

import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.IMod;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired once a challenge has ended, won or lost, through the given mod.
 */
public class ChallengeEndEvent extends Event {

    /**
     * Shared by every instance; Bukkit looks it up through the static getHandlerList, so both
     * accessors return it.
     */
    private static final HandlerList handlers = new HandlerList();

    private final EndCause cause;
    private final IMod mod;

    public ChallengeEndEvent(EndCause cause, IMod mod) {
        this.cause = cause;
        this.mod = mod;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
