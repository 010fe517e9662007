/*
 * Builds a four-row chest menu offering two heart modes and opens it for the given player. A
 * redstone item in slot 11 and a glowstone dust item in slot 15 carry names and descriptions from
 * lang. Every other slot gets one shared filler item, so the two choices are the only distinct
 * items in the grid. The inventory is created with no holder and the method returns nothing, so
 * the caller keeps no reference to it.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.program.lang;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HerzenGUI {

	public static void openGUI(Player p) {
		
		// 36 slots make four rows of nine. The holder is null and the title comes from lang.
		Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_HERZSETTINGS);
		
	    ItemStack einzel = new ItemStack(Material.REDSTONE);
	    ItemMeta einzelmeta = einzel.getItemMeta();
	    	// "§a" is the Minecraft formatting code for green, so the name text after it shows in
	    	// green.
	    	einzelmeta.setDisplayName("§a"+lang.TRANSLATION__word_ownhearts_name);
	    	ArrayList<String> einzellore = new ArrayList<>();
	    	// The blank lines before and after the description pad it inside the item tooltip.
	    	einzellore.add(" ");
	    	einzellore.add(lang.TRANSLATION__word_ownhearts_desc);
	    	einzellore.add(" ");
	    	einzelmeta.setLore(einzellore);
	    einzel.setItemMeta(einzelmeta);
	    // Slot 11 is row 2, column 3 (9 + 2), and slot 15 is row 2, column 7 (9 + 6), so the two
	    // choices sit on either side of the centre slot 13.
	    menu1.setItem(11, einzel);
	    
	    ItemStack geteilt = new ItemStack(Material.GLOWSTONE_DUST);
	    ItemMeta geteiltmeta = geteilt.getItemMeta();
	    	geteiltmeta.setDisplayName("§a"+lang.TRANSLATION__word_splithearts_name);
	    	ArrayList<String> geteiltlore = new ArrayList<>();
	    	geteiltlore.add(" ");
	    	geteiltlore.add(lang.TRANSLATION__word_splithearts_desc);
	    	geteiltlore.add(" ");
	    	geteiltmeta.setLore(geteiltlore);
	    geteilt.setItemMeta(geteiltmeta);
	    menu1.setItem(15, geteilt);

	    
    	// One filler stack serves every remaining slot. Its single-space display name keeps an
    	// item name from showing.
    	ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
			phmeta.setDisplayName(" ");
			
			ArrayList<String> phlore = new ArrayList<>();
			phlore.add(lang.PAGES_MENU_DESC);
			phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);
		// These calls cover slots 0 to 35 except 11 and 15, so they must leave those two indices
		// out or the choice items would be overwritten.
		menu1.setItem(0, platzhalter);
		menu1.setItem(1, platzhalter);
		menu1.setItem(2, platzhalter);
		menu1.setItem(3, platzhalter);
		menu1.setItem(4, platzhalter);
		menu1.setItem(4, platzhalter);
		menu1.setItem(5, platzhalter);
		menu1.setItem(6, platzhalter);
		menu1.setItem(7, platzhalter);
		menu1.setItem(8, platzhalter);
		menu1.setItem(9, platzhalter);
		menu1.setItem(10, platzhalter);
		menu1.setItem(12, platzhalter);
		menu1.setItem(13, platzhalter);
		menu1.setItem(14, platzhalter);
		menu1.setItem(16, platzhalter);
		menu1.setItem(17, platzhalter);
		menu1.setItem(18, platzhalter);
		menu1.setItem(19, platzhalter);
		menu1.setItem(20, platzhalter);
		menu1.setItem(21, platzhalter);
		menu1.setItem(22, platzhalter);
		menu1.setItem(23, platzhalter);
		menu1.setItem(24, platzhalter);
		menu1.setItem(25, platzhalter);
		menu1.setItem(26, platzhalter);
		menu1.setItem(27, platzhalter);
		menu1.setItem(28, platzhalter);
		menu1.setItem(29, platzhalter);
		menu1.setItem(30, platzhalter);
		menu1.setItem(31, platzhalter);
		menu1.setItem(32, platzhalter);
		menu1.setItem(33, platzhalter);
		menu1.setItem(34, platzhalter);
		menu1.setItem(35, platzhalter);
		// The menu opens only after every slot is set, so the player never sees it half filled.
		p.openInventory(menu1);
	}
}
