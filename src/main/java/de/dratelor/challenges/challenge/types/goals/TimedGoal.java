/*
 * Abstract goal that drives onSecond from a repeating synchronous Bukkit task, started in the
 * constructor with no delay and a 20-tick period. The started flag blocks a second schedule until
 * shutdown cancels the task and clears the flag, which allows schedule to run again.
 */
package de.dratelor.challenges.challenge.types.goals;

import de.dratelor.challenges.ChallengeSystem;

import org.bukkit.Bukkit;

public abstract class TimedGoal extends BasicGoal {

	private int task;
	
	public TimedGoal(String name, String configName){
		super(name,configName, false);
		
		schedule();
	}

	private boolean started = false;
	
	protected void schedule() {
		if(started)
			return;
		
		started = true;
		
		task = Bukkit.getScheduler().scheduleSyncRepeatingTask(ChallengeSystem.getPlugin(), new Runnable() {

			@Override
			public void run() {
				onSecond();
			}
		}, 0, 20);
	}

	public void shutdown() {
		Bukkit.getScheduler().cancelTask(task);
		started = false;
	}
	
	public abstract void onSecond();

}
