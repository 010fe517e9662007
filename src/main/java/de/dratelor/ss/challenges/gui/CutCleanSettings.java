/*
 * Builds a three-row menu with two cut-clean toggles, ores and food, and opens it for one player.
 * Each toggle's state is read from the plugin config under ChallengeSettings.cutclean. An enabled
 * toggle shows a green on tag in its name and glows through a hidden enchantment. A disabled
 * toggle shows a red off tag and does not glow. A shared placeholder fills every other slot, and
 * the menu is rebuilt from config each time openGUI runs.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CutCleanSettings {

	public static void openGUI(Player p) {

		// 27 slots make three rows of nine. The toggles at 12 and 14 flank slot 13, the center of
		// the middle row.
		Inventory menu1 = Bukkit.createInventory(null, 27, lang.GUI_NAME_cutclean);

		// Ores
		ItemStack erze = new ItemStack(Material.IRON_INGOT);
		ItemMeta erzemeta = erze.getItemMeta();
		// The name is built as color, label and a bracketed state. With ores enabled, it reads the
		// ores word followed by [on-word], with the state word in green inside gray brackets.
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.ores")) {
			erzemeta.setDisplayName("§b" + lang.TRANSLATION__word_ores + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
			// The level-1 enchantment only makes the icon glow. The true argument lifts the level
			// restriction, and HIDE_ENCHANTS hides the enchantment line, so the glint is the only
			// visible sign.
			erzemeta.addEnchant(Enchantment.DURABILITY, 1, true);
			erzemeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else {
			erzemeta.setDisplayName("§b" + lang.TRANSLATION__word_ores + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> erzelore = new ArrayList<String>();
		erzelore.add(" ");
		erzelore.add(lang.DESC);
		erzelore.add(lang.DESC_CUTCLEAN_ORES);
		erzelore.add(" ");
		erzelore.add(lang.EIG);
		erzelore.add(lang.EIG_TYPE_SETTING);
		erzelore.add(" ");
		erzelore.add(" ");
		erzelore.add(lang.KLICK_STANDART);
		erzelore.add(" ");
		erzemeta.setLore(erzelore);
		erze.setItemMeta(erzemeta);
		menu1.setItem(12, erze);
		
		//Essen
		ItemStack essen = new ItemStack(Material.COOKED_BEEF);
		ItemMeta essenmeta = essen.getItemMeta();
		// The food toggle repeats the ores logic with its own config key, so each toggle glows
		// independently of the other.
		if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.food")) {
			essenmeta.setDisplayName("§b"+ lang.TRANSLATION__word_food +" §7[§a" + lang.TRANSLATION__word_an + "§7]");
			essenmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			essenmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else {
			essenmeta.setDisplayName("§b"+ lang.TRANSLATION__word_food + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> essenlore = new ArrayList<String>();
		essenlore.add(" ");
		essenlore.add(lang.DESC);
		essenlore.add(lang.DESC_CUTCLEAN_FOOD);
		essenlore.add(" ");
		essenlore.add(lang.EIG);
		essenlore.add(lang.EIG_TYPE_SETTING);
		essenlore.add(" ");
		essenlore.add(lang.KLICK_STANDART);
		essenlore.add(" ");
		essenmeta.setLore(essenlore);
		essen.setItemMeta(essenmeta);
		menu1.setItem(14, essen);

		// NextPage
		ItemStack nextpage = new ItemStack(Material.TRAPPED_CHEST);
		ItemMeta nextpagemeta = nextpage.getItemMeta();
		nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
		ArrayList<String> nextpagelore = new ArrayList<String>();
		nextpagelore.add(" ");
		nextpagelore.add(lang.PAGES_NEXT_DESC);
		nextpagelore.add(" ");
		nextpagemeta.setLore(nextpagelore);
		nextpage.setItemMeta(nextpagemeta);

		// VorherPage
		ItemStack vorpage = new ItemStack(Material.SPRUCE_DOOR);
		ItemMeta vorpagemeta = vorpage.getItemMeta();
		vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
		ArrayList<String> vorpagelore = new ArrayList<String>();
		vorpagelore.add(" ");
		vorpagelore.add(lang.PAGES_BACK_DESC);
		vorpagelore.add(" ");
		vorpagemeta.setLore(vorpagelore);
		vorpage.setItemMeta(vorpagemeta);

		// Placeholder
		ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		ArrayList<String> phlore = new ArrayList<String>();
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);

		// The placeholder goes into every slot other than 12 and 14, leaving the two toggles as
		// the only distinct icons.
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
		menu1.setItem(11, platzhalter);
		menu1.setItem(13, platzhalter);
		menu1.setItem(15, platzhalter);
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

		// The inventory is opened after all slots are set, so the toggles and filler appear
		// together.
		p.openInventory(menu1);

	}

}
