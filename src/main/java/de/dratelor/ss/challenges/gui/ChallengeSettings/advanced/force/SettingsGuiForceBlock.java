/*
 * Builds a 36-slot chest menu for four ForceBlock timing settings kept in the plugin config, and
 * handles clicks in it that step those settings by one minute. open reads the four values under
 * Challenges.Herausforderungen.ForceBlock, shows each one as a labelled item, adds a button for
 * each value and fills the remaining slots with a filler item. handleSettingsClick recognises the
 * menu by its title and changes one value in the config. It then saves and reloads the config,
 * reopens the menu so the items show the new number, and calls ForceBlockListener.onTimeUpdate so
 * it picks up the new times.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force;

import de.Dratelor.ss.challenges.force.ForceBlockListener;
import de.Dratelor.ss.challenges.gui.Herausforderungen2;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.items.ItemBuilder;

import static de.Dratelor.ss.program.lang.*;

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
 * The click handler runs only once an instance is registered as a Bukkit listener; open is static
 * and can be called without an instance.
 */
public class SettingsGuiForceBlock implements Listener {
	/**
	 * Builds a fresh inventory on every call and caches nothing, so reopening after a change is
	 * the only way the shown numbers get updated.
	 */
	public static void open(Player p) {
		Inventory menu = Bukkit.createInventory(null,36, GUI_CHSETTINGS_NAME_FORCEBLOCK);

		// The stack size is the configured minutes, or 1 when the value is 0 or below, because a
		// stack cannot show zero items; the name still shows the raw value, so 0 minutes shows one
		// grass block labelled 0.
		ItemStack time_min = new ItemBuilder(Material.GRASS_BLOCK, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") > 0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") : 1)).setName("§8» " + COLOR_ITEM_CHALLENGES + TRANSLATION__word_frtime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") + " " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine(DESC).addLoreLine(CHSETTINGS_NAME_FORCE_ITEM_DESC_frtime).addLoreLine(" ").toItemStack();
		menu.setItem(10, time_min);
		ItemStack time_max = new ItemBuilder(Material.STONE, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") > 0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") : 1)).setName("§8» " + COLOR_ITEM_CHALLENGES + TRANSLATION__word_sptime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") + " " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine(DESC).addLoreLine(CHSETTINGS_NAME_FORCE_ITEM_DESC_sptime).addLoreLine(" ").toItemStack();
		menu.setItem(19, time_max);

		// The E pair sits in the column next to the first pair: the minimums are in row two (slots
		// 10 and 11) and the maximums in row three (slots 19 and 20).
		ItemStack timeE_min = new ItemBuilder(Material.WOODEN_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") > 0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") : 1)).setName("§8» " + COLOR_ITEM_CHALLENGES + TRANSLATION__word_frtimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") + " " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine(DESC).addLoreLine(CHSETTINGS_NAME_FORCE_ITEM_DESC_frtimeE).addLoreLine(" ").toItemStack();
		menu.setItem(11, timeE_min);
		ItemStack timeE_max = new ItemBuilder(Material.DIAMOND_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") > 0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") : 1)).setName("§8» " + COLOR_ITEM_CHALLENGES + TRANSLATION__word_sptimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") + " " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine(DESC).addLoreLine(CHSETTINGS_NAME_FORCE_ITEM_DESC_sptimeE).addLoreLine(" ").toItemStack();
		menu.setItem(20, timeE_max);

		// The standard count in this lore is fixed text and is not read from the config; this
		// button and the ones at 15, 23 and 24 are the slots that handleSettingsClick reacts to.
		ItemStack changeMinTime = new ItemBuilder(Material.REPEATER).setName(CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime).addLoreLine(" ").addLoreLine("§7" + TRANSLATION__word_frtime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") + " " + TRANSLATION__word_minutes).addLoreLine("§9§o" + TRANSLATION__word_stadardcount +": §75 " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine("§9" + TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_leftclick).addLoreLine("§9" + TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(14, changeMinTime);
		ItemStack changeMaxTime = new ItemBuilder(Material.REPEATER).setName(CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime).addLoreLine(" ").addLoreLine("§7" + TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") + " " + TRANSLATION__word_minutes).addLoreLine("§9§o" + TRANSLATION__word_stadardcount + ": §77 " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine("§9" + TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_leftclick).addLoreLine("§9" + TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(15, changeMaxTime);

		ItemStack changeMinTimeE = new ItemBuilder(Material.NAME_TAG).setName(CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtimeE).addLoreLine(" ").addLoreLine("§7" + TRANSLATION__word_frtimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") + " " + TRANSLATION__word_minutes).addLoreLine("§9§o" + TRANSLATION__word_stadardcount + ": §72 " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine("§9" + TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_leftclick).addLoreLine("§9" + TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(23, changeMinTimeE);
		ItemStack changeMaxTimeE = new ItemBuilder(Material.NAME_TAG).setName(CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptimeE).addLoreLine(" ").addLoreLine("§7" + TRANSLATION__word_sptimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") + " " + TRANSLATION__word_minutes).addLoreLine("§9§o" + TRANSLATION__word_stadardcount + ": §75 " + TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine("§9" + TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_leftclick).addLoreLine("§9" + TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + TRANSLATION__spez_um1 + "§8: §b" + TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(24, changeMaxTimeE);

		ItemStack platzhalter = new ItemBuilder(placeholder).setName(" ").addLoreLine(PAGES_MENU_DESC).toItemStack();

		// Runs after all eight items are placed, so only the slots still empty get the filler and
		// nothing set above is overwritten.
		for(int i = 0; i < 36; i++) {
			if (menu.getItem(i) == null) {
				menu.setItem(i, platzhalter);
			}
		}

		p.openInventory(menu);
	}

	/**
	 * Key segment shared by every config path in this class, giving keys such as
	 * Challenges.Herausforderungen.ForceBlock.MinMinutes.
	 */
	private static String configstr = "ForceBlock";

	/**
	 * Every button follows the same pattern: change one config value, save and reload the config,
	 * reopen the menu, and play a bass note on success or an anvil sound when a bound blocks the
	 * change.
	 */
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		Player p = (Player)event.getWhoClicked();
		// Clicks on empty slots or outside the window stop here, before the title check, so those
		// clicks are never cancelled.
		if(event.getCurrentItem() == null) return;
		// The menu is recognised only by its title, so any view with the same title counts as this
		// menu; cancelling stops players from taking or placing items there, including in their
		// own inventory below it.
		if(event.getView().getTitle().equals(GUI_CHSETTINGS_NAME_FORCEBLOCK)){
			event.setCancelled(true);
			switch(event.getCurrentItem().getType()){
				// Any clicked item of this type leads back to the Herausforderungen2 menu; the
				// slot switch below still runs after it.
				case BLACK_STAINED_GLASS_PANE:
					Herausforderungen2.openGUI(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					break;
				default:
					break;
			}
			switch(event.getRawSlot()){
				case 14:
					if(event.isLeftClick()) {
						// The minimum may rise only while it is below the maximum, so it can reach
						// the maximum but not pass it: with min 6 and max 7, a left click gives 7
						// and the next one warns. The early return also skips onTimeUpdate.
						if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes")){
							p.sendMessage(SCSETTINGS_WARNING_MINTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
							return;
						}
						// Upper cap of 60 minutes; at 60 the menu is only reopened and the anvil
						// sound plays.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") < 60) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") + 1);
							Main.getPlugin().saveConfig();
							// Saving and then reloading means that the getInt calls in open read
							// the value back from the saved file when they rebuild the items.
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					if(event.isRightClick()) {
						// The minimum can go down to 0 but no lower; the display item then shows a
						// stack of one.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") > 0) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") - 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					// Runs after every left or right click on this button that gets past the
					// warning, even when the value was already at a bound and did not change.
					ForceBlockListener.onTimeUpdate();
					break;
				case 15:
					if(event.isLeftClick()) {
						// Raising the maximum checks only the cap of 60 and not the minimum,
						// because a larger maximum cannot break the rule that min stays at or
						// below max.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") < 60) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") + 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					if(event.isRightClick()) {
						// Mirror of the guard on the minimum: the maximum cannot drop below the
						// minimum, so with min 7 and max 7 a right click warns and returns without
						// calling onTimeUpdate.
						if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes")){
							p.sendMessage(SCSETTINGS_WARNING_MAXTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
							return;
						}
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") > 0) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") - 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					ForceBlockListener.onTimeUpdate();
					break;
				// Same rules as slots 14 and 15, applied to the MinMinutesE and MaxMinutesE pair
				// instead.
				case 23:
					if(event.isLeftClick()) {
						// The same bound as for slot 14: MinMinutesE may equal MaxMinutesE but
						// cannot rise above it.
						if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE")){
							p.sendMessage(SCSETTINGS_WARNING_MINTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
							return;
						}
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") < 60) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") + 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					if(event.isRightClick()) {
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") > 0) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") - 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					ForceBlockListener.onTimeUpdate();
					break;
				// Raises MaxMinutesE by one up to 60, with no check against MinMinutesE.
				case 24:
					if(event.isLeftClick()) {
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") < 60) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") + 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					if(event.isRightClick()) {
						// Stops MaxMinutesE from going below MinMinutesE; the return skips
						// onTimeUpdate as in the other guards.
						if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE")){
							p.sendMessage(SCSETTINGS_WARNING_MAXTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
							return;
						}
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") > 0) {
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") - 1);
							Main.getPlugin().saveConfig();
							Main.getPlugin().reloadConfig();
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						} else {
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						}
					}
					ForceBlockListener.onTimeUpdate();
					break;
				// Raw slots 36 and above belong to the player's own inventory, so they land here
				// and are only cancelled; so are the display items and fillers in the top menu.
				default:
					break;
			}
		}
	}

}
