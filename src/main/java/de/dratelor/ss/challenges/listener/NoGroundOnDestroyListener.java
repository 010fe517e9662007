/*
 * When a survival player breaks a block while the challenge is enabled, started and
 * NoGroundOnBreak is on, the broken block's whole column becomes air two ticks later. End portal
 * frames, end portals and nether portals are left in place.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class NoGroundOnDestroyListener implements Listener {
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGroundOnBreak") == true && event.getPlayer().getGameMode() == GameMode.SURVIVAL) {

				Location location = event.getBlock().getLocation();
				// The event fires before the block is removed, so the two-tick delay lets the
				// break finish before the column is cleared.
				Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> replaceAllBlocks(location, Material.AIR), 2);
			}
		}
	}
	
	/**
	 * Same column sweep as in NoGroundListener: every Y from 0 below the world's max height is set
	 * to the material unless it is a portal block. The passed Location is changed in place.
	 */
	public void replaceAllBlocks(Location location, Material material) {
		
	    for (int i = 0; i < location.getWorld().getMaxHeight(); i++) {
	    	
	        location.setY(i);
	        
	        if (location.getBlock().getType() != Material.END_PORTAL_FRAME && location.getBlock().getType() != Material.END_PORTAL && location.getBlock().getType() != Material.NETHER_PORTAL) {
	        	
	            location.getBlock().setType(material);
	        }
	    }
	}
}
