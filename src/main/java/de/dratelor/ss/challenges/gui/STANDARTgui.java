/*
 * Builds and opens a three-row main menu for a player and plays a note-block sound when it opens.
 * The middle row holds three entries: game settings (grass block, slot 11), plugin settings
 * (command block, slot 13) and the challenges menu (diamond pickaxe, slot 15). Each entry is named
 * with a colour code and lang text and has a padded one-line description. All other slots get a
 * nameless filler item.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.program.lang;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class STANDARTgui {

	public static void open(Player p) {
		
		// 27 slots give three rows of nine. The holder is null.
		Inventory übersicht = Bukkit.createInventory(null, 27, lang.GUI_NAME_menu);
		
		//Gamesettings
			ItemStack Gamesettings = new ItemStack(Material.GRASS_BLOCK);
			ItemMeta gsmeta = Gamesettings.getItemMeta();
				// "§b" colours the name aqua.
				gsmeta.setDisplayName("§b"+lang.TRANSLATION__word_settings);
				ArrayList<String> gslore = new ArrayList<>();
				gslore.add(" ");
				gslore.add(lang.DESC_CHMENU_SETTINGS);
				gslore.add(" ");
				gsmeta.setLore(gslore);
			Gamesettings.setItemMeta(gsmeta);
		// Slot 11 is the third slot of the middle row (9 + 2).
		übersicht.setItem(11, Gamesettings);
			
		//Pluginsettings
			ItemStack Pluginsettings = new ItemStack(Material.COMMAND_BLOCK);
			ItemMeta psmeta = Gamesettings.getItemMeta();
				// "§c" colours the name red, and the fixed word "Plugin " goes before the shared
				// settings word.
				psmeta.setDisplayName("§cPlugin "+lang.TRANSLATION__word_settings);
				ArrayList<String> pslore = new ArrayList<>();
				pslore.add(" ");
				pslore.add(lang.DESC_MENU_plsettings);
				pslore.add(" ");
				psmeta.setLore(pslore);
			Pluginsettings.setItemMeta(psmeta);
		übersicht.setItem(13, Pluginsettings);
			
		//Herausforderungen
			ItemStack challenges = new ItemStack(Material.DIAMOND_PICKAXE);
			ItemMeta csmeta = challenges.getItemMeta();
				// "§5" colours the name dark purple.
				csmeta.setDisplayName("§5Challenges "+lang.TRANSLATION__word_menu);
				ArrayList<String> cslore = new ArrayList<>();
				cslore.add(" ");
				cslore.add(lang.DESC_MENU_challengesmenu);
				cslore.add(" ");
				csmeta.setLore(cslore);
			challenges.setItemMeta(csmeta);
		// Slots 11, 13 and 15 leave one filler slot between entries, so the three are centred in
		// the middle row.
		übersicht.setItem(15, challenges);
		
		//Dekoration
			ItemStack platzhalter = new ItemStack(lang.placeholder);
			ItemMeta phmeta = platzhalter.getItemMeta();
				phmeta.setDisplayName(" ");
			platzhalter.setItemMeta(phmeta);
		// The calls below fill slots 0 to 26 except 11, 13 and 15, which hold the three entries.
		übersicht.setItem(0, platzhalter);
		übersicht.setItem(1, platzhalter);
		übersicht.setItem(2, platzhalter);
		übersicht.setItem(3, platzhalter);
		übersicht.setItem(4, platzhalter);
		übersicht.setItem(5, platzhalter);
		übersicht.setItem(6, platzhalter);
		übersicht.setItem(6, platzhalter);
		übersicht.setItem(7, platzhalter);
		übersicht.setItem(8, platzhalter);
		übersicht.setItem(9, platzhalter);
		übersicht.setItem(10, platzhalter);
		übersicht.setItem(12, platzhalter);
		übersicht.setItem(14, platzhalter);
		übersicht.setItem(16, platzhalter);
		übersicht.setItem(17, platzhalter);
		übersicht.setItem(18, platzhalter);
		übersicht.setItem(19, platzhalter);
		übersicht.setItem(20, platzhalter);
		übersicht.setItem(21, platzhalter);
		übersicht.setItem(22, platzhalter);
		übersicht.setItem(23, platzhalter);
		übersicht.setItem(24, platzhalter);
		übersicht.setItem(25, platzhalter);
		übersicht.setItem(26, platzhalter);
		p.openInventory(übersicht);
		// The sound plays at the player's own location with volume 1 and pitch 1, after the menu
		// is open.
		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
	}
}
