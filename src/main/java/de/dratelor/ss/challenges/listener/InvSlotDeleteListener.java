/*
 * Cancels clicks on barrier items named "§c§lSlot gesperrt" whenever
 * Challenges.Herausforderungen.SlotsMissing is above zero, so these placeholder items cannot be
 * moved or taken.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.main.Main;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InvSlotDeleteListener implements Listener {
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") > 0) {
			// getItemMeta() is checked for null before the name is read, and the name is compared
			// ignoring case.
			if(e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lSlot gesperrt")) {
				if(e.getCurrentItem().getType() == Material.BARRIER) {
					e.setCancelled(true);
				}
			}
		}
	}
}
