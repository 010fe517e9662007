/*
 * Makes the ground vanish behind moving survival players. Each move into a different block
 * schedules the player's whole column to become air after a configured number of seconds, sparing
 * portal blocks. The delay is cached in the static seconds field. It is read from config only in
 * onEnable, onDisable and onUpdateSeconds, so a changed setting takes effect only after one of
 * these runs.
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
import org.bukkit.event.player.PlayerMoveEvent;

public class NoGroundListener implements Listener {
	
	private static int seconds;
		
	public static void onEnable() {
		
		seconds = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds");
	}
	
	public static void onDisable() {
		
		seconds = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds");
	}
	
	public static void onUpdateSeconds() {
		
		seconds = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds");
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGround.Enabled") == true && event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
				// Comparing blocks rather than exact positions skips head turns and small moves
				// within the same block.
				if (!event.getFrom().getBlock().equals(event.getTo().getBlock())) {

					Location location = event.getPlayer().getLocation();
					// seconds * 20 ticks, for example 5 seconds gives 100 ticks.
					Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> replaceAllBlocks(location, Material.AIR), seconds * 20);
				}
			}
		}
	}
	
	/**
	 * Walks Y from 0 up to, but not including, the world's max height at the location's X and Z.
	 * Each block that is not a portal or portal frame is set to the given material.
	 */
	public void replaceAllBlocks(Location location, Material material) {
		
	    for (int i = 0; i < location.getWorld().getMaxHeight(); i++) {
	    	
	        // This changes the passed Location itself, so after the loop it holds the top Y.
	        location.setY(i);
	        
	        if (location.getBlock().getType() != Material.END_PORTAL_FRAME && location.getBlock().getType() != Material.END_PORTAL && location.getBlock().getType() != Material.NETHER_PORTAL) {
	        	
	            location.getBlock().setType(material);
	        }
	    }
	}
}
