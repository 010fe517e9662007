/*
 * Builds and handles a 36-slot chest menu for editing six integer timing values of the "RedLight"
 * challenge. The values are stored in the plugin config as a Min and Max pair for each of three
 * levels, shown as green, yellow and red wool. open reads every value fresh from the config and
 * draws the wool displays and six clickable controls. handleSettingsClick, a Bukkit listener, maps
 * the clicked slot to one config key and steps it by one. It then saves and reloads the config,
 * reopens the menu to redraw it and calls AmpelListener.onTimeUpdate. The slot numbers placed in
 * open must match the case labels in handleSettingsClick, and the menu is recognised only by its
 * title.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced;

import de.Dratelor.ss.challenges.gui.Herausforderungen5;
import de.Dratelor.ss.challenges.listener.AmpelListener;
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
 * Holds no per-player state; open is static and can be called from any menu, while the click
 * handler only runs on an instance registered as a listener with Bukkit.
 */
public class SettingsGuiAmpel implements Listener {

	/**
	 * Section name spliced into every config path, giving keys such as
	 * "Challenges.Herausforderungen.RedLight.MinMinutes"; changing it moves all six values, for
	 * both methods at once.
	 */
	private static String configstr = "RedLight";
	
	/**
	 * Rebuilds the whole menu on every call, so it also serves as the refresh after each edit;
	 * each number is read from the live config at that moment, and a key absent from the config
	 * reads as 0 through getInt.
	 */
	public static void open(Player p) {
		// 9*4 gives slots 0 to 35; this title is also what handleSettingsClick compares against to
		// recognise the menu.
		Inventory menu = Bukkit.createInventory(null, 9*4, lang.GUI_CHSETTINGS_NAME_AMPEL);
		
		/* green */
		ItemStack z1 = new ItemBuilder(
		Material.GREEN_WOOL,
		       Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0 ?  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") : 1 
		)
				.setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_AMPEL_ITEM_DESC_frtime)
				.addLoreLine(" ")
				.buildItemStack();
		// The wool's stack size mirrors the value so it can be read at a glance, with 1 as the
		// floor for zero or negative values: a stored 0 shows one wool while the name still reads
		// 0. Slots 10, 11 and 12 hold the Min values for green, yellow and red.
		menu.setItem(10, z1);
		
		ItemStack z2 = new ItemBuilder(
		Material.GREEN_WOOL,
		       Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0 ?  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") : 1 
		)
				.setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_AMPEL_ITEM_DESC_sptime)
				.addLoreLine(" ")
				.buildItemStack();
		// Slots 19, 20 and 21 hold the matching Max values, each one row below its Min.
		menu.setItem(19, z2);
		
		/* yellow */
		ItemStack y1 = new ItemBuilder(
		Material.YELLOW_WOOL,
		       Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") > 0 ?  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") : 1 
		)
				.setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeWarn_AMPEL + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_AMPEL_ITEM_DESC_frtimeWarn)
				.addLoreLine(" ")
				.buildItemStack();
		menu.setItem(11, y1);
		
		ItemStack y2 = new ItemBuilder(
		Material.YELLOW_WOOL,
		       Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") > 0 ?  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") : 1 
		)
				.setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeWarn_AMPEL + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_AMPEL_ITEM_DESC_sptimeWarn)
				.addLoreLine(" ")
				.buildItemStack();
		menu.setItem(20, y2);
		
		/* red */
		ItemStack r1 = new ItemBuilder(
		Material.RED_WOOL,
		       Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") > 0 ?  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") : 1 
		)
				.setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeRed_AMPEL + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_AMPEL_ITEM_DESC_frtimeRed)
				.addLoreLine(" ")
				.buildItemStack();
		menu.setItem(12, r1);
		
		ItemStack r2 = new ItemBuilder(
		Material.RED_WOOL,
		       Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") > 0 ?  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") : 1 
		)
				.setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeRed_AMPEL + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_AMPEL_ITEM_DESC_sptimeRed)
				.addLoreLine(" ")
				.buildItemStack();
		menu.setItem(21, r2);
		
		// Control for MinMinutes; its lore repeats the current value, but the "standard" figure
		// (30 here, and 60, 3, 1, 10 and 7 on the other five controls) is fixed text and is never
		// read from or written to the config.
		ItemStack up1 = new ItemBuilder(
				Material.REPEATER)
				.setDisplayName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §730 " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ")
				.buildItemStack();
		// Slot 14 must stay in step with case 14 in handleSettingsClick, which edits MinMinutes.
		menu.setItem(14, up1);
		
		// The variable is reused for the next control; slot 14 keeps the stack already passed to
		// setItem, because reassigning a local does not touch it.
		up1 = new ItemBuilder(
				Material.REPEATER)
				.setDisplayName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §760 " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ")
				.buildItemStack();
		// Slot 15 pairs with case 15, which edits MaxMinutes.
		menu.setItem(15, up1);
		
		up1 = new ItemBuilder(
				Material.REDSTONE)
				.setDisplayName(lang.CHSETTINGS_NAME_AMPEL_ITEM_CHANGEfrtimeRed)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtimeRed_AMPEL + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §73 " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ")
				.buildItemStack();
		// Slot 16 pairs with case 16, which edits MinMinutesRed, so the red Min control sits in
		// the upper control row next to the two green controls.
		menu.setItem(16, up1);
		
		ItemStack down1 = new ItemBuilder(
				Material.NAME_TAG)
				.setDisplayName(lang.CHSETTINGS_NAME_AMPEL_ITEM_CHANGEfrtimeWarn)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtimeWarn_AMPEL + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71 " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ")
				.buildItemStack();
		// Slot 23 pairs with case 23, which edits MinMinutesWarn.
		menu.setItem(23, down1);
		
		down1 = new ItemBuilder(
				Material.NAME_TAG)
				.setDisplayName(lang.CHSETTINGS_NAME_AMPEL_ITEM_CHANGEsptimeWarn)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptimeWarn_AMPEL + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §710 " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ")
				.buildItemStack();
		// Slot 24 pairs with case 24, which edits MaxMinutesWarn.
		menu.setItem(24, down1);
		
		down1 = new ItemBuilder(
				Material.REDSTONE)
				.setDisplayName(lang.CHSETTINGS_NAME_AMPEL_ITEM_CHANGEsptimeRed)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptimeRed_AMPEL + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") + " " + lang.TRANSLATION__word_seconds)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §77 " + lang.TRANSLATION__word_seconds)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
				.addLoreLine(" ")
				.buildItemStack();
		// Slot 25 pairs with case 25, which edits MaxMinutesRed.
		menu.setItem(25, down1);
		
		// One filler stack, built once and set into every slot still empty after the twelve real
		// items.
		ItemStack platzhalter = new ItemBuilder( 
				lang.placeholder
				)
				.setDisplayName(" ")
				.addLoreLine(lang.PAGES_MENU_DESC)
				.buildItemStack();
		// Must run after all real items are placed, so only the gaps get filled: 36 slots minus 12
		// items leaves 24 filler slots.
		for(int i = 0; i < 9*4; i++) {
		   if(menu.getItem(i) == null) {
			   menu.setItem(i, platzhalter);
		   }
		}
		// Opening a new inventory replaces the view the player has open, which is how each reopen
		// after a click shows the updated numbers.
		p.openInventory(menu);
	}
	
	/**
	 * Receives every inventory click on the server and acts only when the view's title equals the
	 * menu title. It first cancels the click, then handles the back item by its type, then
	 * dispatches on the raw slot to one of six editors.
	 */
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		Player p = (Player) event.getWhoClicked();
		
		// Clicks on empty slots or outside the window carry no current item and end here, before
		// the title check.
		if(event.getCurrentItem() == null) return;
		if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_AMPEL)) {
			// Cancelling keeps every item in place, including clicks in the player's own inventory
			// while this view is open, so the display items cannot be taken out.
			event.setCancelled(true);

			// This type check runs before the slot switch; a black stained glass pane leads back
			// to the Herausforderungen5 menu with a bass note.
			switch(event.getCurrentItem().getType()) {
			case BLACK_STAINED_GLASS_PANE:
				
				Herausforderungen5.open(p);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				
				break;
			default: break;
			}
			
			// Raw slots 0 to 35 belong to this menu; clicks in the player's inventory below have
			// raw slots from 36 up and match no case.
			switch(event.getRawSlot()) {
			/* change frtime green */
			case 14:
				// A left click raises MinMinutes; in Bukkit a shift-left click also counts as a
				// left click here.
				if(event.isLeftClick()) {
					// Refuses to raise Min once it has reached Max, so clicks keep Min at or below
					// Max: with Min 29 and Max 30 one click gives 30 and the next is refused. This
					// return also skips onTimeUpdate.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
						return;
					}
					// Upper cap of 60; at 60 the menu is only redrawn with the anvil sound as the
					// refusal signal.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1);
						
						// Save writes the in-memory config to disk and reload then re-reads that
						// file; swapping the two would discard the value just set.
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						// Reopening rebuilds every item from the updated config, so the wool
						// count, the name and the control lore all show the new value.
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
					
				}
				if(event.isRightClick()) {
					// Lowering Min stops only at 0; it needs no check against Max, because a
					// smaller Min cannot break Min ≤ Max.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				
				// Reached after a left click, a right click or any other click kind on this slot,
				// unless a warning return fired. AmpelListener is therefore notified on every
				// handled click, even when the value did not change.
				AmpelListener.onTimeUpdate();
				break;
			/* change sptime green */
			case 15:
				if(event.isLeftClick()) {
					// Raising Max needs no check against Min, only the cap of 60.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				// Lowering Max is refused while Max ≤ Min: with Min 30 and Max 30 the warning
				// fires and nothing changes, while with Max 31 it drops to 30.
				if(event.isRightClick()) {
					/* Falls Max <= Min gibts nen Error */
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
						return;
					}
					// After the check above Max is greater than Min, so this 0 floor can only stop
					// a decrement when Min is negative; for Min ≥ 0, Max is already at least 1.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				
				AmpelListener.onTimeUpdate();
				break;
			/* change frtime red */
			case 16:
				// The same pattern as case 14, applied to MinMinutesRed, which is checked only
				// against MaxMinutesRed.
				if(event.isLeftClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
						return;
					}
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesRed", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				if(event.isRightClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesRed", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				
				// Like every editor case, this ends with the notification unless a warning return
				// cut it short.
				AmpelListener.onTimeUpdate();
				break;
			/* change frtime yellow */
			case 23:
				// The same pattern as case 14, applied to MinMinutesWarn, which is checked only
				// against MaxMinutesWarn.
				if(event.isLeftClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
						return;
					}
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				if(event.isRightClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				
				AmpelListener.onTimeUpdate();
				break;
			/* change sptime yellow */
			case 24:
				// The same pattern as case 15, for MaxMinutesWarn: raising it is capped at 60
				// only.
				if(event.isLeftClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				// Lowering MaxMinutesWarn is blocked once it is no longer above MinMinutesWarn, so
				// for example Max 10 with Min 10 is refused.
				if(event.isRightClick()) {
					/* Falls Max <= Min gibts nen Error */
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesWarn")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
						return;
					}
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesWarn") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				
				AmpelListener.onTimeUpdate();
				break;
			/* change sptime red */
			case 25:
				// The same pattern as case 15, for MaxMinutesRed. Each pair is checked only
				// against its own partner, never across levels, so the green, warn and red ranges
				// can overlap freely.
				if(event.isLeftClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") + 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				// Lowering MaxMinutesRed is refused while it is not above MinMinutesRed: Min 3
				// with Max 4 allows one step down to 3, and then no more.
				if(event.isRightClick()) {
					/* Falls Max <= Min gibts nen Error */
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesRed")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
						return;
					}
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed", 
								Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesRed") - 1);
						
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
					}
				}
				
				AmpelListener.onTimeUpdate();
				break;
			}
			
		}
	}
	
}
