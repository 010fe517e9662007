package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Damage on walk: every block a survival player walks deals the configured damage in HP. The value
 * is also the switch: 0 means off.
 */
public class DmgOnWalkListener implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		int damage = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk");
		if(damage <= 0) return;
		if(event.getPlayer().getGameMode() != GameMode.SURVIVAL) return;
		Location to = event.getTo();
		Location from = event.getFrom();
		// Only a step into another block column counts; turning, jumping and falling in place do
		// not.
		if(to.getBlockX() == from.getBlockX() && to.getBlockZ() == from.getBlockZ()) return;
		event.getPlayer().damage(damage);
	}

}
