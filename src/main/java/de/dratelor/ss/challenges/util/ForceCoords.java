package de.Dratelor.ss.challenges.util;

import de.Dratelor.ss.challenges.force.ForceCoordsListener;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;

public class ForceCoords {

	static int task;

	public static void onStart() {
		// Delay 0 and period 20 ticks: first run right away, then about once per second.
		task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				// Read on every run, so switching the challenge off stops the calls at once.
				if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {
					ForceCoordsListener.onSecond();
				}
			}
		}, 0, 20);
	}

	public static void onStop() {
		// Cancels by the id saved in onStart.
		Bukkit.getScheduler().cancelTask(task);
	}

}
