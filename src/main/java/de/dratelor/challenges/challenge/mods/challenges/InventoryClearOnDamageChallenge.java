/*
 * Clears inventories whenever a player who isn't ignored takes damage. The punish property chooses
 * between wiping every non-ignored online player and wiping only the one who was hurt. onDamage
 * schedules the wipe and reads that choice only when the task runs.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.TypeProperty;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class InventoryClearOnDamageChallenge extends BasicChallenge {
	
	/**
	 * Offers "Clear all Players" as the default and "Clear Player"; onDamage tells them apart by
	 * that name string.
	 */
	protected TypeProperty punish;
	
	public InventoryClearOnDamageChallenge() {
		super("Inventory Clear on Damage", "inventory-clear-on-damage", false);
		
		this.materialDisabled = Material.BARRIER;
		this.materialEnabled = Material.BARRIER;
		
		
		this.punish = (TypeProperty) this.addProperty(new TypeProperty(this, Material.DIAMOND_SWORD, "punish", 13).addValue("Clear all Players", Material.BARRIER, true).addValue("Clear Player", Material.PLAYER_HEAD));
	}
	
	@Override
	public void onEnable() {

	}
	
	@Override
	public void onDisable() {

	}
	
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onDamage(EntityDamageEvent event) {
		if (canBeExecuted()) {
			if (!(event.getEntity() instanceof Player))
				return;
			if (event.isCancelled())
				return;
			
			Player p = (Player) event.getEntity();
			if (Challenge.ignorePlayer(p))
				return;
			
			// The wipe runs one tick after the damage event, so the punish option in effect at
			// that moment is the one used.
			Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> {
				// Any option other than "Clear all Players" falls to the else branch and clears
				// only the damaged player.
				if (punish.getCurrentType().getName().equals("Clear all Players")) {
					for (Player currentPlayer : Bukkit.getOnlinePlayers()) {
						if (Challenge.ignorePlayer(currentPlayer))
							continue;
						currentPlayer.getInventory().clear();
						// Armor slots are reset as well, and each cleared player hears an anvil
						// sound.
						currentPlayer.getInventory().setArmorContents(null);
						
						currentPlayer.playSound(currentPlayer.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				} else {
					p.getInventory().clear();
					p.getInventory().setArmorContents(null);
					
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				
			}, 1);
		}
	}
}
