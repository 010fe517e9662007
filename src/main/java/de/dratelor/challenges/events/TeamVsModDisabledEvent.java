/*
 * Bukkit event holding the team-vs mod that was disabled.
 */
package de.dratelor.challenges.events;

import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a team-vs mod is disabled.
 */
public class TeamVsModDisabledEvent extends Event {

    /**
     * One list for all instances, returned by both getHandlers and the static getHandlerList that
     * Bukkit requires.
     */
    private static final HandlerList handlers = new HandlerList();

    private final BasicTeamVs mod;

    public TeamVsModDisabledEvent(BasicTeamVs mod) {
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
