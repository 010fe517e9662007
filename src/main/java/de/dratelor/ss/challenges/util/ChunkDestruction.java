/*
 * Schedules a repeating server-thread task that triggers ChunkDestructionListener.onTimeActivation
 * when the challenge and its config flag allow; the stored task id lets onStop cancel it.
 */
package de.Dratelor.ss.challenges.util;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.listener.ChunkDestructionListener;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;

public class ChunkDestruction {

	/**
	 * Task id from onStart; each onStart call overwrites it, and onStop cancels only the stored
	 * id.
	 */
	static int destruction;

	public static void onStart() {
		// Runs every 200 ticks while the challenge is enabled, started and configured
		destruction = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				// The task keeps running while the challenge is paused or disabled and simply
				// skips this cycle.
				if (!Challenge.isEneabled() || !Challenge.isStarted()) {
					return;
				}
				if (Main.getPlugin().getConfig()
						.getBoolean("Challenges.Herausforderungen.ChunkDestruction.Enabled") == true) {
					ChunkDestructionListener.onTimeActivation();
				}
			}
		}, 0L, 200L);
	}

	public static void onStop() {
		Bukkit.getScheduler().cancelTask(destruction);
	}

}
