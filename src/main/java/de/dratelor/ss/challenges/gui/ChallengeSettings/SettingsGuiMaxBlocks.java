/*
 * Builds a 36-slot menu for the Challenges.Herausforderungen.MaxBlocks.blocks config value and
 * handles clicks in it. open shows the value on a stone item and on six buttons: three add 1, 10
 * or 100, and three subtract the same amounts. handleSettingsClick finds the menu by its title and
 * checks bounds of 0 and 10000. It then writes and reloads the config, calls
 * MaxBlocksListener.updateMaxBlocks and reopens the menu. The add buttons refuse a step that would
 * pass 10000, while the subtract-10 and subtract-100 buttons clamp to 0 instead.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen4;
import de.Dratelor.ss.challenges.listener.MaxBlocksListener;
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
 * open is static and needs no instance; handleSettingsClick is the instance event handler.
 */
public class SettingsGuiMaxBlocks implements Listener {
	
	public static void open(Player p) {
		// handleSettingsClick compares the view title with lang.GUI_CHSETTINGS_NAME_MAXBLOCKS, so
		// both places must use the same string.
		Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_MAXBLOCKS);
		/* Tools */
		ItemStack current = new ItemBuilder(Material.STONE).setName("§8» "+ lang.COLOR_ITEM_CHALLENGES +"Max Blocks: §7"+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks")).addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_DESC).addLoreLine(" ").toItemStack();
		// Display only: slot 11 has no case in the click handler.
		menu.setItem(11, current);
		/* Add */
		ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7Max Blocks: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71000 Blocks").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		// Button slots 13, 14, 15 and 22, 23, 24 must match the raw slot cases in
		// handleSettingsClick; each button's lore repeats the current value, and the 1000 Blocks
		// standard is fixed text.
		menu.setItem(13, up);
		ItemStack up2 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_ADD10).addLoreLine(" ").addLoreLine("§7Max Blocks: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71000 Blocks").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(14, up2);
		ItemStack up3 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_ADD100).addLoreLine(" ").addLoreLine("§7Max Blocks: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71000 Blocks").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(15, up3);
		/* Rem */
		ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_REM1).addLoreLine(" ").addLoreLine("§7Max Blocks: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71000 Blocks").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(22, down);
		ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_REM10).addLoreLine(" ").addLoreLine("§7Max Blocks: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71000 Blocks").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(23, down2);
		ItemStack down3 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_MAXBLOCKS_ITEM_REM100).addLoreLine(" ").addLoreLine("§7Max Blocks: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71000 Blocks").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
		menu.setItem(24, down3);
		/* FAKE Items */
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
		// Fills only the slots still null after the buttons are placed, so it must run after them.
		for(int i = 0; i < 36; i++)
			if(menu.getItem(i) == null)
				menu.setItem(i, platzhalter);
		p.openInventory(menu);
	}
	
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event) {
		// The cast assumes the clicker is a Player.
		Player p = (Player) event.getWhoClicked();
		if (event.getCurrentItem() == null) {
			return;
		}
		// Every click in this view is cancelled, in the menu and in the player's own inventory, so
		// nothing can be taken out.
		if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_MAXBLOCKS)) {
			event.setCancelled(true);
			// Any black stained glass pane returns to Herausforderungen4.openGUI; the slot switch
			// still runs afterwards for the same click.
			switch (event.getCurrentItem().getType()) {
			case BLACK_STAINED_GLASS_PANE:
				Herausforderungen4.openGUI(p);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				break;
			default:
				break;
			}	
			// Raw slots above 35 belong to the player's inventory and fall through to default.
			switch (event.getRawSlot()) {
			case 13:
				// Adds 1 only below 10000: 9999 becomes 10000, and at 10000 the menu is reopened
				// with the anvil sound and no change.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") < 10000) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + 1);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					// Runs after save and reload so the listener reads the new value. It is also
					// called in the branches that set 0.
					MaxBlocksListener.updateMaxBlocks();
					// Reopening rebuilds every item from the reloaded config, so all lore lines
					// show the new value.
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				break;
			case 14:
				// Adding 10 is allowed up to 9990, so 9990 reaches exactly 10000 while 9995 stays
				// unchanged.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") <= 9990) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + 10);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				break;
			case 15:
				// Adding 100 is allowed up to 9900; 9950 is refused rather than clamped to 10000.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") <= 9900) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + 100);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				break;
			case 22:
				// Subtracts 1 only above 0; at 0 nothing is written and updateMaxBlocks is not
				// called.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") > 0) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") - 1);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				break;
			case 23:
				// At 10 or more subtracts 10 (e.g. 37 to 27); below 10 the else branch writes 0,
				// so 7 becomes 0.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") >= 10) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") - 10);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					// This clamped path still saves, reloads and notifies the listener, but plays
					// the anvil sound to mark the limit.
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", 0);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				}
				break;
			case 24:
				// At 100 or more subtracts 100 (e.g. 250 to 150); below that, 50 for example, the
				// else branch sets 0.
				if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") >= 100) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") - 100);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
					open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				}else {
					// Same clamp to 0 as the subtract-10 button, with the same save, reload and
					// listener update.
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.blocks", 0);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					MaxBlocksListener.updateMaxBlocks();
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
