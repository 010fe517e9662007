/*
 * Shows a four-row chest menu where a player views and changes the integer config value
 * Challenges.Geschafft.CollectItems.items in steps of one or ten. open builds each item from the
 * stored count. handleSettingsClick finds the menu by its title, writes the new count, saves and
 * reloads the config, calls CollectItems.updateMaxItems, and then reopens the menu. The button
 * slots set in open must match the raw-slot cases in the handler.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Geschafft;
import de.Dratelor.ss.challenges.listener.CollectItems;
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

public class SettingsGuiCollectItems implements Listener {
	
	@SuppressWarnings("deprecation")
	public static void open(Player p) {
		// This title is also how the click handler tells its menu apart from others, so both must
		// use the same string.
		Inventory menu = Bukkit.createInventory(null, 9*4, lang.GUI_CHSETTINGS_NAME_COLLECTITEMS);
		
		
		ItemStack current = new ItemBuilder(Material.STICK).setDisplayName("§8» "+lang.COLOR_ITEM_CHALLENGES+"Collect  Items: §7" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items"))
				.addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_DESC).addLoreLine(" ")
				.buildItemStack();
		// Slot 11 only displays the count; no case in the handler reacts to it.
		menu.setItem(9+2, current); 
		
		ItemStack up = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7Collect Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") + " Items")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9+5, up);
		
		ItemStack up2 = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_ADD10).addLoreLine(" ").addLoreLine("§7Collect Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") + " Items")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9+6, up2);
		
		ItemStack down = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_REM1).addLoreLine(" ").addLoreLine("§7Collect Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") + " Items")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9*2+5, down); 
		
		ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_REM10).addLoreLine(" ").addLoreLine("§7Collect Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") + " Items")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.buildItemStack();
		menu.setItem(9*2+6, down2); 
		
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setDisplayName(" ")
				.addLoreLine(lang.PAGES_MENU_DESC)
				.buildItemStack();
		
		// Fills only the slots still empty after the four buttons and the display item are placed.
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
		// A click on no item returns before the menu is checked, so it is left uncancelled.
		if(event.getCurrentItem() == null) {
			return;
		}
		if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_COLLECTITEMS)) {
			// Cancelling stops any item from being taken or moved while this menu is open, even
			// from the player's own inventory.
			event.setCancelled(true);
			switch (event.getCurrentItem().getType()) {
			   case BLACK_STAINED_GLASS_PANE:
				   // Any black stained glass pane returns to the Geschafft menu; whether the
				   // filler is one depends on lang.placeholder.
				   Geschafft.openGUI(p);
				   p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			       break;
			   default:
			       break;
			}
			// Raw slots count the 36 menu slots first, so only clicks on the menu's own buttons
			// reach these cases.
			switch (event.getRawSlot()) {
			 	case 9+5:  
			 		// One is added only below 1000: 999 becomes 1000, while 1000 is left alone and
			 		// plays the anvil sound.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") < 1000) {
			 			Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.items", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items")+1);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
			 			// Called after the save and reload but before reopening, so whatever it
			 			// reads from the config already sees the new count.
			 			CollectItems.updateMaxItems();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	case 9+6:
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") <= 999) {
			 			Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.items", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items")+10);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
			 			CollectItems.updateMaxItems();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	case 9*2+5:
			 		// The count never drops below 0 through this button; at 0 the menu just
			 		// reopens with the anvil sound.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") > 0) {
			 			Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.items", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items")-1);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
			 			CollectItems.updateMaxItems();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
			 		}
			 		break;
			 	case 9*2+6:
			 		// At 10 or more, ten is taken off, so 10 becomes 0 with the normal sound.
			 		// Below 10, e.g. 4, the else branch sets 0 and plays the anvil sound, still
			 		// updating CollectItems.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") >= 10) {
			 			Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.items", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items")-10);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
			 			CollectItems.updateMaxItems();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
			 			Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.items", 0);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
			 			CollectItems.updateMaxItems();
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
