/*
 * Shows a four-row chest menu where a player views and changes the integer config value
 * Challenges.Herausforderungen.ChunkBreak.Percent in steps of one or ten, between 0 and 100. open
 * builds every item from the value currently in the plugin config. handleSettingsClick finds the
 * menu by its title, writes and saves the new value, reloads the config, then calls open again so
 * the new value is displayed. The two methods share only the config key and the slot numbers,
 * which must match in both places.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen5;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGuiBrokenChunks implements Listener {
	
	@SuppressWarnings("deprecation")
	public static void open(Player p) {
		// The handler compares the view title against this same string to recognise the menu, so
		// the two must stay equal; 9*4 gives 36 slots, raw slots 0 to 35.
		Inventory menu = Bukkit.createInventory(null, 9*4, lang.GUI_CHSETTINGS_NAME_BROKENCHUNKS);
		
		ItemStack current = new ItemBuilder(Material.DIAMOND_PICKAXE).setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_percent + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent"))
				.addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_DESC).addLoreLine(" ")
				.buildItemStack();
		// Slot 11, second row and third column, only shows the value; the click handler has no
		// case for it.
		menu.setItem(9+2, current); 
		
		ItemStack up = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") + "%")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		// Slot 14; the handler reacts to it as case 9+5, so moving the button means changing that
		// case too.
		menu.setItem(9+5, up);
		
		ItemStack up2 = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_ADD10).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") + "%")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9+6, up2);
		
		ItemStack down = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_REM1).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") + "%")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9*2+5, down); 
		
		ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_REM10).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") + "%")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9*2+6, down2); 
		
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setDisplayName(" ")
				.addLoreLine(lang.PAGES_MENU_DESC)
				.buildItemStack();
		
		// Every slot the buttons left empty gets the same filler stack, so clicks anywhere in the
		// menu land on an item.
		for(int i=0;i<9*4;i++) {
			if(menu.getItem(i) == null) {
				menu.setItem(i, platzhalter);
			}
		}
		
		p.openInventory(menu);
	}
							
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		Player p = (Player)event.getWhoClicked();	
		// Clicks on no item stop here before the title is checked, so they are neither cancelled
		// nor handled.
		if(event.getCurrentItem() == null) {
			return;
		}
		if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_BROKENCHUNKS)) {
			// Cancelling keeps the player from taking or moving any item while this menu is open,
			// including items in their own inventory below it.
			event.setCancelled(true);
			switch (event.getCurrentItem().getType()) {
			   // Any black stained glass pane leads back to Herausforderungen5; whether the filler
			   // is such a pane depends on lang.placeholder.
			   case BLACK_STAINED_GLASS_PANE:
				   Herausforderungen5.open(p);
			       p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			       break;
			   default:
			       break;
			}
			// Raw slots number the top inventory first (0 to 35), so clicks in the player's own
			// inventory never match these cases.
			switch (event.getRawSlot()) {
			 	case 9+5:  
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") < 100) {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent")+1);
			 			// Saving and then reloading before open means the rebuilt items read the
			 			// value that was just stored.
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	case 9+6:
			 		// Values up to 90 are accepted, so the sum stays at or below 100: 90 becomes
			 		// 100, while 91 goes to the anvil branch.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") <= 90) {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent")+10);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	case 9*2+5:
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") > 0) {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent")-1);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	case 9*2+6:
			 		// Values above 10 drop by ten, e.g. 25 becomes 15. At 10 or below the else
			 		// branch sets 0 instead of going negative, still saving and reloading, so 10
			 		// and 7 both end at 0 with the anvil sound.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent") > 10) {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent")-10);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Percent", 0);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	default: 
			 		break;
			}
		}
	}
					
}
