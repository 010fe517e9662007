/*
 * Builds a five-row plugin settings menu for one player and opens it, reading the current state of
 * each setting from the plugin's config on every call. Each setting gets an icon whose lore comes
 * from lang, and next to it a state item: a lime dye for on, a gray dye for off, or a Custom or
 * Standard marker for the death message. The reload icon has no state item. One shared placeholder
 * fills every other slot. Nothing is kept between calls, so the menu always shows the config as it
 * is at open time.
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

public class AllgSettings {

	public static void openGUI(Player p) {

		// 45 slots means five rows of nine, and slot n sits at row n / 9, column n % 9. Setting
		// icons therefore sit in the outer columns (9, 17, 27, 35), and each state item sits one
		// slot inward (10, 16, 28, 34).
		Inventory Pluginsettings = Bukkit.createInventory(null, 45, lang.GUI_NAME_plsettings);

		// Spawn at spawn
		ItemStack sas = new ItemStack(Material.NETHER_STAR);
		ItemMeta sasmeta = sas.getItemMeta();
		sasmeta.setDisplayName("§aSpawnAtSpawn");
		// Each lore follows the same pattern: a blank line, the description header and its lines,
		// a blank line, the property header with the entry's type, then a trailing blank line.
		ArrayList<String> saslore = new ArrayList<String>();
		saslore.add(" ");
		saslore.add(lang.DESC);
		saslore.add(lang.DESC_PLSETTINGS_SPAWNATSPAWN);
		saslore.add(lang.DESC_PLSETTINGS_SPAWNATSPAWN2);
		saslore.add(" ");
		saslore.add(lang.EIG);
		saslore.add(lang.EIG_TYPE_SETTING);
		saslore.add(" ");
		sasmeta.setLore(saslore);
		sas.setItemMeta(sasmeta);
		Pluginsettings.setItem(9, sas);

		// Reload
		ItemStack reload = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta reloadmeta = reload.getItemMeta();
		reloadmeta.setDisplayName("§cReload");
		ArrayList<String> reloadlore = new ArrayList<String>();
		reloadlore.add(" ");
		reloadlore.add(lang.DESC);
		reloadlore.add(lang.DESC_PLSETTINGS_RELOAD);
		reloadlore.add(" ");
		reloadlore.add(lang.EIG);
		// Reload is typed as a short command rather than a setting. It has no state item and sits
		// alone at slot 22, the center of the middle row.
		reloadlore.add(lang.EIG_TYPE_SHORTCOMMAND);
		reloadlore.add(" ");
		reloadmeta.setLore(reloadlore);
		reload.setItemMeta(reloadmeta);
		Pluginsettings.setItem(22, reload);

		// Deathmessage
		ItemStack deathm = new ItemStack(Material.ROTTEN_FLESH);
		ItemMeta deathmmeta = deathm.getItemMeta();
		deathmmeta.setDisplayName(lang.TRANSLATION__PLSETTINGS_DeathMessage);
		ArrayList<String> deathmlore = new ArrayList<String>();
		deathmlore.add(" ");
		deathmlore.add(lang.DESC);
		deathmlore.add(lang.DESC_PLSETTINGS_DEATHMESSAGE);
		deathmlore.add(" ");
		deathmlore.add(lang.EIG);
		deathmlore.add(lang.EIG_TYPE_SETTING);
		deathmlore.add(" ");
		deathmmeta.setLore(deathmlore);
		deathm.setItemMeta(deathmmeta);
		Pluginsettings.setItem(27, deathm);

		// Damagemessage
		ItemStack damagem = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta damagemmeta = damagem.getItemMeta();
		damagemmeta.setDisplayName(lang.TRANSLATION__PLSETTINGS_DamageMessage);
		ArrayList<String> damagemlore = new ArrayList<String>();
		damagemlore.add(" ");
		damagemlore.add(lang.DESC);
		damagemlore.add(lang.DESC_PLSETTINGS_DAMAGEMESSAGE);
		damagemlore.add(lang.DESC_PLSETTINGS_DAMAGEMESSAGE2);
		damagemlore.add(" ");
		damagemlore.add(lang.EIG);
		damagemlore.add(lang.EIG_TYPE_SETTING);
		damagemlore.add(" ");
		damagemmeta.setLore(damagemlore);
		damagem.setItemMeta(damagemmeta);
		Pluginsettings.setItem(35, damagem);

		// PermissionInfo
		ItemStack perminfo = new ItemStack(Material.REDSTONE);
		ItemMeta perminfometa = perminfo.getItemMeta();
		perminfometa.setDisplayName("§6PermInfo");
		ArrayList<String> perminfolore = new ArrayList<String>();
		perminfolore.add(" ");
		perminfolore.add(lang.DESC);
		perminfolore.add(lang.DESC_PLSETTINGS_PERMINFO);
		perminfolore.add(lang.DESC_PLSETTINGS_PERMINFO2);
		perminfolore.add(" ");
		perminfolore.add(lang.EIG);
		perminfolore.add(lang.EIG_TYPE_SETTING);
		perminfolore.add(" ");
		perminfometa.setLore(perminfolore);
		perminfo.setItemMeta(perminfometa);
		Pluginsettings.setItem(17, perminfo);

		// Platzhalter
		ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		ArrayList<String> phlore = new ArrayList<String>();
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);

		// The placeholder goes into every slot except 9, 10, 16, 17, 22, 27, 28, 34 and 35. Those
		// nine slots are left for the icons placed above and the state items placed below, so
		// adding a setting means removing its slots from this list.
		Pluginsettings.setItem(0, platzhalter);
		Pluginsettings.setItem(1, platzhalter);
		Pluginsettings.setItem(2, platzhalter);
		Pluginsettings.setItem(3, platzhalter);
		Pluginsettings.setItem(4, platzhalter);
		Pluginsettings.setItem(5, platzhalter);
		Pluginsettings.setItem(6, platzhalter);
		Pluginsettings.setItem(7, platzhalter);
		Pluginsettings.setItem(8, platzhalter);
		Pluginsettings.setItem(11, platzhalter);
		Pluginsettings.setItem(12, platzhalter);
		Pluginsettings.setItem(13, platzhalter);
		Pluginsettings.setItem(14, platzhalter);
		Pluginsettings.setItem(15, platzhalter);
		Pluginsettings.setItem(18, platzhalter);
		Pluginsettings.setItem(19, platzhalter);
		Pluginsettings.setItem(20, platzhalter);
		Pluginsettings.setItem(21, platzhalter);
		Pluginsettings.setItem(23, platzhalter);
		Pluginsettings.setItem(24, platzhalter);
		Pluginsettings.setItem(25, platzhalter);
		Pluginsettings.setItem(26, platzhalter);
		Pluginsettings.setItem(29, platzhalter);
		Pluginsettings.setItem(30, platzhalter);
		Pluginsettings.setItem(31, platzhalter);
		Pluginsettings.setItem(32, platzhalter);
		Pluginsettings.setItem(33, platzhalter);
		Pluginsettings.setItem(36, platzhalter);
		Pluginsettings.setItem(37, platzhalter);
		Pluginsettings.setItem(38, platzhalter);
		Pluginsettings.setItem(39, platzhalter);
		Pluginsettings.setItem(40, platzhalter);
		Pluginsettings.setItem(41, platzhalter);
		Pluginsettings.setItem(42, platzhalter);
		Pluginsettings.setItem(43, platzhalter);
		Pluginsettings.setItem(44, platzhalter);

		// True
		ItemStack true1 = new ItemStack(Material.LIME_DYE);
		ItemMeta truemeta = true1.getItemMeta();
		truemeta.setDisplayName("§a" + lang.TRANSLATION__word_an);
		true1.setItemMeta(truemeta);

		// False
		ItemStack false1 = new ItemStack(Material.GRAY_DYE);
		ItemMeta falsemeta = false1.getItemMeta();
		falsemeta.setDisplayName("§c" + lang.TRANSLATION__word_aus);
		false1.setItemMeta(falsemeta);

		// Deathmessage custom
		ItemStack dmCustom = new ItemStack(Material.LIME_DYE);
		ItemMeta dmCustomMeta = dmCustom.getItemMeta();
		dmCustomMeta.setDisplayName("§aCustom");
		dmCustom.setItemMeta(dmCustomMeta);

		// Deathmessage standart
		ItemStack dmStandart = new ItemStack(Material.LIME_DYE);
		ItemMeta dmStandartMeta = dmStandart.getItemMeta();
		dmStandartMeta.setDisplayName("§aStandard");
		dmStandart.setItemMeta(dmStandartMeta);

		// Check Spawnatspawn
		if (Main.getPlugin().getConfig().getBoolean("SpawnAtSpawn")) {
			Pluginsettings.setItem(10, true1);
		} else {
			Pluginsettings.setItem(10, false1);
		}

		// Check Deathmessage
		if (Main.getPlugin().getConfig().getBoolean("DeathMessage")) {
			Pluginsettings.setItem(28, true1);
		} else {
			Pluginsettings.setItem(28, false1);
		}
		// The string value decides what finally stays in slot 28, replacing whatever the boolean
		// check above put there. For example, DeathMessage: CUSTOM leaves dmCustom in slot 28,
		// STANDARD leaves dmStandart, and any other string leaves false1. The comparison is
		// case-sensitive, so "custom" falls through to off.
		if (Main.getPlugin().getConfig().getString("DeathMessage").equals("CUSTOM")) {
			Pluginsettings.setItem(28, dmCustom);
		} else if (Main.getPlugin().getConfig().getString("DeathMessage").equals("STANDARD")) {
			Pluginsettings.setItem(28, dmStandart);
		} else {
			Pluginsettings.setItem(28, false1);
		}
		
		// Check DamageMessage
		if (Main.getPlugin().getConfig().getBoolean("DamageMessage")) {
			Pluginsettings.setItem(34, true1);
		} else {
			Pluginsettings.setItem(34, false1);
		}
		
		//Check PermInfo
		if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
			Pluginsettings.setItem(16, true1);
		} else {
			Pluginsettings.setItem(16, false1);
		}

		// The inventory is opened only after every slot is filled, so the player never sees a
		// partly built menu.
		p.openInventory(Pluginsettings);

	}

}
