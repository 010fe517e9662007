/*
 * Builds a four-row chest menu of eight challenge toggles, with their current settings read from
 * the plugin config, and opens it for one player. Every challenge item goes through the same
 * steps. A config value decides between a green "on" name with an enchantment glow and a red "off"
 * name. Lore is then added in blank-line-separated sections: description, type, optional setting
 * value and click hints. Finally the item is placed in a fixed slot. Navigation heads, a row of
 * action fillers and border placeholders fill the remaining slots. Config is reread on every call,
 * so reopening the menu shows changed values.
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
 * Holds no fields; the only member is a static builder, so nothing is shared between players or
 * calls.
 */
public class Herausforderungen4 {

	/**
	 * Creates a new inventory on every call rather than reusing one, so each opening reflects the
	 * config at that moment; the caller only needs to supply the player who should see it.
	 */
	public static void openGUI(Player p) {
		// The holder is null, so the inventory has no owning block or entity. Its 36 slots form
		// four rows of nine: 0–8, 9–17, 18–26 and 27–35.
		Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_HERAUSFORDERUNGEN4);
		
		ItemStack nsi = new ItemStack(Material.STICK);
		ItemMeta nsimeta = nsi.getItemMeta();
		// When the flag is true, an Unbreaking enchantment is added and then hidden with
		// HIDE_ENCHANTS. The item glints without showing an enchantment line. The third argument,
		// true, lets the level ignore normal enchantment restrictions.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameItems")) {
			nsimeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No same Items §7[§a" + lang.TRANSLATION__word_an + "§7]");
			nsimeta.addEnchant(Enchantment.DURABILITY, 1, true);
			nsimeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			nsimeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No same Items §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		// Single-space strings act as empty spacer lines in the tooltip. They separate the
		// description, the type label and the click hint.
		ArrayList<String> nsilore = new ArrayList<String>();
		nsilore.add(" ");
		nsilore.add(lang.DESC);
		nsilore.add(lang.DESC_CHALLENGES4_NOSAMEITEMS);
		nsilore.add(" ");
		nsilore.add(lang.EIG);
		nsilore.add(lang.EIG_TYPE_challenge);
		nsilore.add(" ");
		nsilore.add(lang.KLICK_STANDART);
		nsilore.add(" ");
		nsimeta.setLore(nsilore);
		nsi.setItemMeta(nsimeta);
		// Slot 10 is the second column of the second row. The first challenge column pairs slot 10
		// with slot 19 directly below it, the second pairs 11 with 20.
		menu1.setItem(10, nsi);
		
		ItemStack nsb = new ItemStack(Material.OAK_PLANKS);
		ItemMeta nsbmeta = nsb.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameBlock")) {
			nsbmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Not same Block §7[§a" + lang.TRANSLATION__word_an + "§7]");
			nsbmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			nsbmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			nsbmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Not same Block §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> nsblore = new ArrayList<String>();
		nsblore.add(" ");
		nsblore.add(lang.DESC);
		nsblore.add(lang.DESC_CHALLENGES4_NOSAMEBLOCK);
		nsblore.add(" ");
		nsblore.add(lang.EIG);
		nsblore.add(lang.EIG_TYPE_challenge);
		nsblore.add(" ");
		nsblore.add(lang.KLICK_STANDART);
		nsblore.add(" ");
		nsbmeta.setLore(nsblore);
		nsb.setItemMeta(nsbmeta);
		menu1.setItem(19, nsb);
		
		ItemStack maxblocks = new ItemStack(Material.STONE);
		ItemMeta maxblocksmeta = maxblocks.getItemMeta();
		// MaxBlocks keeps its on/off flag and its limit under separate keys. The limit line below
		// is shown whether or not the challenge is enabled.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled")) {
			maxblocksmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Max Blocks §7[§a" + lang.TRANSLATION__word_an + "§7]");
			maxblocksmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			maxblocksmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			maxblocksmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Max Blocks §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> maxblockslore = new ArrayList<String>();
		maxblockslore.add(" ");
		maxblockslore.add(lang.DESC);
		maxblockslore.add(lang.DESC_CHALLENGES4_MAXBLOCKS);
		maxblockslore.add(" ");
		maxblockslore.add(lang.EIG);
		maxblockslore.add(lang.EIG_TYPE_challenge);
		maxblockslore.add(" ");
		// getInt yields 0 when the key is absent, so a missing setting reads as "0 Blocks" instead
		// of failing.
		maxblockslore.add(" §7Max blocks: §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks") + " Blocks");
		maxblockslore.add(" ");
		// Items with an adjustable value use two hints, left click to toggle and right click for
		// settings, instead of the single standard hint.
		maxblockslore.add(lang.KLICK_LEFT_CHAGESTATUS);
		maxblockslore.add(lang.KLICK_RIGHT_SETTINGS);
		maxblockslore.add(" ");
		maxblocksmeta.setLore(maxblockslore);
		maxblocks.setItemMeta(maxblocksmeta);
		menu1.setItem(11, maxblocks);
		
		ItemStack maxitems = new ItemStack(Material.WOODEN_PICKAXE);
		ItemMeta maxitemsmeta = maxitems.getItemMeta();
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled")) {
			maxitemsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Max Items §7[§a" + lang.TRANSLATION__word_an + "§7]");
			maxitemsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			maxitemsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			maxitemsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Max Items §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> maxitemslore = new ArrayList<String>();
		maxitemslore.add(" ");
		maxitemslore.add(lang.DESC);
		maxitemslore.add(lang.DESC_CHALLENGES4_MAXITEMS);
		maxitemslore.add(" ");
		maxitemslore.add(lang.EIG);
		maxitemslore.add(lang.EIG_TYPE_challenge);
		maxitemslore.add(" ");
		maxitemslore.add(" §7Max. Items: §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + " Items");
		maxitemslore.add(" ");
		maxitemslore.add(lang.KLICK_LEFT_CHAGESTATUS);
		maxitemslore.add(lang.KLICK_RIGHT_SETTINGS);
		maxitemslore.add(" ");
		maxitemsmeta.setLore(maxitemslore);
		maxitems.setItemMeta(maxitemsmeta);
		menu1.setItem(20, maxitems);
		
		ItemStack timeinbioms = new ItemStack(Material.GRASS_BLOCK);
		ItemMeta timeinbiomsmeta = timeinbioms.getItemMeta();
		// TimeInBioms has no separate flag: one integer is both the switch and the limit. Any
		// value above 0 counts as on, so 5 shows green with "5" minutes. A value of 0 or a
		// negative number shows red.
		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") > 0) {
			timeinbiomsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Time In Biome §7[§a" + lang.TRANSLATION__word_an + "§7]");
			timeinbiomsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			timeinbiomsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			timeinbiomsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Time In Biome §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> timeinbiomslore = new ArrayList<String>();
		timeinbiomslore.add(" ");
		timeinbiomslore.add(lang.DESC);
		timeinbiomslore.add(lang.DESC_CHALLENGES4_TIMEINBIOME);
		timeinbiomslore.add(" ");
		timeinbiomslore.add(lang.DESC_CHALLENGES4_TIMEINBIOME_WARN);
		timeinbiomslore.add(" ");
		timeinbiomslore.add(lang.EIG);
		timeinbiomslore.add(lang.EIG_TYPE_challenge);
		timeinbiomslore.add(" ");
		timeinbiomslore.add(" §7Max. " + lang.TRANSLATION_word_time + ": §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") + " " + lang.TRANSLATION__word_minutes);
		timeinbiomslore.add(" ");
		// The three hints describe adding one, removing one and switching off, matching the
		// single-integer design where switching off means reaching 0.
		timeinbiomslore.add(lang.KLICK_TIMEINBIOME_LEFT_ADD1);
		timeinbiomslore.add(lang.KLICK_TIMEINBIOME_RIGHT_REM1);
		timeinbiomslore.add(lang.KLICK_TIMEINBIOME_OFF);
		timeinbiomslore.add(" ");
		timeinbiomsmeta.setLore(timeinbiomslore);
		timeinbioms.setItemMeta(timeinbiomsmeta);
		menu1.setItem(12, timeinbioms);
		
		ItemStack wolfi = new ItemStack(Material.BONE);
		ItemMeta wolfimeta = wolfi.getItemMeta();
		// Wolfi uses only a boolean, so, like the first two items, it shows the single standard
		// click hint.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Wolfi")) {
			wolfimeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Wolfi §7[§a" + lang.TRANSLATION__word_an + "§7]");
			wolfimeta.addEnchant(Enchantment.DURABILITY, 1, true);
			wolfimeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			wolfimeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Wolfi §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> wolfilore = new ArrayList<String>();
		wolfilore.add(" ");
		wolfilore.add(lang.DESC);
		wolfilore.add(lang.DESC_CHALLENGES4_WOLFI);
		wolfilore.add(" ");
		wolfilore.add(lang.EIG);
		wolfilore.add(lang.EIG_TYPE_challenge);
		wolfilore.add(" ");
		wolfilore.add(lang.KLICK_STANDART);
		wolfilore.add(" ");
		wolfimeta.setLore(wolfilore);
		wolfi.setItemMeta(wolfimeta);
		menu1.setItem(13, wolfi);
		
		ItemStack Chunkdes = new ItemStack(Material.IRON_PICKAXE);
		ItemMeta Chunkdesmeta = Chunkdes.getItemMeta();
		// Chunk Destruction follows the MaxBlocks pattern: a separate Enabled flag plus a Seconds
		// value that appears in the lore in either state.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkDestruction.Enabled")) {
			Chunkdesmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Chunk Destruction §7[§a" + lang.TRANSLATION__word_an + "§7]");
			Chunkdesmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			Chunkdesmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}else {
			Chunkdesmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Chunk Destruction §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> Chunkdeslore = new ArrayList<String>();
		Chunkdeslore.add(" ");
		Chunkdeslore.add(lang.DESC);
		Chunkdeslore.add(lang.DESC_CHALLENGES4_CHUNK);
		Chunkdeslore.add(" ");
		Chunkdeslore.add(lang.EIG);
		Chunkdeslore.add(lang.EIG_TYPE_challenge);
		Chunkdeslore.add(" ");
		Chunkdeslore.add(" §7" + lang.TRANSLATION__word_time + ": §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkDestruction.Seconds") + " " + lang.TRANSLATION__word_seconds);
		Chunkdeslore.add(" ");
		Chunkdeslore.add(lang.KLICK_LEFT_CHAGESTATUS);
		Chunkdeslore.add(lang.KLICK_RIGHT_SETTINGS);
		Chunkdeslore.add(" ");
		Chunkdesmeta.setLore(Chunkdeslore);
		Chunkdes.setItemMeta(Chunkdesmeta);
		menu1.setItem(14, Chunkdes);
		
		ItemStack slotsmissing = new ItemStack(Material.CHEST);
		ItemMeta slotsmissingmeta = slotsmissing.getItemMeta();
		// As with TimeInBioms, a count above 0 means on. The count also becomes the stack size, so
		// 3 blocked slots show a chest labelled 3. When it is 0 or below, the stack keeps its
		// default amount of 1.
		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") > 0) {
			slotsmissingmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Slots blocked §7[§a" + lang.TRANSLATION__word_an + "§7]");
			slotsmissingmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			slotsmissingmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			slotsmissing.setAmount(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing"));
		}else {
			slotsmissingmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Slots blocked §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> slotsmissinglore = new ArrayList<String>();
		slotsmissinglore.add(" ");
		slotsmissinglore.add(lang.DESC);
		slotsmissinglore.add(lang.DESC_CHALLENGES4_SLOTSBLOCKED);
		slotsmissinglore.add(" ");
		slotsmissinglore.add(lang.DESC_CHALLENGES4_SLOTSBLOCKED_WARN);
		slotsmissinglore.add(" ");
		slotsmissinglore.add(lang.EIG);
		slotsmissinglore.add(lang.EIG_TYPE_challenge);
		slotsmissinglore.add(" ");
		// The count is printed again in the lore because the stack number alone is not shown when
		// the challenge is off.
		slotsmissinglore.add("§8» §7" + lang.TRANSLATION__gesperrte_slots + ": §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") + " Slots");
		slotsmissinglore.add(" ");
		slotsmissinglore.add(lang.KLICK_SLOTSBLOCKED_LEFT_ADD1);
		slotsmissinglore.add(lang.KLICK_SLOTSBLOCKED_RIGHT_REM1);
		slotsmissinglore.add(lang.KLICK_SLOTSBLOCKED_OFF);
		slotsmissinglore.add(" ");
		slotsmissingmeta.setLore(slotsmissinglore);
		slotsmissing.setItemMeta(slotsmissingmeta);
		menu1.setItem(15, slotsmissing);

		ItemStack dmgonwalk = new ItemStack(Material.LEATHER_BOOTS);
		ItemMeta dmgonwalkmeta = dmgonwalk.getItemMeta();
		// The integer is the damage in HP and the on/off switch at the same time. With a value of
		// 2, for example, the boots glow, show a stack count of 2 and the lore reads "2 HP".
		if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") > 0) {
			dmgonwalkmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Damage On Walk §7[§a" + lang.TRANSLATION__word_an + "§7]");
			dmgonwalkmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			dmgonwalkmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			dmgonwalk.setAmount(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk"));
		}else {
			dmgonwalkmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Damage On Walk §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		}
		ArrayList<String> dmgonwalklore = new ArrayList<String>();
		dmgonwalklore.add(" ");
		dmgonwalklore.add(lang.DESC);
		dmgonwalklore.add(lang.DESC_CHALLENGES4_DAMAGEONWALK);
		dmgonwalklore.add(" ");
		dmgonwalklore.add(lang.EIG);
		dmgonwalklore.add(lang.EIG_TYPE_challenge);
		dmgonwalklore.add(" ");
		dmgonwalklore.add(" §7Damage: §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") + " HP");
		dmgonwalklore.add(" ");
		// The hint texts come from constants that are also named for another damage setting; only
		// the strings they hold appear here.
		dmgonwalklore.add(lang.KLICK_ACHIEVEDMG_LEFT_DAMAGE_ADD1);
		dmgonwalklore.add(lang.KLICK_ACHIEVEDMG_RIGHT_DAMAGE_REM1);
		dmgonwalklore.add(lang.KLICK_ACHIEVEDMG_OFF);
		dmgonwalklore.add(" ");
		dmgonwalkmeta.setLore(dmgonwalklore);
		dmgonwalk.setItemMeta(dmgonwalkmeta);
		menu1.setItem(16, dmgonwalk);
		
		// Head.getUHead supplies a head item looked up by the key "forward". Setting its amount to
		// 5 makes that number appear on the icon.
		ItemStack nextpage = Head.getUHead("forward");
		nextpage.setAmount(5);
		ItemMeta nextpagemeta = nextpage.getItemMeta();
		nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
		ArrayList<String> nextpagelore = new ArrayList<String>();
		nextpagelore.add(" ");
		nextpagelore.add(lang.PAGES_NEXT_DESC);
		nextpagelore.add(" ");
		nextpagemeta.setLore(nextpagelore);
		nextpage.setItemMeta(nextpagemeta);
		// Slot 35 is the bottom-right corner and slot 27 the bottom-left. These are the outermost
		// slots of the last row.
		menu1.setItem(35, nextpage);
		
		// The backward head gets amount 3 in the same way, which shows as its icon count.
		ItemStack vorpage = Head.getUHead("backward");
		vorpage.setAmount(3);
		ItemMeta vorpagemeta = vorpage.getItemMeta();
		vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
		ArrayList<String> vorpagelore = new ArrayList<String>();
		vorpagelore.add(" ");
		vorpagelore.add(lang.PAGES_BACK_DESC);
		vorpagelore.add(" ");
		vorpagemeta.setLore(vorpagelore);
		vorpage.setItemMeta(vorpagemeta);
		menu1.setItem(27, vorpage);
		
		// The material comes from the lang class rather than being fixed here. A display name of a
		// single space hides the default item name when hovered.
		ItemStack action = new ItemStack(lang.actions);
		ItemMeta actionmeta = action.getItemMeta();
		actionmeta.setDisplayName(" ");
		action.setItemMeta(actionmeta);
		// Slots 21 to 25 fill the rest of the third row after the two challenge items at 19 and
		// 20, leaving 26 for the border.
		menu1.setItem(21, action);
		menu1.setItem(22, action);
		menu1.setItem(23, action);
		menu1.setItem(24, action);
		menu1.setItem(25, action);
		
		// The placeholder frames the challenge grid. Its only lore line is the menu description,
		// which appears wherever a player hovers over the frame.
		ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		ArrayList<String> phlore = new ArrayList<>();
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);
		// Slots 0 to 9 cover the top row and the first slot of the second row, so the row's
		// challenge items start at 10.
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
		
		// Slots 17 and 18 close the right end of the second row and the left end of the third.
		menu1.setItem(17, platzhalter);
		menu1.setItem(18, platzhalter);
		
		menu1.setItem(26, platzhalter);
		
		// Slots 28 to 34 fill the bottom row between the two navigation heads at 27 and 35.
		menu1.setItem(28, platzhalter);
		menu1.setItem(29, platzhalter);
		menu1.setItem(30, platzhalter);
		menu1.setItem(31, platzhalter);
		menu1.setItem(32, platzhalter);
		menu1.setItem(33, platzhalter);
		menu1.setItem(34, platzhalter);
		
		// The menu is opened only after every slot is filled, so the player never sees it half
		// built. Only the player passed in sees this inventory.
		p.openInventory(menu1);
	}
}
