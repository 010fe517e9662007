package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * "No PvP" setting: players cannot hurt each other, neither by hand nor with projectiles. The
 * menu shows the setting as on while ChallengeSettings.pvp is true.
 */
public class NoPvpListener implements Listener {

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.pvp")) return;
		if(!(event.getEntity() instanceof Player)) return;
		Player attacker = null;
		if(event.getDamager() instanceof Player) {
			attacker = (Player) event.getDamager();
		} else if(event.getDamager() instanceof Projectile && ((Projectile) event.getDamager()).getShooter() instanceof Player) {
			attacker = (Player) ((Projectile) event.getDamager()).getShooter();
		}
		// Hitting yourself, e.g. with your own arrow, is not PvP.
		if(attacker == null || attacker == event.getEntity()) return;
		event.setCancelled(true);
	}

}
