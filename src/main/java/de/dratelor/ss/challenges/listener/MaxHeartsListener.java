/*
 * Ends the challenge once any online survival player reaches 20 health. A repeating sync task runs
 * every 20 ticks and calls onCheck, which ends the challenge and broadcasts a German or English
 * message depending on the configured language. While the challenge runs, dontChangeFood cancels
 * food changes and pins food at 18. onTimerStart drops survival players to 2 health. The task only
 * exists after onEnable, and stop cancels it through the stored id.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.events.timer.TimerStartEvent;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

/**
 * Ends the challenge as soon as any online survival player reaches full health, while food is held at a
 * fixed level so health can keep rising.
 */
public class MaxHeartsListener implements Listener {

	/**
	 * Id returned by scheduleSyncRepeatingTask; stop cancels the task by this id.
	 */
	private static int maxhealthtask;
	
	public static void onEnable() {
		
		start();
	}
	
	public static void onDisable() {
		
		stop();
	}
	
	public static void onCheck() {
		
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts") == true) {
			
				for (Player p : Bukkit.getOnlinePlayers()) {
				
					// 20 health is ten full hearts, the default maximum, so the first survival
					// player at full health ends the challenge.
					if (p.getGameMode() == GameMode.SURVIVAL && p.getHealth() >= 20) {
					
						Challenge.endChallenge();
						Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + p.getName() + " §7hat 20 HP erreicht!" : " The player §c§l" + p.getName() + " §7reached 20 Hp!"));
						Challenge.EndMessage();
						// Returning after the first match means the challenge ends and broadcasts
						// only once per pass, even if several players are at full health.
						return;
					}
				}
			}
		}
	}
	
	private static void start() {
		
		// With a delay of 0 and a period of 20 ticks, the first check runs at once and then about
		// once a second.
		maxhealthtask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
			
			public void run() {
				
				if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts") == true) {
					onCheck();
				}
			}
		}, 0, 20);
	}
	
	public static void stop() {
		
		Bukkit.getScheduler().cancelTask(maxhealthtask);
	}
	
	@EventHandler
	public void dontChangeFood(FoodLevelChangeEvent event) {
		
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts") == true && event.getEntity() instanceof Player) {
				
			    // Cancelling stops both hunger loss and eating from changing the level.
			    event.setCancelled(true);
			    Player p = (Player) event.getEntity();
			    
			    // Food held at 18 keeps natural regeneration working, so health can keep climbing
			    // toward 20.
			    p.setFoodLevel(18);
			}
		}
	}
	
	@EventHandler
	public void onTimerStart(TimerStartEvent event) {
		
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts") == true) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.getGameMode() == GameMode.SURVIVAL) {
					
					// 2 health is a single heart, so every survival player starts far from the
					// goal.
					p.setHealth(2);
					p.setFoodLevel(18);
				}
			}
		}
	}
}
