/*
 * Runs a sync task every 20 ticks that calls TimeInBiomListener.onSecond while the TimeInBioms
 * config value is positive.
 */
package de.Dratelor.ss.challenges.util;

import de.Dratelor.ss.challenges.listener.TimeInBiomListener;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;

public class TimeInBiom {

	/**
	 * Scheduler task id, kept so onStop can cancel the task.
	 */
	static int tib;
	
	public static void onStart() {
		tib = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
			    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") > 0) {
			    	TimeInBiomListener.onSecond();
			    }
			}
		}, 0, 20);	
	}
	
	public static void onStop() {
		Bukkit.getScheduler().cancelTask(tib);
	}
	
}
