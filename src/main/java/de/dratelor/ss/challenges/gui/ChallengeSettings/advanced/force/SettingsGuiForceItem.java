/*
 * Builds a 36-slot settings menu for a force-item challenge and handles clicks in it, keeping four
 * minute values (MinMinutes, MaxMinutes, MinMinutesE, MaxMinutesE) under one config section. open
 * reads each value from the plugin config, shows it on a display item and on an editor item, fills
 * the remaining slots with a filler, and shows the menu to the player. handleSettingsClick
 * recognises the menu by its title, cancels the click, and moves the value behind the clicked
 * editor slot up or down by one within fixed limits. After a change it saves and reloads the
 * config, reopens the menu so every item shows the new number, and calls
 * ForceItemListener.onTimeUpdate. The plugin config is the only state the two methods share, so
 * open always shows whatever the handler last wrote.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force;

import de.Dratelor.ss.challenges.force.ForceItemListener;
import de.Dratelor.ss.challenges.gui.Herausforderungen2;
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

/**
 * handleSettingsClick only receives events once an instance of this class is registered as a
 * Bukkit listener; open is static and can be called without an instance.
 */
public class SettingsGuiForceItem implements Listener{
	
	/**
	 * Path segment placed into every config key, so MinMinutes is read from
	 * "Challenges.Herausforderungen.ForceItem.MinMinutes"; changing it moves all four settings to
	 * another config section at once.
	 */
	private static String configstr = "ForceItem";
	
	public static void open(Player p) {
		
		// The title is how handleSettingsClick tells this menu apart from others, so any other
		// inventory opened with the same lang title would get the same click handling. 36 slots
		// gives four rows of nine.
		Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_FORCEITEM);
		
		// The count passed with the material is the config value when it is positive and 1
		// otherwise, while the name shows the raw value; a stored 0 therefore appears as "0" in
		// the name with a count of 1.
		ItemStack minTime = new ItemBuilder(Material.STICK, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + 
				Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtime)
				.addLoreLine(" ").toItemStack();
		// The display items sit in two columns, with slots 10 and 19 for MinMinutes and MaxMinutes
		// and slots 11 and 20 for the E variants; clicking them only cancels the click.
		menu.setItem(10, minTime);
		// Same count rule as above: a MaxMinutes of 7 gives a count of 7, and 0 or less gives 1.
		ItemStack maxTime = new ItemBuilder(Material.BLAZE_ROD, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + 
				Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptime)
				.addLoreLine(" ").toItemStack();
		menu.setItem(19, maxTime);
		ItemStack minTimeE = new ItemBuilder(Material.WOODEN_SWORD, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeto + ": §7" + 
				Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtimeE)
				.addLoreLine(" ").toItemStack();
		menu.setItem(11, minTimeE);
		ItemStack maxTimeE = new ItemBuilder(Material.DIAMOND_SWORD, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeto + ": §7" + 
				Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptimeE)
				.addLoreLine(" ").toItemStack();
		menu.setItem(20, maxTimeE);
		
		// Slot 14 edits MinMinutes, 15 MaxMinutes, 23 MinMinutesE and 24 MaxMinutesE. The slot
		// numbers here must match the cases in handleSettingsClick.
		ItemStack changeMinTime = new ItemBuilder(Material.REPEATER)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ").toItemStack();
		// The number after the standard-count label is literal lore text (5 here, then 7, 2 and 5
		// for the other editors); nothing in this class writes those numbers to the config.
		menu.setItem(14, changeMinTime);
		ItemStack changeMaxTime = new ItemBuilder(Material.REPEATER)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §77 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ").toItemStack();
		menu.setItem(15, changeMaxTime);
		// NAME_TAG marks the editors for the E values, REPEATER the others; the handler dispatches
		// on slot, so the material choice does not affect click handling.
		ItemStack changeMinTimeE = new ItemBuilder(Material.NAME_TAG)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtimeE)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §72 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ").toItemStack();
		menu.setItem(23, changeMinTimeE);
		ItemStack changeMaxTimeE = new ItemBuilder(Material.NAME_TAG)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptimeE)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ").toItemStack();
		menu.setItem(24, changeMaxTimeE);
		
		
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
		
		// Only slots still empty after the eight setting items are filled, so the null check keeps
		// the filler from overwriting them.
		for(int i = 0; i < 36; i++) {
			
			if(menu.getItem(i) == null) {
				
				menu.setItem(i, platzhalter);
				
			}
			
		}
		
		// Opening a new inventory replaces the player's current view, which is how the handler
		// refreshes the shown values after each change.
		p.openInventory(menu);
		
	}
	
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		
		Player p = (Player) event.getWhoClicked();
		
		// A click on an empty spot returns here before the title check, so such clicks are not
		// cancelled.
		if(event.getCurrentItem() == null) {
			
			return;
			
		}
		
		if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_FORCEITEM)) {
			
			// Cancelling stops the player from taking or moving menu items; it applies to every
			// click in this view, including on the player's own inventory below.
			event.setCancelled(true);
			
			// Any clicked item of type BLACK_STAINED_GLASS_PANE switches to the Herausforderungen2
			// menu; this switch runs before the slot switch below, and both run on every click.
			switch(event.getCurrentItem().getType()) {
			
			case BLACK_STAINED_GLASS_PANE: 
				
				Herausforderungen2.openGUI(p);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				
				break;
				
			default:
				
				break;
			
			}
			
			// Raw slots 0 to 35 belong to this menu and higher ones to the player's inventory, so
			// only the four editor slots in the menu itself can match.
			switch(event.getRawSlot()) {
			
			case 14: 
				
				// Raising MinMinutes is refused while it is already at or above MaxMinutes: with
				// Min 5 and Max 5 the player gets a warning, with Min 4 and Max 5 it becomes 5.
				// This keeps Min at most Max, with equality allowed.
				if(event.isLeftClick()) {

					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) {
							
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
						// Returning here skips ForceItemListener.onTimeUpdate, which only runs
						// when the slot's code reaches the end of its case.
						return;
						
					}
					
					// The upper limit is 60; at 60 the menu is reopened with the anvil sound and
					// the value stays.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60) {
					
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1);
						
						// Saving writes the change to disk and reloading reads it back, so the
						// open call that follows builds the menu from the stored value.
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				// Left and right are checked in separate ifs, each with its own reopen and sound,
				// before the shared update call below.
				if(event.isRightClick()) {
					
					// The floor is 0: a value of 1 becomes 0, and at 0 only the anvil sound plays.
					// A MinMinutes of 0 is kept and shown as a count of 1 on the display item.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0) {
						
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				// This runs after any left or right click on slot 14 that did not hit the warning
				// return, even when the value was already at its limit and nothing changed.
				ForceItemListener.onTimeUpdate();
				
				break;
				
			case 15: 
				
				if(event.isLeftClick()) {

					// Raising MaxMinutes needs no comparison with MinMinutes because a larger
					// maximum cannot break Min at most Max; only the cap of 60 applies.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") < 60) {
					
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				if(event.isRightClick()) {
					
					// Lowering MaxMinutes stops at MinMinutes: with Max 6 and Min 5 it becomes 5,
					// with Max 5 and Min 5 the player gets the max-time warning and the value
					// stays.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) {
							
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
						return;
						
					}
					
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0) {
						
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				// Like slot 14, reached after every right or left click that did not return early.
				ForceItemListener.onTimeUpdate();
				
				break;
				
			// Same rules as slot 14, applied to MinMinutesE against MaxMinutesE, with the same
			// warning message and the same limits of 0 and 60.
			case 23: 
				
				if(event.isLeftClick()) {

					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE")) {
							
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
						return;
						
					}
					
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") < 60) {
					
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				if(event.isRightClick()) {
					
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0) {
						
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				ForceItemListener.onTimeUpdate();
				
				break;
				
			// Same rules as slot 15, applied to MaxMinutesE: raising stops at 60, lowering stops
			// at MinMinutesE.
			case 24: 
				
				if(event.isLeftClick()) {

					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") < 60) {
					
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				if(event.isRightClick()) {
					
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE")) {
							
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
						return;
						
					}
					
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0) {
						
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
					}else {
						
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						
					}
					
				}
				
				ForceItemListener.onTimeUpdate();
				
				break;
			
			// Every other slot, including the display items and the filler, does nothing beyond
			// the cancellation above.
			default: 
				break;
				
			}
		
		}
		
	}
	
}
