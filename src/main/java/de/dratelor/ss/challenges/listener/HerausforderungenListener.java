/*
 * Applies optional survival restrictions while a challenge is enabled and started: no
 * regeneration, no crafting, no chests, no trading with villagers or piglins, and doubled damage.
 * Each handler reads its own Challenges.Herausforderungen flag from the config on every event and
 * cancels or alters the event rather than ending the challenge.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class HerausforderungenListener implements Listener {
	
	@EventHandler
	public void onReg(EntityRegainHealthEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.UUHC")) {
				if(e.getEntity() instanceof Player) {
					Player p = (Player) e.getEntity();
					if(p.getGameMode() == GameMode.SURVIVAL) {
						// Every regain reason is cancelled, food and potions alike, so no regain
						// event can raise a survival player's health.
						e.setCancelled(true);	
					}
				}
			}
		}
	}
	@EventHandler
	public void onUse(PlayerInteractEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoCrafting")) {
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					// getClickedBlock() is null for clicks into air, so it is checked before its
					// type is read.
					if (e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.CRAFTING_TABLE) {
						e.setCancelled(true);
					}
				}
			}
			// NoChest is checked separately, so both restrictions can be active for the same
			// click.
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoChest")) {
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					if (e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.CHEST) {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoTrading")) {
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					if(e.getRightClicked().getType() == EntityType.VILLAGER) {
						e.setCancelled(true);
					}
					// On server versions 16 or lower the method returns here, so PIGLIN is only
					// referenced on newer versions; villager trades are blocked either way.
					if(Utils.getServerVersion() <= 16) return;
					if (e.getRightClicked().getType() == EntityType.PIGLIN) {
						e.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler
	public void craftItem(PrepareItemCraftEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoCrafting")) {
				// Setting the result to air empties the output of every crafting grid, the
				// player's own inventory grid included, and this check applies in every game mode.
				e.getInventory().setResult(new ItemStack(Material.AIR));	
			}
		}
	}
	

	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DoubleDamage")) {
				if(e.getEntity() instanceof Player) {
					Player p = (Player) e.getEntity();
					if(p.getGameMode() == GameMode.SURVIVAL) {
						// For example 3.0 incoming damage becomes 6.0.
						e.setDamage(e.getDamage() * 2.0D);
					}
				}
			}
		}
	}
	
}
