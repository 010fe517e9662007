/*
 * Fills part of a player's inventory with barrier items named as locked slots, with the number of
 * slots taken from the SlotsMissing config value. Slots are filled in a fixed order: the 27
 * storage slots 9 to 35 first, then the hotbar from slot 8 down to slot 0, so a count of 36 covers
 * all of them. updateSlots clears the inventory and refreshes the cached count from the config,
 * and updateSlotsAll applies it to every online player. updateSlotsOnEnable places barriers with
 * lore over the current contents, using the cached count.
 */
package de.Dratelor.ss.challenges.util;

import de.Dratelor.ss.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MissingSlots {

	/**
	 * This is read once when the class is first loaded, so the plugin config must already be
	 * available by then. After that, only updateSlots reads it again, and updateSlotsOnEnable
	 * depends on that.
	 */
	private static int blockedslots = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing");

	public static void updateSlots(Player p){

		MissingSlots.blockedslots = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing");
		// Clearing first means the barriers land in empty slots, any slot beyond the count stays
		// empty, and the player's previous items are removed, not moved.
		p.getInventory().clear();

		// One ItemStack instance is passed to every setItem call below. It carries only a display
		// name, unlike the one with lore built in updateSlotsOnEnable.
		ItemStack blocked = new ItemStack(Material.BARRIER);
		ItemMeta blockedmeta = blocked.getItemMeta();
		blockedmeta.setDisplayName("§c§lSlot gesperrt");
		blocked.setItemMeta(blockedmeta);

		// A count of zero or less places nothing, and a count above 36 behaves like 36 because the
		// last check is >= 36. For example, a count of 30 fills slots 9 to 35 (27 barriers) and
		// then hotbar slots 8, 7 and 6.
		if(MissingSlots.blockedslots > 0){
			if(MissingSlots.blockedslots >= 1){
				// The checks are cumulative rather than else-if, so a count of n sets every slot
				// whose threshold is at most n.
				p.getInventory().setItem(9, blocked); }
			if(blockedslots >= 2){
				p.getInventory().setItem(10, blocked); }
			if(MissingSlots.blockedslots >= 3){
				p.getInventory().setItem(11, blocked); }
			if(MissingSlots.blockedslots >= 4){
				p.getInventory().setItem(12, blocked); }
			if(MissingSlots.blockedslots >= 5){
				p.getInventory().setItem(13, blocked); }
			if(MissingSlots.blockedslots >= 6){
				p.getInventory().setItem(14, blocked); }
			if(MissingSlots.blockedslots >= 7){
				p.getInventory().setItem(15, blocked); }
			if(MissingSlots.blockedslots >= 8){
				p.getInventory().setItem(16, blocked); }
			if(MissingSlots.blockedslots >= 9){
				p.getInventory().setItem(17, blocked); }
			if(MissingSlots.blockedslots >= 10){
				p.getInventory().setItem(18, blocked); }
			if(MissingSlots.blockedslots >= 11){
				p.getInventory().setItem(19, blocked); }
			if(MissingSlots.blockedslots >= 12){
				p.getInventory().setItem(20, blocked); }
			if(MissingSlots.blockedslots >= 13){
				p.getInventory().setItem(21, blocked); }
			if(MissingSlots.blockedslots >= 14){
				p.getInventory().setItem(22, blocked); }
			if(MissingSlots.blockedslots >= 15){
				p.getInventory().setItem(23, blocked); }
			if(MissingSlots.blockedslots >= 16){
				p.getInventory().setItem(24, blocked); }
			if(MissingSlots.blockedslots >= 17){
				p.getInventory().setItem(25, blocked); }
			if(MissingSlots.blockedslots >= 18){
				p.getInventory().setItem(26, blocked); }
			if(MissingSlots.blockedslots >= 19){
				p.getInventory().setItem(27, blocked); }
			if(blockedslots >= 20){
				p.getInventory().setItem(28, blocked); }
			if(MissingSlots.blockedslots >= 21){
				p.getInventory().setItem(29, blocked); }
			if(MissingSlots.blockedslots >= 22){
				p.getInventory().setItem(30, blocked); }
			if(MissingSlots.blockedslots >= 23){
				p.getInventory().setItem(31, blocked); }
			if(MissingSlots.blockedslots >= 24){
				p.getInventory().setItem(32, blocked); }
			if(MissingSlots.blockedslots >= 25){
				p.getInventory().setItem(33, blocked); }
			if(MissingSlots.blockedslots >= 26){
				p.getInventory().setItem(34, blocked); }
			if(MissingSlots.blockedslots >= 27){
				p.getInventory().setItem(35, blocked); }
			if(MissingSlots.blockedslots >= 28){
				// From 28 on, all storage slots are taken, so barriers move into the hotbar
				// starting at its right end, slot 8, and working toward slot 0.
				p.getInventory().setItem(8, blocked); }
			if(MissingSlots.blockedslots >= 29){
				p.getInventory().setItem(7, blocked); }
			if(MissingSlots.blockedslots >= 30){
				p.getInventory().setItem(6, blocked); }
			if(MissingSlots.blockedslots >= 31){
				p.getInventory().setItem(5, blocked); }
			if(blockedslots >= 32){
				p.getInventory().setItem(4, blocked); }
			if(blockedslots >= 33){
				p.getInventory().setItem(3, blocked); }
			if(MissingSlots.blockedslots >= 34){
				p.getInventory().setItem(2, blocked); }
			if(MissingSlots.blockedslots >= 35){
				p.getInventory().setItem(1, blocked); }
			if(MissingSlots.blockedslots >= 36){
				p.getInventory().setItem(0, blocked); }
		}
		// The count is taken from the config again, so later calls to updateSlotsOnEnable use
		// the current value.
		MissingSlots.blockedslots = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing");

	}

	/**
	 * Runs updateSlots for each online player, which clears every one of their inventories and
	 * reads the config once per player.
	 */
	public static void updateSlotsAll(){
		for(Player p : Bukkit.getOnlinePlayers()){
			updateSlots(p);
		}
	}

	/**
	 * Does not clear the inventory; it only overwrites the blocked slots, replacing whatever they
	 * held. It uses the same slot order as updateSlots, but a different name and lore.
	 */
	public static void updateSlotsOnEnable(Player p){

		// Built anew on each call, with a three-line lore: a blank line, a locked-slot line and
		// another blank line.
		ItemStack blocked = new ItemStack(Material.BARRIER);
		ItemMeta blockedmeta = blocked.getItemMeta();
		blockedmeta.setDisplayName("§c§lSlot gesperrt");
		ArrayList<String> blockedlore = new ArrayList<String>();
		blockedlore.add(" ");
		blockedlore.add("§8» §7Dieser Slot ist gesperrt!");
		blockedlore.add(" ");
		blockedmeta.setLore(blockedlore);
		blocked.setItemMeta(blockedmeta);

		// Uses the cached blockedslots rather than reading the config, so the count is whatever
		// the class load or the most recent updateSlots call stored.
		if(MissingSlots.blockedslots > 0){
			if(blockedslots >= 1){
				// Thresholds and slot order match updateSlots. A count of 5 overwrites slots 9 to
				// 13 and destroys whatever items were there.
				p.getInventory().setItem(9, blocked); }
			if(blockedslots >= 2){
				p.getInventory().setItem(10, blocked); }
			if(blockedslots >= 3){
				p.getInventory().setItem(11, blocked); }
			if(blockedslots >= 4){
				p.getInventory().setItem(12, blocked); }
			if(blockedslots >= 5){
				p.getInventory().setItem(13, blocked); }
			if(blockedslots >= 6){
				p.getInventory().setItem(14, blocked); }
			if(blockedslots >= 7){
				p.getInventory().setItem(15, blocked); }
			if(blockedslots >= 8){
				p.getInventory().setItem(16, blocked); }
			if(blockedslots >= 9){
				p.getInventory().setItem(17, blocked); }
			if(blockedslots >= 10){
				p.getInventory().setItem(18, blocked); }
			if(blockedslots >= 11){
				p.getInventory().setItem(19, blocked); }
			if(blockedslots >= 12){
				p.getInventory().setItem(20, blocked); }
			if(blockedslots >= 13){
				p.getInventory().setItem(21, blocked); }
			if(blockedslots >= 14){
				p.getInventory().setItem(22, blocked); }
			if(blockedslots >= 15){
				p.getInventory().setItem(23, blocked); }
			if(blockedslots >= 16){
				p.getInventory().setItem(24, blocked); }
			if(blockedslots >= 17){
				p.getInventory().setItem(25, blocked); }
			if(blockedslots >= 18){
				p.getInventory().setItem(26, blocked); }
			if(blockedslots >= 19){
				p.getInventory().setItem(27, blocked); }
			if(blockedslots >= 20){
				p.getInventory().setItem(28, blocked); }
			if(blockedslots >= 21){
				p.getInventory().setItem(29, blocked); }
			if(blockedslots >= 22){
				p.getInventory().setItem(30, blocked); }
			if(blockedslots >= 23){
				p.getInventory().setItem(31, blocked); }
			if(blockedslots >= 24){
				p.getInventory().setItem(32, blocked); }
			if(blockedslots >= 25){
				p.getInventory().setItem(33, blocked); }
			if(blockedslots >= 26){
				p.getInventory().setItem(34, blocked); }
			if(blockedslots >= 27){
				p.getInventory().setItem(35, blocked); }
			if(blockedslots >= 28){
				// Thresholds 28 to 36 fill the hotbar backwards, so a count of 36 replaces every
				// slot from 0 to 35.
				p.getInventory().setItem(8, blocked); }
			if(blockedslots >= 29){
				p.getInventory().setItem(7, blocked); }
			if(blockedslots >= 30){
				p.getInventory().setItem(6, blocked); }
			if(MissingSlots.blockedslots >= 31){
				p.getInventory().setItem(5, blocked); }
			if(blockedslots >= 32){
				p.getInventory().setItem(4, blocked); }
			if(blockedslots >= 33){
				p.getInventory().setItem(3, blocked); }
			if(blockedslots >= 34){
				p.getInventory().setItem(2, blocked); }
			if(blockedslots >= 35){
				p.getInventory().setItem(1, blocked); }
			if(blockedslots >= 36){
				p.getInventory().setItem(0, blocked); }
		}
	}

}
