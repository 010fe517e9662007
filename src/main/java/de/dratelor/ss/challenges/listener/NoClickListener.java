/*
 * Ends the challenge when a survival player clicks while the challenge is enabled and started. A
 * left click ends it if NoLeftClick is on, and a right click if NoRightClick is on. Both flags are
 * checked in one handler, and since an event carries a single action, at most one branch fires.
 * Physical actions such as stepping on a pressure plate match neither branch.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class NoClickListener implements Listener {

	@EventHandler
	public void onLeft(PlayerInteractEvent event) {
		
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoLeftClick") == true) {
			
				if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					
					// Covers clicks into air and onto blocks alike.
					if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
						
						Challenge.endChallenge();
						Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + event.getPlayer().getName() + " §7hat §c§lgelinksklickt§7!" : " The player §c§l" + event.getPlayer().getName() + " §c§lleftclicked§7!"));
						Challenge.EndMessage();
					}
				}
			}
			
			// A separate if rather than an else, so both flags can be active together.
			if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoRightClick") == true) {
				
				if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					
					if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
					
						Challenge.endChallenge();
						Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + event.getPlayer().getName() + " §7hat §c§lgerechtsklickt§7!" : " The player §c§l" + event.getPlayer().getName() + " §c§lrightclicked§7!"));
						Challenge.EndMessage();
					}
				}
			}
		}
	}
}
