package de.Dratelor.ss.challenges.events;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Turns moves into the plugin's own events: a step up off the ground fires PlayerJumpEvent.
 */
public class EventListener implements Listener {

	// Players whose current jump has already been reported; cleared when they are back on the ground.
	private final Set<UUID> airborne = new HashSet<>();

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		if (p.isOnGround())
			airborne.remove(p.getUniqueId());
		Location from = event.getFrom();
		Location to = event.getTo();
		if (to == null || to.getY() <= from.getY())
			return;
		// A jump leaves the ground with upward speed. Flying, swimming and climbing also move
		// players up, so they are left out.
		if (p.isOnGround() || p.isFlying() || p.getVelocity().getY() <= 0)
			return;
		Block block = from.getBlock();
		if (block.isLiquid() || block.getType() == Material.LADDER || block.getType() == Material.VINE)
			return;
		if (!airborne.add(p.getUniqueId()))
			return;
		Bukkit.getPluginManager().callEvent(new PlayerJumpEvent(p));
	}

}
