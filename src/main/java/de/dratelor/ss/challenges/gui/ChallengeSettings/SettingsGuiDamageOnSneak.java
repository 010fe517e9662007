/*
 * Shows a four-row chest menu where a player views and changes the integer config value
 * Challenges.Herausforderungen.DamageOnSneak.Damage one HP at a time, between 0 and 20. open
 * builds the items from the stored value. handleSettingsClick finds the menu by title, writes the
 * change, saves and reloads the config, and reopens the menu so the new value shows. Button slots
 * in open must match the raw-slot cases in the handler.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen;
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

public class SettingsGuiDamageOnSneak implements Listener {
	
	@SuppressWarnings("deprecation")
	public static void open(Player p) {
		// The handler matches this title to recognise the menu, so the two strings must stay
		// equal.
		Inventory menu = Bukkit.createInventory(null, 9*4, lang.GUI_CHSETTINGS_NAME_DAMAGEONSNEAK);
		
		
		// The stack size mirrors the damage so the count is visible on the item, e.g. 5 damage
		// gives five redstone. At 0 it falls back to 1, because a stack cannot hold zero items,
		// while the name still shows 0 HP.
		ItemStack damage = new ItemBuilder(Material.REDSTONE, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage")>0)?Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage"):1)
				.setName("§8» "+lang.COLOR_ITEM_CHALLENGES+"Damage: §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage") + " HP")
				.addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_DAMAGEONSNEAK_ITEM_DESC).addLoreLine(lang.CHSETTINGS_NAME_DAMAGEONSNEAK_ITEM_DESC2).addLoreLine(" ")
				.toItemStack();
		// Slot 12 only displays the value; the handler has no case for it.
		menu.setItem(9+3, damage); 
		
		ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_DAMAGEONSNEAK_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7Damage: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage") + " HP")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71 HP").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.toItemStack();
		menu.setItem(9+5, up);
		
		ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_DAMAGEONSNEAK_ITEM_REM1).addLoreLine(" ").addLoreLine("§7Damage: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage") + " HP")
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71 HP").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ")
				.toItemStack();
		menu.setItem(9*2+5, down); 
		
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ")
				.addLoreLine(lang.PAGES_MENU_DESC)
				.toItemStack();
		
		// Every slot the three items left empty gets the shared filler stack.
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
		// A click on no item returns before any check, so it is not cancelled.
		if(event.getCurrentItem() == null) {
			return;
		}
		if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_DAMAGEONSNEAK)) {
			// Cancelling keeps items from being taken or moved while this menu is open.
			event.setCancelled(true);
			switch (event.getCurrentItem().getType()) {
			   case BLACK_STAINED_GLASS_PANE:
				   // Any black stained glass pane leads back to Herausforderungen; whether the
				   // filler is one depends on lang.placeholder.
				   Herausforderungen.openGUI(p);
			       p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			       break;
			   default:
			       break;
			}
			switch (event.getRawSlot()) {
			 	case 9+5:  
			 		// One HP is added only below 20, so 19 becomes 20, while 20 reopens the menu
			 		// with the anvil sound.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage") < 20) {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DamageOnSneak.Damage", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage")+1);
			 			// Saving and then reloading before open lets the rebuilt items show the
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
			 	case 9*2+5:
			 		// The value stops at 0; from 0 the button only reopens the menu with the anvil
			 		// sound.
			 		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage") > 0) {
			 			Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DamageOnSneak.Damage", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage")-1);
			 			Main.getPlugin().saveConfig();
			 			Main.getPlugin().reloadConfig();
				 		open(p);
			 			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			 		}else {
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
