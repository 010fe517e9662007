package de.Dratelor.ss.challenges.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired by EventListener when a player jumps off the ground.
 */
public class PlayerJumpEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();

	public PlayerJumpEvent(Player player) {
		super(player);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
