/*
 * Blocks armor by filling each online player's four armor slots with a barrier item named
 * "§c§lSlot blocked". Clicks on that item are cancelled while the NoArmor flag is on. onEneable
 * fills the slots and onDisable empties them. A join with the flag on refills every online player.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NoArmorListener implements Listener {

	public static void onEneable(){
		
		setArmorBlocked();
	}
	
	public static void onDisable(){
	
		remArmorBlocked();
	}
	
	/**
	 * Overwrites whatever armor is worn, and builds a new barrier item for each slot.
	 */
	public static void setArmorBlocked(){
		
		for(Player p : Bukkit.getOnlinePlayers()){
			
			p.getInventory().setHelmet(getblockedItem());
			p.getInventory().setChestplate(getblockedItem());
			p.getInventory().setLeggings(getblockedItem());
			p.getInventory().setBoots(getblockedItem());
		}
	}
	
	public static void remArmorBlocked(){
		
		for(Player p : Bukkit.getOnlinePlayers()){
			
			// Empties all four slots whatever they hold, not only the barrier items.
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoArmor") == true) {
			// Refills every online player, not just the one who joined.
			setArmorBlocked();
		}
	}
	
	@EventHandler
	public void onMove(InventoryClickEvent event){
		
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoArmor") == true) {
			// Both the display name (ignoring case) and the BARRIER type must match, so ordinary
			// barrier blocks can still be moved. hasItemMeta is checked before the name is read.
			if(event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lSlot blocked") && event.getCurrentItem().getType() == Material.BARRIER){
				event.setCancelled(true);
			}
		}
	}
	
	private static ItemStack getblockedItem(){
		
		ItemStack blocked = new ItemStack(Material.BARRIER);
		ItemMeta blockedmeta = blocked.getItemMeta();
		// Must equal the name tested in onMove, or the slots stop being protected.
		blockedmeta.setDisplayName("§c§lSlot blocked");
		blocked.setItemMeta(blockedmeta);
		return blocked;	
	}
}
