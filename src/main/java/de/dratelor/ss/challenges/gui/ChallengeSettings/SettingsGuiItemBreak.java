/*
 * Builds a 36-slot chest menu for the ItemBreak challenge's Percent setting and handles clicks in
 * it. open reads Challenges.Herausforderungen.ItemBreak.Percent from the plugin config and shows
 * it on a display item and four buttons. handleSettingsClick recognises the menu by its title and
 * changes the stored value by 1 or 10, with bounds checks at 0 and 100. It then saves the config,
 * calls ItemBreakListener.onUpdate and reopens the menu so every item shows the new value.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen5;
import de.Dratelor.ss.challenges.listener.ItemBreakListener;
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

public class SettingsGuiItemBreak implements Listener {
	
	/**
	 * Middle segment of the config path Challenges.Herausforderungen.<configstr>.Percent, shared
	 * by open and the click handler.
	 */
	private static String configstr = "ItemBreak";
	
	public static void open(Player p) {
		// The title is the only way handleSettingsClick recognises this menu, so it must stay
		// equal to lang.GUI_CHSETTINGS_NAME_ITEMBREAK there.
		Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_ITEMBREAK);
		/* TOOLS */
		ItemStack current = new ItemBuilder(Material.DIAMOND_PICKAXE).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_percent + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent")).addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_ITEMBREAK_ITEM_DESC).addLoreLine(" ").toItemStack();
		// Slot 11 only displays the value; the handler has no case for it, so clicking it does
		// nothing beyond the cancel.
		menu.setItem(11, current);
		/* ADD */
		ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") + "%").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §790%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		// Slots 14, 15, 23 and 24 must match the raw slot cases in handleSettingsClick; the 90%
		// shown as standard is fixed lore text, not read from the config.
		menu.setItem(14, up);
		ItemStack up2 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_ADD10).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") + "%").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §790%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(15, up2);
		/* REM */
		ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_REM1).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") + "%").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §790%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(23, down);
		ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_REM10).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_percent + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") + "%").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §790%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(24, down2);
		/* FAKE Items */
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
		// Runs after all buttons are placed, so only slots that are still empty get the
		// placeholder item.
		for(int i = 0; i < 36; i++)
			if(menu.getItem(i) == null)
				menu.setItem(i, platzhalter);
		p.openInventory(menu);
	}
	
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		// The cast assumes the clicker is a Player.
		Player p = (Player) event.getWhoClicked();
		// Clicks that hit no item are ignored before the title check.
		if (event.getCurrentItem() == null) {
			return;
		}
		if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_ITEMBREAK)) {
			// Cancelled for every click while this view is open, including clicks in the player's
			// own inventory, so no item can be moved.
			event.setCancelled(true);
			// Any item of this type sends the player to Herausforderungen5; the slot switch below
			// still runs for the same click.
			switch (event.getCurrentItem().getType()) {
			case BLACK_STAINED_GLASS_PANE:
				Herausforderungen5.open(p);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				break;
			default:
				break;
			}	
			// Raw slots 0 to 35 are the menu itself; clicks in the player's inventory have higher
			// raw slots and match no case.
			switch (event.getRawSlot()) {
			case 14:
				// Adds 1 only below 100, so 99 becomes 100 while 100 stays unchanged; the else
				// branch only reopens the menu with the anvil sound.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") < 100) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") + 1);
					// Save writes the new value to disk, and reload reads the file back before
					// open rebuilds the items from it.
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				// Called whether or not the value changed.
				ItemBreakListener.onUpdate();
				break;
			case 15:
				// Adds 10 only up to 90: 90 becomes 100, while 95 is left unchanged and plays the
				// anvil sound.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") <= 90) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") + 10);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				ItemBreakListener.onUpdate();
				break;
			case 23:
				// Subtracts 1 only above 0, so this button never takes the value below 0.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") > 0) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") - 1);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				ItemBreakListener.onUpdate();
				break;
			case 24:
				// Above 10 subtracts 10 (e.g. 25 to 15); at 10 or less the else branch writes 0,
				// so both 10 and 7 end at 0 with the anvil sound.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") > 10) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Percent") - 10);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Percent", 0);
					Main.getPlugin().saveConfig();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				ItemBreakListener.onUpdate();
				break;
			default:
				break;
			}
		}
	}

}
