/*
 * Bukkit event announcing an enabled team-vs mod, which listeners read back through getMod.
 */
package de.dratelor.challenges.events;

import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a team-vs mod is enabled.
 */
public class TeamVsModEnabledEvent extends Event {

    /**
     * Shared handler list, returned both per instance and through the static getHandlerList that
     * Bukkit looks up.
     */
    private static final HandlerList handlers = new HandlerList();

    private final BasicTeamVs mod;

    public TeamVsModEnabledEvent(BasicTeamVs mod) {
        this.mod = mod;
    }

    public BasicTeamVs getMod() {
        return mod;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
