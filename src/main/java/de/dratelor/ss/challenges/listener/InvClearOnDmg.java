package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Inventory clear on damage: when a survival player takes damage, every survival player's
 * inventory is cleared.
 */
public class InvClearOnDmg implements Listener {

	/**
	 * Runs last and skips cancelled hits, so damage that other listeners block (paused timer, no
	 * PvP) clears nothing.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onDamage(EntityDamageEvent event) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvClearOnDmg")) return;
		if(!(event.getEntity() instanceof Player)) return;
		Player player = (Player) event.getEntity();
		if(player.getGameMode() != GameMode.SURVIVAL) return;
		if(event.getFinalDamage() <= 0) return;
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getGameMode() == GameMode.SURVIVAL) {
				p.getInventory().clear();
			}
		}
		Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + player.getName() + " §7hat Schaden bekommen! §7Alle Inventare wurden geleert." : " The player §c§l" + player.getName() + " §7took damage! §7All inventories were cleared."));
	}

}
