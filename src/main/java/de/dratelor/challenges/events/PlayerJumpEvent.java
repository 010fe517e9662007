package de.dratelor.challenges.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player leaves the ground with a jump's speed; from is where the jump started.
 */
public class PlayerJumpEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final Location from;

    public PlayerJumpEvent(Player player, Location from) {
        this.player = player;
        this.from = from;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getFrom() {
        return from;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
