/*
 * Builds and shows a fixed four-row chest menu of twelve challenge toggles, drawing each one's
 * state from the plugin config at the moment of opening. For every challenge, the static open
 * method reads an on/off boolean, picks a green or red status suffix, adds a hidden enchant glow
 * when on, and assembles the tooltip from lang strings plus any configured numbers. The edge slots
 * get a shared placeholder item, slots 23 and 24 a blank action filler, and slot 27 a backward
 * head. Nothing is cached: each call rebuilds the whole inventory, so config changes only show
 * once the menu is opened again.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.heads.Head;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Has no fields, so calls for different players share no state beyond the config and lang values
 * they read.
 */
public class Herausforderungen5 {
	
	/**
	 * Builds a new inventory on every call and opens it for the given player; like all Bukkit
	 * inventory work, it belongs on the server main thread.
	 */
	public static void open(Player player) {
		// Four rows of nine give 36 slots, and an index is row * 9 + column: 0 is top-left, 13 is
		// row 1 column 4, and 27 is the bottom-left corner. The null holder means the inventory
		// belongs to no block or entity.
		final Inventory menu1 = Bukkit.createInventory(null, 4 * 9, lang.GUI_NAME_HERAUSFORDERUNGEN5);

		final ItemStack corona = new ItemStack(Material.LEATHER_HELMET);
		// The cast holds because a leather helmet's meta is always LeatherArmorMeta, which gives
		// access to the dye colour set on the next line.
		final LeatherArmorMeta coronameta = (LeatherArmorMeta) corona.getItemMeta();
		coronameta.setColor(Color.WHITE);
		// Bukkit's getBoolean returns false for a missing key, so a challenge absent from the
		// config is shown as off.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Corona")) {
			// The display name is the menu colour plus the label, then a grey bracket holding the
			// green "on" word or, in the else branch, the red "off" word.
			coronameta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Corona Challenge"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			// Durability level 1 with the restriction-ignoring flag, paired with HIDE_ENCHANTS,
			// makes the item glow without listing any enchantment. Every toggle below repeats this
			// so an active challenge stands out visually.
			coronameta.addEnchant(Enchantment.DURABILITY, 1, true);
			coronameta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			coronameta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Corona Challenge"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		// Each list entry becomes one tooltip line in order, and the " " entries act as blank
		// spacers between the description, type and click-hint sections.
		final ArrayList<String> coronalore = new ArrayList<>();
		coronalore.add(" ");
		coronalore.add(lang.DESC);
		coronalore.add(lang.DESC_CHALLENGES5_CORONA);
		coronalore.add(" ");
		coronalore.add(lang.DESC_CHALLENGES5_CORONA_TIPP);
		coronalore.add(" ");
		coronalore.add(lang.EIG);
		coronalore.add(lang.EIG_TYPE_challenge);
		coronalore.add(" ");
		coronalore.add(lang.KLICK_STANDART);
		coronalore.add(" ");
		coronameta.setLore(coronalore);
		// getItemMeta hands out a copy, so none of the edits above reach the item until
		// setItemMeta writes that copy back.
		corona.setItemMeta(coronameta);
		// Slot 21 is row 2, column 3, inside the content area the placeholders frame.
		menu1.setItem(21, corona);

		final ItemStack maxhealth = new ItemStack(Material.APPLE);
		final ItemMeta maxhealthmeta = maxhealth.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts")) {
			maxhealthmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Max Hearts"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			maxhealthmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			maxhealthmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			maxhealthmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Max Hearts"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> maxhealthlore = new ArrayList<>();
		maxhealthlore.add(" ");
		maxhealthlore.add(lang.DESC);
		maxhealthlore.add(lang.DESC_CHALLENGES5_MAXHEALTH);
		maxhealthlore.add(lang.DESC_CHALLENGES5_MAXHEALTH2);
		maxhealthlore.add(" ");
		maxhealthlore.add(lang.EIG);
		maxhealthlore.add(lang.EIG_TYPE_challenge);
		maxhealthlore.add(" ");
		maxhealthlore.add(lang.KLICK_STANDART);
		maxhealthlore.add(" ");
		maxhealthmeta.setLore(maxhealthlore);
		maxhealth.setItemMeta(maxhealthmeta);
		// Slot 19 is the first content cell of row 2, directly under the equal-HP potion in slot
		// 10.
		menu1.setItem(19, maxhealth);

		final ItemStack invshuffle = new ItemStack(Material.CHEST);
		final ItemMeta invshufflemeta = invshuffle.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvShuffle")) {
			invshufflemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Inventory Shuffle"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			invshufflemeta.addEnchant(Enchantment.DURABILITY, 1, true);
			invshufflemeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			invshufflemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Inventory Shuffle"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> invshufflelore = new ArrayList<>();
		invshufflelore.add(" ");
		invshufflelore.add(lang.DESC);
		invshufflelore.add(lang.DESC_CHALLENGES5_INVSHUFFLE);
		invshufflelore.add(" ");
		invshufflelore.add(lang.EIG);
		invshufflelore.add(lang.EIG_TYPE_challenge);
		invshufflelore.add(" ");
		invshufflelore.add(lang.KLICK_STANDART);
		invshufflelore.add(" ");
		invshufflemeta.setLore(invshufflelore);
		invshuffle.setItemMeta(invshufflemeta);
		menu1.setItem(11, invshuffle);

		final ItemStack invdrop = new ItemStack(Material.WOODEN_PICKAXE);
		final ItemMeta invdropmeta = invdrop.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvDrop")) {
			invdropmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Inventory Drop"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			invdropmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			invdropmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			invdropmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Inventory Drop"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> invdroplore = new ArrayList<>();
		invdroplore.add(" ");
		invdroplore.add(lang.DESC);
		invdroplore.add(lang.DESC_CHALLENGES5_INVDROP);
		invdroplore.add(" ");
		invdroplore.add(lang.EIG);
		invdroplore.add(lang.EIG_TYPE_challenge);
		invdroplore.add(" ");
		invdroplore.add(lang.KLICK_STANDART);
		invdroplore.add(" ");
		invdropmeta.setLore(invdroplore);
		invdrop.setItemMeta(invdropmeta);
		menu1.setItem(20, invdrop);

		final ItemStack randominv = new ItemStack(Material.FIRE_CHARGE);
		final ItemMeta randominvmeta = randominv.getItemMeta();
		// The flag sits under a nested Enabled key, because this challenge's config section also
		// holds the minute bounds read further down.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomInv.Enabled")) {
			randominvmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Random Inventory"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			randominvmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			randominvmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			randominvmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Random Inventory"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> randominvlore = new ArrayList<>();
		randominvlore.add(" ");
		randominvlore.add(lang.DESC);
		randominvlore.add(lang.DESC_CHALLENGES5_RANDOMINV);
		randominvlore.add(" ");
		randominvlore.add(lang.EIG);
		randominvlore.add(lang.EIG_TYPE_challenge);
		randominvlore.add(" ");
		// Each timing line is grey label, colon, then the aqua value read with getInt, which
		// yields 0 for a missing key. A MinMinutes of 5, for example, renders as " §7<label>:
		// §b5".
		randominvlore.add(" §7"+lang.TRANSLATION__word_frtime+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RandomInv.MinMinutes"));
		randominvlore.add(" §7"+lang.TRANSLATION__word_sptime+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RandomInv.MaxMinutes"));
		randominvlore.add(" ");
		// Challenges with adjustable settings show separate left-click and right-click hints
		// instead of the single standard click line.
		randominvlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		randominvlore.add(lang.KLICK_RIGHT_SETTINGS);
		randominvlore.add(" ");
		randominvmeta.setLore(randominvlore);
		randominv.setItemMeta(randominvmeta);
		menu1.setItem(12, randominv);
	
		final ItemStack equalHP = new ItemStack(Material.POTION);
		final ItemMeta equalHPmeta = equalHP.getItemMeta();
		// Unlike HIDE_ENCHANTS, this flag is added whether or not the challenge is on, so the
		// potion's attribute lines are always hidden.
		equalHPmeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")) {
			equalHPmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Equal HP"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			equalHPmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			equalHPmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			equalHPmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Equal HP"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> equalHPlore = new ArrayList<>();
		equalHPlore.add(" ");
		equalHPlore.add(lang.DESC);
		equalHPlore.add(lang.DESC_CHALLENGES5_EQUALHP);
		equalHPlore.add(lang.DESC_CHALLENGES5_EQUALHP2);
		equalHPlore.add(" ");
		equalHPlore.add(lang.EIG);
		equalHPlore.add(lang.EIG_TYPE_challenge);
		equalHPlore.add(" ");
		equalHPlore.add(lang.KLICK_STANDART);
		equalHPlore.add(" ");
		equalHPmeta.setLore(equalHPlore);
		equalHP.setItemMeta(equalHPmeta);
		menu1.setItem(10, equalHP);
		
		final ItemStack ampel = new ItemStack(Material.GREEN_WOOL);
		final ItemMeta ampelmeta = ampel.getItemMeta();
		// This name comes from a lang word rather than a fixed English label, so it follows the
		// configured language.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {
			ampelmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +lang.TRANSLATION__word_ampel+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			ampelmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			ampelmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			ampelmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +lang.TRANSLATION__word_ampel+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> ampellore = new ArrayList<>();
		ampellore.add(" ");
		ampellore.add(lang.DESC);
		ampellore.add(lang.DESC_CHALLENGES5_AMPEL);
		ampellore.add(" ");
		ampellore.add(lang.EIG);
		ampellore.add(lang.EIG_TYPE_challenge);
		ampellore.add(" ");
		// Six lines for three min/max pairs under RedLight: the general interval, then the Warn
		// pair, then the Red pair, each formatted like the random-inventory timing lines.
		ampellore.add(" §7"+lang.TRANSLATION__word_frtime+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutes"));
		ampellore.add(" §7"+lang.TRANSLATION__word_sptime+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutes"));
		ampellore.add(" §7"+lang.TRANSLATION__word_frtimeWarn_AMPEL+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutesWarn"));
		ampellore.add(" §7"+lang.TRANSLATION__word_sptimeWarn_AMPEL+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutesWarn"));
		ampellore.add(" §7"+lang.TRANSLATION__word_frtimeRed_AMPEL+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutesRed"));
		ampellore.add(" §7"+lang.TRANSLATION__word_sptimeRed_AMPEL+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutesRed"));
		ampellore.add(" ");
		ampellore.add(lang.KLICK_LEFT_CHAGESTATUS);
		ampellore.add(lang.KLICK_RIGHT_SETTINGS);
		ampellore.add(" ");
		ampelmeta.setLore(ampellore);
		ampel.setItemMeta(ampelmeta);
		menu1.setItem(13, ampel);
	
		final ItemStack careful = new ItemStack(Material.HOPPER);
		final ItemMeta carefulmeta = careful.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CarefulItems")) {
			carefulmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +"Careful Items"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			carefulmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			carefulmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			carefulmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +"Careful Items"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> carefullore = new ArrayList<>();
		carefullore.add(" ");
		carefullore.add(lang.DESC);
		carefullore.add(lang.DESC_CHALLENGES5_CAREFULITEMS);
		carefullore.add(lang.DESC_CHALLENGES5_CAREFULITEMS2);
		carefullore.add(" ");
		carefullore.add(lang.EIG);
		carefullore.add(lang.EIG_TYPE_challenge);
		carefullore.add(" ");
		carefullore.add(" ");
		carefullore.add(lang.KLICK_STANDART);
		carefullore.add(" ");
		carefulmeta.setLore(carefullore);
		careful.setItemMeta(carefulmeta);
		menu1.setItem(22, careful);
	
		final ItemStack itembreak = new ItemStack(Material.BARRIER);
		final ItemMeta itembreakmeta = itembreak.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemBreak.Enabled")) {
			itembreakmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +"Item Break"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			itembreakmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			itembreakmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			itembreakmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +"Item Break"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> itembreaklore = new ArrayList<>();
		itembreaklore.add(" ");
		itembreaklore.add(lang.DESC);
		itembreaklore.add(lang.DESC_CHALLENGES5_ITEMBREAK);
		itembreaklore.add(" ");
		itembreaklore.add(lang.EIG);
		itembreaklore.add(lang.EIG_TYPE_challenge);
		itembreaklore.add(" ");
		// The lang template must contain the literal %percent% token for the number to appear.
		// With a Percent of 25, that token is replaced by "25", and the integer is turned into a
		// string by appending an empty string.
		itembreaklore.add(lang.DESC_CHALLENGES5_ITEMBREAK_PERCENT.replace("%percent%", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemBreak.Percent")+""));
		itembreaklore.add(" ");
		itembreaklore.add(lang.KLICK_LEFT_CHAGESTATUS);
		itembreaklore.add(lang.KLICK_RIGHT_SETTINGS);
		itembreaklore.add(" ");
		itembreakmeta.setLore(itembreaklore);
		itembreak.setItemMeta(itembreakmeta);
		menu1.setItem(14, itembreak);

		final ItemStack chunkbreak = new ItemStack(Material.DIAMOND_PICKAXE);
		final ItemMeta chunkbreakmeta = chunkbreak.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkBreak.Enabled")) {
			chunkbreakmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +"Broken Chunks"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			chunkbreakmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			chunkbreakmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			chunkbreakmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES +"Broken Chunks"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> chunkbreaklore = new ArrayList<>();
		chunkbreaklore.add(" ");
		chunkbreaklore.add(lang.DESC);
		chunkbreaklore.add(lang.DESC_CHALLENGES5_BROKENCHUNKS);
		chunkbreaklore.add(" ");
		chunkbreaklore.add(lang.EIG);
		chunkbreaklore.add(lang.EIG_TYPE_challenge);
		chunkbreaklore.add(" ");
		// Same substitution as the item-break line, reading the ChunkBreak.Percent key into the
		// broken-chunks template.
		chunkbreaklore.add(lang.DESC_CHALLENGES5_BROKENCHUNKS_PERCENT.replace("%percent%", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent")+""));
		chunkbreaklore.add(" ");
		chunkbreaklore.add(lang.KLICK_LEFT_CHAGESTATUS);
		chunkbreaklore.add(lang.KLICK_RIGHT_SETTINGS);
		chunkbreaklore.add(" ");
		chunkbreakmeta.setLore(chunkbreaklore);
		chunkbreak.setItemMeta(chunkbreakmeta);
		menu1.setItem(15, chunkbreak);

		final ItemStack jar = new ItemStack(Material.GREEN_TERRACOTTA);
		final ItemMeta jarmeta = jar.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun.Enabled")) {
			// The name uses a fixed §e yellow prefix rather than lang.COLOR_MENU_CHALLENGES, so
			// changing the menu colour in lang does not affect this entry or the entity-kills
			// entry below.
			jarmeta.setDisplayName("§eJump And Run"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			jarmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			jarmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			jarmeta.setDisplayName("§eJump And Run"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> jarlore = new ArrayList<>();
		jarlore.add(" ");
		jarlore.add(lang.DESC);
		jarlore.add(lang.DESC_CHALLENGES5_JUMPANDRUN);
		jarlore.add(lang.DESC_CHALLENGES5_JUMPANDRUN_WARN);
		jarlore.add(" ");
		jarlore.add(lang.EIG);
		jarlore.add(lang.EIG_TYPE_challenge);
		jarlore.add(" ");
		// Same minute-bound pair as the random inventory, read from the JumpAndRun section.
		jarlore.add(" §7"+lang.TRANSLATION__word_frtime+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.JumpAndRun.MinMinutes"));
		jarlore.add(" §7"+lang.TRANSLATION__word_sptime+": §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.JumpAndRun.MaxMinutes"));
		jarlore.add(" ");
		jarlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		jarlore.add(lang.KLICK_RIGHT_SETTINGS);
		jarlore.add(" ");
		jarmeta.setLore(jarlore);
		jar.setItemMeta(jarmeta);
		menu1.setItem(16, jar);

		final ItemStack maxekills = new ItemStack(Material.SKELETON_SKULL);
		final ItemMeta maxekillsmeta = maxekills.getItemMeta();
		// Bukkit config keys are case-sensitive, so this section mixes "Enabled" here with the
		// lowercase "maxkills" key read for the kill count below.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled")) {
			maxekillsmeta.setDisplayName("§eMax Entity Kills"+" §7["+"§a"+lang.TRANSLATION__word_an+"§7]");
			maxekillsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			maxekillsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			maxekillsmeta.setDisplayName("§eMax Entity Kills"+" §7["+"§c"+lang.TRANSLATION__word_aus+"§7]");
		}
		final ArrayList<String> maxekillslore = new ArrayList<>();
		maxekillslore.add(" ");
		maxekillslore.add(lang.DESC);
		maxekillslore.add(lang.DESC_CHALLENGES5_MAXENTITYKILLS);
		maxekillslore.add(lang.DESC_CHALLENGES5_MAXENTITYKILLS_WARN);
		maxekillslore.add(" ");
		maxekillslore.add(lang.EIG);
		maxekillslore.add(lang.EIG_TYPE_challenge);
		maxekillslore.add(" ");
		// Shows the configured kill limit as a plain number after a fixed "Kills:" label; a
		// missing key displays 0.
		maxekillslore.add(" §7Kills: §b"+Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxEntityKills.maxkills"));
		maxekillslore.add(" ");
		maxekillslore.add(lang.KLICK_LEFT_CHAGESTATUS);
		maxekillslore.add(lang.KLICK_RIGHT_SETTINGS);
		maxekillslore.add(" ");
		maxekillsmeta.setLore(maxekillslore);
		maxekills.setItemMeta(maxekillsmeta);
		menu1.setItem(25, maxekills);
		
		final ItemStack nextpage = Head.getUHead("forward");
		nextpage.setAmount(2);
		final ItemMeta nextpagemeta = nextpage.getItemMeta();
		nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
		final ArrayList<String> nextpagelore = new ArrayList<>();
		nextpagelore.add(" ");
		nextpagelore.add(lang.PAGES_NEXT_DESC);
		nextpagelore.add(" ");
		nextpagemeta.setLore(nextpagelore);
		nextpage.setItemMeta(nextpagemeta);

		// The stack size of 4 shows as a count on the head's icon. After its name and lore are
		// set, this head is placed in slot 27, the bottom-left corner.
		final ItemStack vorpage = Head.getUHead("backward");
		vorpage.setAmount(4);
		final ItemMeta vorpagemeta = vorpage.getItemMeta();
		vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
		final ArrayList<String> vorpagelore = new ArrayList<>();
		vorpagelore.add(" ");
		vorpagelore.add(lang.PAGES_BACK_DESC);
		vorpagelore.add(" ");
		vorpagemeta.setLore(vorpagelore);
		vorpage.setItemMeta(vorpagemeta);
		
		/*
		 * Auswahl Menü
		 */
		menu1.setItem(27, vorpage);
		
		// A filler whose material comes from lang; the single-space name gives an empty tooltip
		// title. The same ItemStack object is passed to both slots 23 and 24.
		final ItemStack action = new ItemStack(lang.actions);
		final ItemMeta actionmeta = action.getItemMeta();
		actionmeta.setDisplayName(" ");
		action.setItemMeta(actionmeta);
		menu1.setItem(23, action);
		menu1.setItem(24, action);

		// The placeholder frames the menu: all of row 0 (slots 0–8), the side edges 9, 17, 18 and
		// 26, and the bottom row from 28 to 35. That leaves slots 10–16 and 19–25 for the
		// challenge items and fillers.
		final ItemStack platzhalter = new ItemStack(lang.placeholder);
		final ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		final ArrayList<String> phlore = new ArrayList<>();
		// The only lore line is the shared menu description, so hovering any frame slot shows the
		// same hint.
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);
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

		// Continues the bottom row up to slot 35, the last index of the 36-slot inventory; the
		// backward head already holds slot 27.
		menu1.setItem(29, platzhalter);
		menu1.setItem(30, platzhalter);
		menu1.setItem(31, platzhalter);
		menu1.setItem(32, platzhalter);
		menu1.setItem(33, platzhalter);
		menu1.setItem(34, platzhalter);
		menu1.setItem(35, platzhalter);
		
		// Opening only after every slot is filled means the player sees the finished menu at once,
		// with states as they stood in the config at this call.
		player.openInventory(menu1);
	}

}
