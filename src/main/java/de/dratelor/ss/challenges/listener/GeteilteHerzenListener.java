/*
 * Shares one health value between players: whenever a player is damaged or healed, that player's
 * health is copied to every other online survival player one tick later, while a challenge is
 * enabled, started and GeteilteHerzen is set.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class GeteilteHerzenListener implements Listener {

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.GeteilteHerzen")) {
				if (e.getEntity() instanceof Player) {
					if (e.getCause() != EntityDamageEvent.DamageCause.CUSTOM) {
						// The copy is delayed one tick because the event fires before its damage
						// is applied, so reading getHealth() now would give the old value; CUSTOM
						// damage is skipped.
						Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> this.setHealth((Player) e.getEntity()), 1L);
					}
				}
			}
		}
	}

	@EventHandler
	public void onHeal(EntityRegainHealthEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.GeteilteHerzen")) {
				if (e.getEntity() instanceof Player) {
					if (e.getRegainReason() != EntityRegainHealthEvent.RegainReason.CUSTOM) {
						// Healing follows the same one-tick delay; CUSTOM regain is skipped.
						Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> this.setHealth((Player) e.getEntity()), 1L);
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setHealth(Player player) {
		for (Player currentPlayer : Bukkit.getOnlinePlayers()) {
			if (currentPlayer.getGameMode().equals(GameMode.SURVIVAL)) {
				if (!currentPlayer.equals(player)) {
					double health = player.getHealth();
					// Each target is capped at its own maximum, e.g. a source at 18 and a target
					// with a maximum of 10 leaves the target at 10.
					if (health > currentPlayer.getMaxHealth()) {
						health = currentPlayer.getMaxHealth();
					}
					currentPlayer.setHealth(health);
				}
			}
		}
	}

}
