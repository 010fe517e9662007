/*
 * Builds a one-row settings menu that shows the current value of three scoreboard options from the
 * plugin config. For each option it builds every possible variant item and places only the one
 * that matches the config: "Scoreboard.Hearts" picks one of four items for slot 1,
 * "Scoreboard.HeartsDisplayed" picks one of two for slot 3, and "Scoreboard.ChallengeScoreboard"
 * picks one of two for slot 6. The method only reads the config and never writes it. After a
 * setting changes, the menu must be opened again to show the new state.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ScoreboardSettings {

	public static void openGUI(Player p) {
		
		//TODO lang Classe
		Inventory menu1 = Bukkit.createInventory(null, 9, lang.GUI_NAME_scoreboard);
		
		// All four heart-display variants share this one lore list, so an edit here changes all
		// four tooltips.
		ArrayList<String> healthlore = new ArrayList<>();
			healthlore.add(" ");
			healthlore.add(lang.DESC);
			healthlore.add(lang.SBSETTINGS_DESC_healthlore1);
			healthlore.add(lang.SBSETTINGS_DESC_healthlore2);
			healthlore.add(" ");
			healthlore.add(lang.EIG);
			healthlore.add(lang.EIG_TYPE_SETTING);
			healthlore.add(" ");
			healthlore.add(lang.KLICK_STANDART);
			healthlore.add(" ");
		
		ItemStack healthOFF = new ItemStack(Material.GRAY_DYE);
		ItemMeta healthOFFmeta = healthOFF.getItemMeta();
			healthOFFmeta.setDisplayName(lang.SBSETTINGS_NAME_DISPLAYED_NOT);
			healthOFFmeta.setLore(healthlore);
		healthOFF.setItemMeta(healthOFFmeta);
		
		ItemStack healthTab = new ItemStack(Material.LAPIS_LAZULI);
		ItemMeta healthTabmeta = healthTab.getItemMeta();
			healthTabmeta.setDisplayName(lang.SBSETTINGS_NAME_DISPLAYED_TAB);
			healthTabmeta.setLore(healthlore);
		healthTab.setItemMeta(healthTabmeta);
		
		ItemStack healthName = new ItemStack(Material.LIGHT_BLUE_DYE);
		ItemMeta healthNamemeta = healthName.getItemMeta();
			healthNamemeta.setDisplayName(lang.SBSETTINGS_NAME_DISPLAYED_NAME);
			healthNamemeta.setLore(healthlore);
		healthName.setItemMeta(healthNamemeta);
		
		ItemStack healthBoth = new ItemStack(Material.YELLOW_DYE);
		ItemMeta healthBothmeta = healthBoth.getItemMeta();
			healthBothmeta.setDisplayName(lang.SBSETTINGS_NAME_DISPLAYED_BOTH);
			healthBothmeta.setLore(healthlore);
		healthBoth.setItemMeta(healthBothmeta);
		
		// equalsIgnoreCase is called on the returned string, so the key must be present. Matching
		// ignores case, so "tab" and "Tab" both choose the lapis item. The value is fetched again
		// for each branch and tested in the order TAB, NAME, BOTH.
		if(Main.getPlugin().getConfig().getString("Scoreboard.Hearts").equalsIgnoreCase("TAB")) {
			menu1.setItem(1, healthTab);
		} else if(Main.getPlugin().getConfig().getString("Scoreboard.Hearts").equalsIgnoreCase("NAME")) {
			menu1.setItem(1, healthName);
		} else if(Main.getPlugin().getConfig().getString("Scoreboard.Hearts").equalsIgnoreCase("BOTH")) {
			menu1.setItem(1, healthBoth);
		} else {
			// Any other value, such as "OFF" or a misspelling, falls through to the gray dye "not
			// displayed" item.
			menu1.setItem(1, healthOFF);
		}
		
		
		//LIVES
		ArrayList<String> liveslore = new ArrayList<>();
			liveslore.add(" ");
			liveslore.add(lang.DESC);
			liveslore.add(lang.SBSETTINGS_DESC_liveslore1);
			liveslore.add(lang.SBSETTINGS_DESC_liveslore2);
			liveslore.add(" ");
			liveslore.add(lang.EIG);
			liveslore.add(lang.EIG_TYPE_SETTING);
			liveslore.add(" ");
			liveslore.add(lang.KLICK_STANDART);
			liveslore.add(" ");
		
		ItemStack livesHearts = new ItemStack(Material.REDSTONE);
		ItemMeta livesHeartsmeta = livesHearts.getItemMeta();
			livesHeartsmeta.setDisplayName(lang.SBSETTINGS_NAME_HOW_HEARTS);
			livesHeartsmeta.setLore(liveslore);
		livesHearts.setItemMeta(livesHeartsmeta);
		
		ItemStack livesNumber = new ItemStack(Material.GLOWSTONE_DUST);
		ItemMeta livesNumbermeta = livesNumber.getItemMeta();
			livesNumbermeta.setDisplayName(lang.SBSETTINGS_NAME_HOW_NUMBER);
			livesNumbermeta.setLore(liveslore);
		livesNumber.setItemMeta(livesNumbermeta);
		
		// Only the exact value NUMBER, ignoring case, selects the glowstone item. Every other
		// value shows the redstone hearts item, so hearts is the fallback.
		if(Main.getPlugin().getConfig().getString("Scoreboard.HeartsDisplayed").equalsIgnoreCase("NUMBER")) {
			menu1.setItem(3, livesNumber);
		} else {
			menu1.setItem(3, livesHearts);
		}
	
		
	    //Challenge Scoreboard
	    ArrayList<String> sblore = new ArrayList<>();
    	// The wording is the same kind of padded lore as the two lists above, with the fixed text
    	// given directly in place of lang constants.
    	sblore.add(" ");
    	sblore.add(lang.DESC);
    	sblore.add("§8» §7Stelle ein, ob das Challenge Scoreboard");
    	sblore.add("§7angezeigt werden soll");
    	sblore.add(" ");
    	sblore.add(lang.EIG);
    	sblore.add(lang.EIG_TYPE_SETTING);
    	sblore.add(" ");
    	sblore.add(lang.KLICK_STANDART);
    	sblore.add(" ");
    		
	    ItemStack sbTRUE = new ItemStack(Material.EMERALD_BLOCK);
	    ItemMeta sbTRUEmeta = sbTRUE.getItemMeta();
	    	// The "§a" and "§c" codes colour the bracketed state label green for the on item and
	    	// red for the off item.
	    	sbTRUEmeta.setDisplayName("§eChallenge Scoreboard §7[§aAN§7]");
	    	sbTRUEmeta.setLore(sblore);
	    sbTRUE.setItemMeta(sbTRUEmeta);
	    
	    ItemStack sbFALSE = new ItemStack(Material.REDSTONE_BLOCK);
	    ItemMeta sbFALSEmeta = sbFALSE.getItemMeta();
	    	sbFALSEmeta.setDisplayName("§eChallenge Scoreboard §7[§cAUS§7]");
	    	sbFALSEmeta.setLore(sblore);
	    sbFALSE.setItemMeta(sbFALSEmeta);
	    
	    // getBoolean gives false when the key is missing or not a boolean, so an unset option
	    // shows the redstone block item.
	    if(Main.getPlugin().getConfig().getBoolean("Scoreboard.ChallengeScoreboard")) {
	    	menu1.setItem(6, sbTRUE);
	    } else {
	    	menu1.setItem(6, sbFALSE);
	    }
	    
	    
	    //Dekoration
	    	ItemStack platzhalter = new ItemStack(lang.placeholder);
			ItemMeta phmeta = platzhalter.getItemMeta();
				phmeta.setDisplayName(" ");
				ArrayList<String> phlore = new ArrayList<>();
				phlore.add(lang.PAGES_MENU_DESC);
				phmeta.setLore(phlore);
			platzhalter.setItemMeta(phmeta);
		// Slots 1, 3 and 6 are left out so the heart display, lives and challenge scoreboard items
		// placed above stay visible.
		menu1.setItem(0, platzhalter);
		menu1.setItem(2, platzhalter);
		menu1.setItem(4, platzhalter);
		menu1.setItem(5, platzhalter);
		menu1.setItem(7, platzhalter);
		menu1.setItem(8, platzhalter);
		// The three setting slots are placed before opening, so the player sees the current config
		// values at once.
		p.openInventory(menu1);
	}
}
