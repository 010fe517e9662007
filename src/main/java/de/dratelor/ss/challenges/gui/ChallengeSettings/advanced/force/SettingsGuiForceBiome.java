/*
 * Builds and handles a chest menu that edits four whole-minute settings under the config section
 * "Challenges.Herausforderungen.ForceBiome": MinMinutes, MaxMinutes, MinMinutesE and MaxMinutesE.
 * open draws the current values from the plugin config, and handleSettingsClick changes one value
 * per click. After each change it saves and reloads the config, calls open again so every label is
 * redrawn from the new values, and calls ForceBiomeListener.onTimeUpdate. The config is the only
 * shared state, so the menu always shows what is stored rather than any cached copy.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force;

import de.Dratelor.ss.challenges.force.ForceBiomeListener;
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

public class SettingsGuiForceBiome implements Listener {

	/**
	 * Key segment placed between "Challenges.Herausforderungen." and each setting name, so every
	 * path read or written here is, for example,
	 * "Challenges.Herausforderungen.ForceBiome.MinMinutes".
	 */
	private static String configstr = "ForceBiome";

	/**
	 * Rebuilds the whole 36-slot menu from the current config on every call, which is why the
	 * click handler simply calls it again to refresh the display after a change.
	 */
	public static void open(Player p) {
		
		// The handler recognises this menu only by comparing the view title to this same lang
		// string, so both places must keep using the same constant.
		Inventory Menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_FORCEBIOME);
		
		// The stack amount mirrors the stored minutes so the count is visible on the icon, but a
		// value of 0 or less is shown as one item; the name line still prints the raw value, so 0
		// appears as one sapling labelled 0.
		ItemStack MinTimeItem = new ItemBuilder(Material.OAK_SAPLING, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtime).addLoreLine(" ")
				.toItemStack();
		// Slots 10 and 19, in the left column, show MinMinutes and MaxMinutes; slots 11 and 20
		// show the E pair, and each display sits to the left of the matching button at 14, 15, 23
		// or 24.
		Menu.setItem(10, MinTimeItem);
		
		ItemStack MaxTimeItem = new ItemBuilder(Material.JUNGLE_SAPLING, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptime).addLoreLine(" ")
				.toItemStack();
		Menu.setItem(19, MaxTimeItem);
		
		ItemStack MinTimeItemE = new ItemBuilder(Material.WOODEN_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtimeE).addLoreLine(" ")
				.toItemStack();
		Menu.setItem(11, MinTimeItemE);
		
		ItemStack MaxTimeItemE = new ItemBuilder(Material.DIAMOND_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") : 1))
				.setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptimeE).addLoreLine(" ")
				.toItemStack();
		Menu.setItem(20, MaxTimeItemE);
		
		
		// Button for MinMinutes: the lore shows the current value and documents left-click as +1
		// and right-click as -1. The "standard" figure printed in the lore is fixed text here and
		// is not read from the config.
		ItemStack MinTimeChangeItem = new ItemBuilder(Material.REPEATER)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes).addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		Menu.setItem(14, MinTimeChangeItem);
		
		ItemStack MaxTimeChangeItem = new ItemBuilder(Material.REPEATER)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §77 " + lang.TRANSLATION__word_minutes).addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		Menu.setItem(15, MaxTimeChangeItem);
		
		// Buttons for the E pair use NAME_TAG instead of REPEATER but otherwise follow the same
		// lore layout as the two above.
		ItemStack MinTimeChangeItemE = new ItemBuilder(Material.NAME_TAG)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtimeE)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + 2 + " " + lang.TRANSLATION__word_minutes).addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		Menu.setItem(23, MinTimeChangeItemE);
		
		ItemStack MaxTimeChangeItemE = new ItemBuilder(Material.NAME_TAG)
				.setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptimeE)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes).addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
				.addLoreLine("§8- §7" + (lang.TRANSLATION__spez_um1) + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		Menu.setItem(24, MaxTimeChangeItemE);
		
		// Filler is placed only into slots that are still empty, so it must run after all real
		// items are set or it would take their slots.
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
		// 36 matches the inventory size created above; a different size must be changed in both
		// places.
		for (int i = 0; i < 36; i++) {
			if (Menu.getItem(i) == null)
				Menu.setItem(i, platzhalter);
		}

		p.openInventory(Menu);

	}

	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {

		// The clicker is cast to Player before the menu check, so this runs for every inventory
		// click the server reports.
		Player p = (Player) event.getWhoClicked();

		// A click on an empty slot or outside the window has no current item and is ignored before
		// the title check.
		if (event.getCurrentItem() == null)
			return;

		if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_FORCEBIOME)) {
			// Cancelling stops the player from taking or moving the display, button and filler
			// items out of the menu.
			event.setCancelled(true);
			
			 // Clicking any black stained glass pane returns to the Herausforderungen2 menu.
			 // Whether the filler is such a pane depends on lang.placeholder.
			 switch (event.getCurrentItem().getType()){
				case BLACK_STAINED_GLASS_PANE: Herausforderungen2.openGUI(p); p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1); break;
				default: break;
			};

			// Raw slots 0 to 35 belong to this menu's top inventory, so clicks on the same slot
			// numbers in the player's own inventory, which have raw slots of 36 and above, do not
			// match these cases.
			switch (event.getRawSlot()) {
			
			case (14):
				if (event.isLeftClick()) {
					// The minimum may rise only while it is below the maximum, so it can reach the
					// maximum but never pass it. For example, with Min 6 and Max 7, a left-click
					// raises Min to 7, and the next left-click is refused with a warning. The
					// early return also skips onTimeUpdate.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						return;						
					}
					// The upper bound is 60, so the highest value a left-click can store is 60.
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1);
						// Saving writes the change to disk, and reloading before open means the
						// menu is drawn from the config as it was reloaded from that file.
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				if (event.isRightClick()) {
					// A value of 0 is the floor, so right-clicking at 0 only plays the anvil sound
					// and nothing is written.
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") - 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				// Reached after any handled left- or right-click on this slot, even when the value
				// was at a limit and unchanged. It is skipped only by the early return of the
				// min/max check.
				ForceBiomeListener.onTimeUpdate();
				break;
				
			case (15):
				if (event.isLeftClick()) {
					// Raising the maximum needs no check against the minimum, because a larger
					// maximum cannot break the rule that the minimum is at most the maximum; only
					// the 60 cap applies.
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				if (event.isRightClick()) {
					// This mirrors the slot 14 rule from the other side. For example, with Max 7
					// and Min 7, a right-click is refused with a warning, while with Max 8 and Min
					// 7 it lowers Max to 7.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						return;						
					}
					// Given the check above, the maximum is already greater than the minimum here,
					// so this test fails only if the minimum is stored below 0.
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") - 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				ForceBiomeListener.onTimeUpdate();
				break;	
				
				
				
			// The E pair is kept in step the same way as MinMinutes and MaxMinutes, using the same
			// warnings and the same 0 to 60 range, but it is checked only against its own keys.
			case (23):
				if (event.isLeftClick()) {
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
						open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						return;						
					}
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				if (event.isRightClick()) {
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") - 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				ForceBiomeListener.onTimeUpdate();
				break;
				
			case (24):
				if (event.isLeftClick()) {
					// The maximum for the E pair is capped at 60, just like MaxMinutes.
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") < 60) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				if (event.isRightClick()) {
					// The maximum may be lowered only while it stays above MinMinutesE, so the two
					// values can become equal but never cross.
					if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE")) {
						p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
						open(p); p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
						return;						
					}
					if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") - 1);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					} else {
						open(p);
						p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
					}
				}
				// Each of the four buttons ends with this call, so ForceBiomeListener is notified
				// after any handled click on a button slot unless the click was refused for
				// breaking the min/max rule.
				ForceBiomeListener.onTimeUpdate();
				break;
				
			}
		}
	}
}
