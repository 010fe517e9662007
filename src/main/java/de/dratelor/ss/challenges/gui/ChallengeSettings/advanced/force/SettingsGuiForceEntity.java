/*
 * Builds a 36-slot chest menu that shows and edits four minute values stored in the plugin config
 * under "Challenges.Herausforderungen.ForceEntity": MinMinutes, MaxMinutes, MinMinutesE and
 * MaxMinutesE. open() reads the current values fresh from the config each time and lays out
 * display items and clickable controls. handleSettingsClick() recognises the menu by its title and
 * maps raw slots 14, 15, 23 and 24 to those four keys. Each successful step writes the config,
 * saves and reloads it, then reopens the menu so the items show the new value. After a click on a
 * control slot that doesn't hit a min/max warning, ForceEntityListener.onTimeUpdate() is called.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force;

import de.Dratelor.ss.challenges.force.ForceEntityListener;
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

public class SettingsGuiForceEntity implements Listener {

	/**
	 * Name of the config section under "Challenges.Herausforderungen." that holds all four minute
	 * keys used by both methods.
	 */
	private static String configstr = "ForceEntity";
	
	/**
	 * Rebuilds the whole menu from the current config on every call, so callers reopen it after
	 * each change instead of patching single items.
	 */
	public static void open(Player p) {
		
		// The handler matches clicks against this exact title, so it must stay equal to
		// lang.GUI_CHSETTINGS_NAME_FORCEENTITY.
		Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_FORCEENTITY);
		
		// The stack size mirrors the configured minutes but falls back to 1 when the value is 0 or
		// below, since an empty stack can't be shown; the name still prints the raw value, so
		// MinMinutes 0 shows one egg labelled 0.
		ItemStack minTime = new ItemBuilder(Material.COW_SPAWN_EGG, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtime)
				.addLoreLine(" ")
				.toItemStack();
		// Slots 10 and 19 show the MinMinutes/MaxMinutes pair, and slots 11 and 20 show the "E"
		// pair; the editable controls sit in slots 14, 15, 23 and 24.
		menu.setItem(10, minTime);
		
		ItemStack maxTime = new ItemBuilder(Material.BLAZE_SPAWN_EGG, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptime)
				.addLoreLine(" ")
				.toItemStack();
		menu.setItem(19, maxTime);
		
		ItemStack minTimeE = new ItemBuilder(Material.WOODEN_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtimeE)
				.addLoreLine(" ")
				.toItemStack();
		menu.setItem(11, minTimeE);
		
		ItemStack maxTimeE = new ItemBuilder(Material.DIAMOND_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptimeE)
				.addLoreLine(" ")
				.toItemStack();
		menu.setItem(20, maxTimeE);
		
		// The standard value in the lore is fixed text (5 here, then 7, 2 and 5) and is not read
		// from the config.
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
				.addLoreLine(" ")
				.toItemStack();
		// Raw slot 14 is what the handler maps to MinMinutes; moving this item requires changing
		// the case number there too.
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
				.addLoreLine(" ")
				.toItemStack();
		// Slot 15 is handled as MaxMinutes.
		menu.setItem(15, changeMaxTime);
		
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
				.addLoreLine(" ")
				.toItemStack();
		// Slot 23 is handled as MinMinutesE.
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
				.addLoreLine(" ")
				.toItemStack();
		// Slot 24 is handled as MaxMinutesE.
		menu.setItem(24, changeMaxTimeE);
		
		// One filler stack is reused for every slot still empty after the items above are placed,
		// so all 36 slots end up filled.
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
		for(int i=0; i < 36; i++)
			if(menu.getItem(i) == null)
				menu.setItem(i, platzhalter);
		
		p.openInventory(menu);
		
	}
	
	/**
	 * Handles every inventory click on the server and acts only when the view title matches this
	 * menu.
	 */
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		
		Player p = (Player) event.getWhoClicked();
		// Clicks on nothing (no current item) are ignored before the title check, so they are not
		// cancelled here.
		if(event.getCurrentItem() == null) return;
		
		if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_FORCEENTITY)){
			
			// Cancelling stops the player from taking or moving any menu item, whichever branch
			// follows.
			event.setCancelled(true);
			
			switch (event.getCurrentItem().getType()) {
			
			// Any clicked item of this type returns to the parent menu. The slot switch below
			// still runs, but the four handled slots hold repeaters and name tags, not panes.
			case BLACK_STAINED_GLASS_PANE:
				
				Herausforderungen2.openGUI(p);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				
				break;
				
			default:
				break;
			
			}
			
			// Raw slots 0 to 35 are the chest itself; the player's own inventory starts at raw
			// slot 36, so clicks there never match these cases.
			switch (event.getRawSlot()) {
			case 14:
				
				if (event.isLeftClick()) {
					// A left click may only raise the minimum while it is below the maximum: with
					// MinMinutes 5 and MaxMinutes 5 the player gets a warning, and the return also
					// skips onTimeUpdate.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) { p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME); open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1); return; }
					// Upper cap of 60 minutes; at 60 the menu is just reopened with the anvil
					// sound and the value stays.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60) {
						// Saving then reloading makes the in-memory config match the file before
						// open() reads the new value back for display.
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				if (event.isRightClick()) {
					
					// A right click lowers the minimum by one down to 0; there is no check against
					// the maximum because lowering can't cross it.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0) { Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") - 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}

				// Runs after both click branches, including when the value did not change (at a
				// cap) or the click was neither left nor right.
				ForceEntityListener.onTimeUpdate();
				
				break;
			case 15:
				
				if (event.isLeftClick()) {
					// Raising the maximum is capped at 60 but needs no check against the minimum,
					// since moving up can't cross it.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}
				if (event.isRightClick()) {
					// A right click may only lower the maximum while it is above the minimum:
					// MaxMinutes 7 with MinMinutes 7 triggers the warning and returns early.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) { p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME); open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1); return; }
					// Because the check above keeps MaxMinutes above MinMinutes, and MinMinutes
					// can't go below 0, the value is at least 1 here; at 1 with minimum 0, one
					// click brings it to 0.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0) { Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") - 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}

				// Notifies the listener of the new MaxMinutes, reached only when no warning
				// returned early.
				ForceEntityListener.onTimeUpdate();
				
				break;
				
			case 23:
				
				if (event.isLeftClick()) {
					// Same rule as slot 14 for the E pair: MinMinutesE may not be raised to or
					// past MaxMinutesE, e.g. 2 and 2 warns.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE")) { p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME); open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1); return; }
					// Same 60-minute cap as the other keys.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}
				if (event.isRightClick()) {
					
					// Lowers MinMinutesE by one, stopping at 0 with the anvil sound.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0) { Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") - 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}

				// Called after the MinMinutesE click unless the warning returned first.
				ForceEntityListener.onTimeUpdate();
				
				break;
			case 24:
				
				if (event.isLeftClick()) {
					// Raises MaxMinutesE up to a cap of 60, with no check against MinMinutesE.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}
				if (event.isRightClick()) {
					// MaxMinutesE may not be lowered to or below MinMinutesE; with both at 5 the
					// click only warns and reopens the menu.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE")) { p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME); open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1); return; }
					// Decrements by one and persists; the value is read from the config again for
					// every comparison and write, not cached.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0) { Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") - 1); Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
					else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
					
				}

				// Final notification for the E maximum; other slots fall through the switch
				// without calling it.
				ForceEntityListener.onTimeUpdate();
				
				break;

				
			}}}}
