/*
 * Builds a four-row chest menu that shows the current on/off state of fourteen challenge options
 * and opens it for one player. The single method reads each option's flag from the plugin
 * configuration at call time. For each option it builds an item whose name is coloured green with
 * the "on" word or red with the "off" word. It adds a lore block of texts from lang and places the
 * item in one of the two middle rows. Border slots are then filled with a placeholder item and the
 * last slot gets a next-page head. The menu is a snapshot, so a config change shows only after the
 * method is called again.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.heads.Head;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no state; everything is built fresh inside the static openGUI call, so it can be called
 * any number of times without setup.
 */
public class Herausforderungen {
/**
 * The suppression applies to openGUI below. The method takes the player who will see the menu and
 * returns nothing; all config reads happen here, before the inventory is shown.
 */
@SuppressWarnings({"deprecation", "unused"})

	public static void openGUI(Player p) {
		// 36 slots are four rows of nine, indexed 0 to 35 from top left. Row 1 (9–17) and row 2
		// (18–26) hold the challenge items and the rest is frame. The holder is null, so no block
		// or entity owns this inventory.
		Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_HERAUSFORDERUNGEN1);



		// Every challenge item below follows the same steps: create the icon, pick the name by the
		// config flag, write the lore, then store the meta back and place the item. setItemMeta is
		// needed because changes to the meta object do not reach the stack until it is set again.
		ItemStack noReg = new ItemStack(Material.GOLDEN_APPLE);
		ItemMeta noRegmeta = noReg.getItemMeta();
		// getBoolean falls back to the configuration's default, or false when none exists, so a
		// missing key shows the challenge as off.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoReg")) {
			noRegmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Ultra Hardcore §7[§a" + lang.TRANSLATION__word_an + "§7]");
			// Level 1 Unbreaking plus HIDE_ENCHANTS gives the icon the enchantment glint without
			// listing the enchantment, so active challenges stand out visually. The true argument
			// allows the level regardless of the normal limits.
			noRegmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			noRegmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			noRegmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Ultra Hardcore §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		// The lore layout repeated for each item: blank spacer, description heading and text,
		// spacer, property heading and its type, spacer, click hint, spacer. The single-space
		// strings act as empty lines in the tooltip.
		ArrayList<String> noReglore = new ArrayList<String>();
		noReglore.add(" ");
		noReglore.add(lang.DESC);
		noReglore.add(lang.DESC_CHALLENGES1_UHC);
		noReglore.add(" ");
		noReglore.add(lang.EIG);
		noReglore.add(lang.EIG_TYPE_challenge);
		noReglore.add(" ");
		// Options with only an on/off state show the standard click hint. Options that also have a
		// setting show separate left-click and right-click hints instead.
		noReglore.add(lang.KLICK_STANDART);
		noReglore.add(" ");
		noRegmeta.setLore(noReglore);
		noReg.setItemMeta(noRegmeta);
		// Slot 10 is the second column of the second row, the first usable cell inside the frame.
		menu1.setItem(10, noReg);

		ItemStack uuhc = new ItemStack(Material.APPLE);
		ItemMeta uuhcmeta = uuhc.getItemMeta();
		// Each option has its own config key, so this flag is independent of NoReg; both can be on
		// at the same time.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.UUHC")) {
			uuhcmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Ultra Ultra Hardcore §7[§a" + lang.TRANSLATION__word_an + "§7]");
			uuhcmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			uuhcmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			uuhcmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Ultra Ultra Hardcore §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> uuhclore = new ArrayList<String>();
		uuhclore.add(" ");
		uuhclore.add(lang.DESC);
		uuhclore.add(lang.DESC_CHALLENGES1_UUHC);
		uuhclore.add(" ");
		uuhclore.add(lang.EIG);
		uuhclore.add(lang.EIG_TYPE_challenge);
		uuhclore.add(" ");
		uuhclore.add(lang.KLICK_STANDART);
		uuhclore.add(" ");
		uuhcmeta.setLore(uuhclore);
		uuhc.setItemMeta(uuhcmeta);
		// Slot 19 sits directly below slot 10, so the two hardcore variants form one column.
		menu1.setItem(19, uuhc);

		ItemStack revdmg = new ItemStack(Material.WOODEN_SWORD);
		ItemMeta revdmgmeta = revdmg.getItemMeta();
		// This option lives in a section with an Enabled flag and a Percent value, so its state
		// key ends in .Enabled instead of being the section path itself.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ReverseDamage.Enabled")) {
			revdmgmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Reverse Damage §7[§a" + lang.TRANSLATION__word_an + "§7]");
			revdmgmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			revdmgmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			revdmgmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Reverse Damage §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> revdmglore = new ArrayList<String>();
		revdmglore.add(" ");
		revdmglore.add(lang.DESC);
		revdmglore.add(lang.DESC_CHALLENGES1_REVDAMAGE);
		revdmglore.add(lang.DESC_CHALLENGES1_REVDAMAGE2);
		revdmglore.add(lang.DESC_CHALLENGES1_REVDAMAGE3);
		revdmglore.add(" ");
		revdmglore.add(lang.DESC_CHALLENGES1_REVDAMAGE_TIPP);
		revdmglore.add(lang.DESC_CHALLENGES1_REVDAMAGE_TIPP2);
		revdmglore.add(" ");
		revdmglore.add(lang.EIG);
		revdmglore.add(lang.EIG_TYPE_challenge);
		revdmglore.add(" ");
		// getInt returns the configuration default or 0 when the key is absent. For example,
		// Percent 50 renders as the gray percent word followed by a green "50%".
		revdmglore.add(" §7" + lang.TRANSLATION__word_percent + ": §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") + "%");
		revdmglore.add(" ");
		// This item has a setting, so the lore shows both the status-toggle hint for left click
		// and the settings hint for right click.
		revdmglore.add(lang.KLICK_LEFT_CHAGESTATUS);
		revdmglore.add(lang.KLICK_RIGHT_SETTINGS);
		revdmglore.add(" ");
		revdmgmeta.setLore(revdmglore);
		revdmg.setItemMeta(revdmgmeta);
		menu1.setItem(11, revdmg);

		ItemStack splitHearts = new ItemStack(Material.REDSTONE);
		ItemMeta splitHeartsmeta = splitHearts.getItemMeta();
		// The config key is GeteilteHerzen while the display name says Split, so the key must be
		// looked up by that name, not by the label.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.GeteilteHerzen")) {
			splitHeartsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Split " + lang.TRANSLATION__word_herzen + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
			splitHeartsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			splitHeartsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			splitHeartsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Split " + lang.TRANSLATION__word_herzen + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> splitHeartslore = new ArrayList<String>();
		splitHeartslore.add(" ");
		splitHeartslore.add(lang.DESC);
		splitHeartslore.add(lang.DESC_CHALLENGES1_SPLITHEARTS);
		splitHeartslore.add(" ");
		splitHeartslore.add(lang.EIG);
		splitHeartslore.add(lang.EIG_TYPE_challenge);
		splitHeartslore.add(" ");
		// Like Reverse Damage, this option gets the two-button hint instead of the standard one.
		splitHeartslore.add(lang.KLICK_LEFT_CHAGESTATUS);
		splitHeartslore.add(lang.KLICK_RIGHT_SETTINGS);
		splitHeartslore.add(" ");
		splitHeartsmeta.setLore(splitHeartslore);
		splitHearts.setItemMeta(splitHeartsmeta);
		menu1.setItem(12, splitHearts);

		ItemStack dosneak = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta dosneakmeta = dosneak.getItemMeta();
		// Same Enabled-plus-value layout as Reverse Damage; the numeric setting sits next to the
		// flag in the DamageOnSneak section.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DamageOnSneak.Enabled")) {
			dosneakmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Damage On Sneak §7[§a" + lang.TRANSLATION__word_an + "§7]");
			dosneakmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			dosneakmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			dosneakmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Damage On Sneak §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> dosneaklore = new ArrayList<String>();
		dosneaklore.add(" ");
		dosneaklore.add(lang.DESC);
		dosneaklore.add(lang.DESC_CHALLENGES1_DAMAGEONSNEAK);
		dosneaklore.add(lang.DESC_CHALLENGES1_DAMAGEONSNEAK2);
		dosneaklore.add(" ");
		dosneaklore.add(lang.EIG);
		dosneaklore.add(lang.EIG_TYPE_challenge);
		dosneaklore.add(" ");
		// The configured integer is shown with an HP suffix; a Damage value of 2 renders as
		// "Damage: 2 HP", and a missing key shows 0.
		dosneaklore.add(" §7Damage: §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage") +" HP");
		dosneaklore.add(" ");
		dosneaklore.add(lang.KLICK_LEFT_CHAGESTATUS);
		dosneaklore.add(lang.KLICK_RIGHT_SETTINGS);
		dosneaklore.add(" ");
		dosneakmeta.setLore(dosneaklore);
		dosneak.setItemMeta(dosneakmeta);
		// Items are not created in slot order; the slot number alone decides the position. Slots
		// 11/20, 12/21, 13/22, 14/23, 15/24 and 16/25 form vertical pairs.
		menu1.setItem(21, dosneak);

		ItemStack ddmg = new ItemStack(Material.GOLDEN_SWORD);
		ItemMeta ddmgmeta = ddmg.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DoubleDamage")) {
			ddmgmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Double Damage §7[§a" + lang.TRANSLATION__word_an + "§7]");
			ddmgmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			ddmgmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			ddmgmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Double Damage §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> ddmglore = new ArrayList<String>();
		ddmglore.add(" ");
		ddmglore.add(lang.DESC);
		ddmglore.add(lang.DESC_CHALLENGES1_DOUBLEDAMAGE);
		ddmglore.add(" ");
		ddmglore.add(lang.EIG);
		ddmglore.add(lang.EIG_TYPE_challenge);
		ddmglore.add(" ");
		ddmglore.add(lang.KLICK_STANDART);
		ddmglore.add(" ");
		ddmgmeta.setLore(ddmglore);
		ddmg.setItemMeta(ddmgmeta);
		menu1.setItem(20, ddmg);

		ItemStack noleft = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta noleftmeta = noleft.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoLeftClick")) {
			noleftmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Leftclick §7[§a" + lang.TRANSLATION__word_an + "§7]");
			noleftmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			noleftmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			noleftmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Leftclick §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> noleftlore = new ArrayList<String>();
		noleftlore.add(" ");
		noleftlore.add(lang.DESC);
		noleftlore.add(lang.DESC_CHALLENGES1_NOLEFT);
		noleftlore.add(" ");
		noleftlore.add(lang.EIG);
		noleftlore.add(lang.EIG_TYPE_challenge);
		noleftlore.add(" ");
		noleftlore.add(lang.KLICK_STANDART);
		noleftlore.add(" ");
		noleftmeta.setLore(noleftlore);
		noleft.setItemMeta(noleftmeta);
		// Slot 13 is the middle column of row 1, with No Rightclick placed directly beneath it at
		// 22.
		menu1.setItem(13, noleft);

		ItemStack noright = new ItemStack(Material.DIAMOND_BLOCK);
		ItemMeta norightmeta = noright.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoRightClick")) {
			norightmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Rightclick §7[§a" + lang.TRANSLATION__word_an + "§7]");
			norightmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			norightmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			norightmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Rightclick §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> norightlore = new ArrayList<String>();
		norightlore.add(" ");
		norightlore.add(lang.DESC);
		norightlore.add(lang.DESC_CHALLENGES1_NORIGHT);
		norightlore.add(" ");
		norightlore.add(lang.EIG);
		norightlore.add(lang.EIG_TYPE_challenge);
		norightlore.add(" ");
		norightlore.add(lang.KLICK_STANDART);
		norightlore.add(" ");
		norightmeta.setLore(norightlore);
		noright.setItemMeta(norightmeta);
		menu1.setItem(22, noright);

		ItemStack noCraft = new ItemStack(Material.CRAFTING_TABLE);
		ItemMeta noCraftmeta = noCraft.getItemMeta();
		// The flag is read the same way as the others; only the name string differs between the on
		// and off branches.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoCrafting")) {
			noCraftmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "§eNo Crafting §7[§a" + lang.TRANSLATION__word_an + "§7]");
			noCraftmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			noCraftmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			noCraftmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Crafting §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> noCraftlore = new ArrayList<String>();
		noCraftlore.add(" ");
		noCraftlore.add(lang.DESC);
		noCraftlore.add(lang.DESC_CHALLENGES1_NOCRAFT);
		noCraftlore.add(" ");
		noCraftlore.add(lang.EIG);
		noCraftlore.add(lang.EIG_TYPE_challenge);
		noCraftlore.add(" ");
		noCraftlore.add(lang.KLICK_STANDART);
		noCraftlore.add(" ");
		noCraftmeta.setLore(noCraftlore);
		noCraft.setItemMeta(noCraftmeta);
		menu1.setItem(14, noCraft);

		ItemStack nochest = new ItemStack(Material.CHEST);
		ItemMeta nochestmeta = nochest.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoChest")) {
			nochestmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Chest §7[§a" + lang.TRANSLATION__word_an + "§7]");
			nochestmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			nochestmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			nochestmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Chest §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> nochestlore = new ArrayList<String>();
		nochestlore.add(" ");
		nochestlore.add(lang.DESC);
		nochestlore.add(lang.DESC_CHALLENGES1_NOCHEST);
		nochestlore.add(" ");
		nochestlore.add(lang.EIG);
		nochestlore.add(lang.EIG_TYPE_challenge);
		nochestlore.add(" ");
		nochestlore.add(lang.KLICK_STANDART);
		nochestlore.add(" ");
		nochestmeta.setLore(nochestlore);
		nochest.setItemMeta(nochestmeta);
		menu1.setItem(23, nochest);

		// The villager spawn egg is just the icon for the trading option; no egg behaviour is
		// involved.
		ItemStack noTrade = new ItemStack(Material.VILLAGER_SPAWN_EGG);
		ItemMeta noTrademeta = noTrade.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoTrading")) {
			noTrademeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Trade §7[§a" + lang.TRANSLATION__word_an + "§7]");
			noTrademeta.addEnchant(Enchantment.DURABILITY, 1, true);
			noTrademeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			noTrademeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Trade §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> noTradelore = new ArrayList<String>();
		noTradelore.add(" ");
		noTradelore.add(lang.DESC);
		noTradelore.add(lang.DESC_CHALLENGES1_NOTRADE);
		noTradelore.add(" ");
		noTradelore.add(lang.EIG);
		noTradelore.add(lang.EIG_TYPE_challenge);
		noTradelore.add(" ");
		noTradelore.add(lang.KLICK_STANDART);
		noTradelore.add(" ");
		noTrademeta.setLore(noTradelore);
		noTrade.setItemMeta(noTrademeta);
		menu1.setItem(15, noTrade);

		ItemStack noArmor = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemMeta noArmormeta = noArmor.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoArmor")) {
			noArmormeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Armor §7[§a" + lang.TRANSLATION__word_an + "§7]");
			noArmormeta.addEnchant(Enchantment.DURABILITY, 1, true);
			noArmormeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			noArmormeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Armor §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> noArmorlore = new ArrayList<String>();
		noArmorlore.add(" ");
		noArmorlore.add(lang.DESC);
		noArmorlore.add(lang.DESC_CHALLENGES1_NOARMOR);
		noArmorlore.add(" ");
		noArmorlore.add(lang.EIG);
		noArmorlore.add(lang.EIG_TYPE_challenge);
		noArmorlore.add(" ");
		noArmorlore.add(lang.KLICK_STANDART);
		noArmorlore.add(" ");
		noArmormeta.setLore(noArmorlore);
		noArmor.setItemMeta(noArmormeta);
		menu1.setItem(24, noArmor);

		ItemStack nowater = new ItemStack(Material.WATER_BUCKET);
		ItemMeta nowatermeta = nowater.getItemMeta();
		// The water option uses a two-line description, read as two separate lang entries that
		// appear as consecutive lore lines.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoWater")) {
			nowatermeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Water §7[§a" + lang.TRANSLATION__word_an + "§7]");
			nowatermeta.addEnchant(Enchantment.DURABILITY, 1, true);
			nowatermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			nowatermeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Water §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> nowaterlore = new ArrayList<String>();
		nowaterlore.add(" ");
		nowaterlore.add(lang.DESC);
		nowaterlore.add(lang.DESC_CHALLENGES1_NOWATER);
		nowaterlore.add(lang.DESC_CHALLENGES1_NOWATER2);
		nowaterlore.add(" ");
		nowaterlore.add(lang.EIG);
		nowaterlore.add(lang.EIG_TYPE_challenge);
		nowaterlore.add(" ");
		nowaterlore.add(lang.KLICK_STANDART);
		nowaterlore.add(" ");
		nowatermeta.setLore(nowaterlore);
		nowater.setItemMeta(nowatermeta);
		menu1.setItem(16, nowater);

		ItemStack speed = new ItemStack(Material.SUGAR);
		ItemMeta speedmeta = speed.getItemMeta();
		// Speed is the last challenge and takes slot 25, the final inner cell of row 2; after it
		// every middle cell from 10–16 and 19–25 is used.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
			speedmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Speed §7[§a" + lang.TRANSLATION__word_an + "§7]");
			speedmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			speedmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			speedmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Speed §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> speedlore = new ArrayList<String>();
		speedlore.add(" ");
		speedlore.add(lang.DESC);
		speedlore.add(lang.DESC_CHALLENGES1_SPEED);
		speedlore.add(lang.DESC_CHALLENGES1_SPEED2);
		speedlore.add(" ");
		speedlore.add(lang.EIG);
		speedlore.add(lang.EIG_TYPE_challenge);
		speedlore.add(" ");
		speedlore.add(lang.KLICK_STANDART);
		speedlore.add(" ");
		speedmeta.setLore(speedlore);
		speed.setItemMeta(speedmeta);
		menu1.setItem(25, speed);





		// The forward head comes from the Head helper as an ItemStack. Its amount is set to 2
		// before the meta is read, so the head shows as a stack of two.
		ItemStack nextpage = Head.getUHead("forward");
		nextpage.setAmount(2);
		ItemMeta nextpagemeta = nextpage.getItemMeta();
		nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
		ArrayList<String> nextpagelore = new ArrayList<String>();
		nextpagelore.add(" ");
		nextpagelore.add(lang.PAGES_NEXT_DESC);
		nextpagelore.add(" ");
		nextpagemeta.setLore(nextpagelore);
		nextpage.setItemMeta(nextpagemeta);
		// Slot 35 is the bottom-right corner, the only frame slot that is not a placeholder.
		menu1.setItem(35, nextpage);

		ItemStack vorpage = Head.getUHead("backward");
		ItemMeta vorpagemeta = vorpage.getItemMeta();
		vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
		ArrayList<String> vorpagelore = new ArrayList<String>();
		vorpagelore.add(" ");
		vorpagelore.add(lang.PAGES_BACK_DESC);
		vorpagelore.add(" ");
		vorpagemeta.setLore(vorpagelore);
		vorpage.setItemMeta(vorpagemeta);

		ItemStack action = new ItemStack(lang.actions);
		ItemMeta actionmeta = action.getItemMeta();
		actionmeta.setDisplayName(" ");
		action.setItemMeta(actionmeta);

		// The name is a single space so the tooltip shows no visible title. The lore line
		// PAGES_MENU_DESC is the only text on it.
		ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		ArrayList<String> phlore = new ArrayList<String>();
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);
		// These calls cover the whole top row (0–8), both side columns of the middle rows (9, 17,
		// 18, 26) and the bottom row except the corner (27–34). Together with the fourteen
		// challenge items and slot 35, every one of the 36 slots is occupied.
		menu1.setItem(27, platzhalter);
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
		menu1.setItem(17, platzhalter);
		menu1.setItem(18, platzhalter);
		menu1.setItem(26, platzhalter);
		menu1.setItem(28, platzhalter);
		menu1.setItem(29, platzhalter);
		menu1.setItem(30, platzhalter);
		menu1.setItem(31, platzhalter);
		menu1.setItem(32, platzhalter);
		menu1.setItem(33, platzhalter);
		menu1.setItem(34, platzhalter);



		// Opening a new inventory replaces whatever view the player currently has open. The menu
		// is shown only after every slot has been filled, so the player never sees it half built.
		p.openInventory(menu1);
	}

}
