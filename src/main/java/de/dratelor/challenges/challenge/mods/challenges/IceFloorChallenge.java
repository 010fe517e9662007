/*
 * Turns the blocks under a moving player into packed ice, with sneaking as a per-player switch.
 * onSneak adds or removes the player in the ignored list, and onPlayerMove lays ice for everyone
 * not in that list. resetValues empties the list, so every player starts with ice on.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class IceFloorChallenge extends BasicChallenge {
	
	/**
	 * Players who switched the ice off by sneaking. An entry stays until the player sneaks again
	 * or resetValues runs.
	 */
	private final List<Player> ignored = new ArrayList<Player>();
	
	public IceFloorChallenge() {
		super("Ice Floor", "ice-floor", false);
		
		this.materialDisabled = Material.ICE;
		this.materialEnabled = Material.PACKED_ICE;
		
	}
	
	@Override
	public void onEnable() {

	}
	
	@Override
	public void onDisable() {

	}
	
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onSneak(PlayerToggleSneakEvent event) {
		if (canBeExecuted()) {
			Player p = event.getPlayer();
			if (Challenge.ignorePlayer(p))
				return;
			// Only pressing sneak counts, not releasing it, so one sneak press flips the state
			// once.
			if (!event.isSneaking())
				return;
			if (ignored.contains(p)) {
				ignored.remove(p);
				return;
			}
			ignored.add(p);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onPlayerMove(PlayerMoveEvent event) {
		if (!(isEnabled()))
			return;
		if (Challenge.isTimerPaused())
			return;
		
		Player p = event.getPlayer();
		if (Challenge.ignorePlayer(p))
			return;
		
		if (ignored.contains(p))
			return;
		setIce(p);
	}
	
	private void setIce(Player p) {
		// Covers the 3 by 3 square one block below the feet: x and z each run from -1 to 1, giving
		// 9 blocks, and each one is replaced whatever it was.
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) {
				Location l = p.getLocation().clone().subtract(x, 1, z);
				Block b = l.getBlock();
				b.setType(Material.PACKED_ICE);
			}
		}
	}
	
	@Override
	public void resetValues() {
		this.ignored.clear();
	}
	
}
