/*
 * Runs a synchronous repeating task every 600 ticks (30 seconds at 20 ticks per second), starting
 * without delay, that drops the inventory of each online survival player while a challenge is
 * enabled, started and InvDrop is set.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class InventoryDropListener {
	/**
	 * Holds the id from the latest start(); stop() cancels only that id.
	 */
	static int droptask;
	
	public static void onEnable() {
		start();
	}
	
	public static void onDisable() {
		stop();
	}
	
	public static void start() {
		droptask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
	        public void run() {
	        	// The checks run on every cycle, so setting InvDrop takes effect on the next run
	        	// without restarting the task.
	        	if (Challenge.isEneabled() && Challenge.isStarted()) {
					if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvDrop")) {
						for(Player p : Bukkit.getOnlinePlayers()) {
							if(p.getGameMode() == GameMode.SURVIVAL) {
								Utils.dropInventory(p);
							}
						}
					}
	        	}
	        }
	    }, 0, 600L);
	}
	
	public static void stop() {
		Bukkit.getScheduler().cancelTask(droptask);
	}
}
