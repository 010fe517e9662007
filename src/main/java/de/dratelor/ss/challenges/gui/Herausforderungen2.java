/*
 * Builds and opens a 36-slot chest menu that shows the current on/off state and settings of
 * fourteen challenges, reading every value from the plugin configuration at the moment openGUI
 * runs. Each challenge gets its own icon: the display name carries a green or red status tag, the
 * lore lists description lines from lang followed by config-backed settings and click hints, and
 * the icon glows when its challenge is enabled. Challenge icons fill columns one to seven of the
 * second and third rows. The bottom row holds back and forward head buttons at its corners, and
 * one shared placeholder pane fills the frame around everything else. The menu is a fresh snapshot
 * built on each call, so it has to be opened again to show config changes made while it is open.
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
 * Holds only the static builder for this menu page and keeps no state between calls, so every open
 * reads the configuration again.
 */
public class Herausforderungen2 {

	/**
	 * Every section below follows the same order: create the stack, fetch its meta, set the name
	 * and optional enchant, build and set the lore, write the meta back, then place the stack in a
	 * slot. All slots are filled before openInventory at the end, so the player receives a
	 * complete menu.
	 */
	public static void openGUI(Player p) {
		// A null holder leaves the inventory without an owner. Size 36 gives four rows of nine, so
		// slot indexes run from 0 to 35. The title comes from lang.
		Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_HERAUSFORDERUNGEN2);

		/*
		 * Drop randomizer
		 */
		ItemStack itemrand = new ItemStack(Material.CHEST_MINECART);
		// The meta is edited on its own and reaches the stack only through setItemMeta, which is
		// why each section ends with that call before setItem.
		ItemMeta itemrandmeta = itemrand.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DropRandomizer")) {
			// getBoolean returns false when the key is absent, so a missing entry shows the red
			// off tag. In the enabled case the name ends with a gray bracket around the green on
			// word: the challenge name followed by §7[§a, the an word and §7].
			itemrandmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Drop Randomizer" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			// Unbreaking level 1 is added only to make the icon glow. The true flag skips the
			// level limit check, and HIDE_ENCHANTS on the next line keeps the enchant line out of
			// the tooltip, so enabled and disabled icons differ only by glow and tag.
			itemrandmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			itemrandmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			// The disabled branch adds no enchant, so the icon renders without glow, and the tag
			// switches to §c red with the off word.
			itemrandmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Drop Randomizer" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		// Lore lines render top to bottom in insertion order. The single-space entries act as
		// empty spacer rows between the description block, the type block, the settings block and
		// the click hints.
		ArrayList<String> itemrandlore = new ArrayList<>();
		itemrandlore.add(" ");
		itemrandlore.add(lang.DESC);
		itemrandlore.add(lang.DESC_CHALLENGES2_RANDOM_DROP);
		itemrandlore.add(lang.DESC_CHALLENGES2_RANDOM_DROP2);
		itemrandlore.add(" ");
		itemrandlore.add(lang.EIG);
		itemrandlore.add(lang.EIG_TYPE_challenge);
		itemrandlore.add(" ");
		// Random Amount is read from its own key, separate from DropRandomizer. This lore line can
		// read on while the title reads off, because the name reflects only the DropRandomizer
		// key.
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomAmount")) {
			itemrandlore.add(" §7Random Amount: §a" + lang.TRANSLATION__word_an);
		} else {
			itemrandlore.add(" §7Random Amount: §c" + lang.TRANSLATION__word_aus);
		}
		itemrandlore.add(" ");
		// There are two click hints, one for each mouse button, because this icon shows a second
		// setting next to its main switch.
		itemrandlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		itemrandlore.add(lang.KLICK_RIGHT_RANDOMAMOUNT);
		itemrandlore.add(" ");
		// setLore replaces the meta's lore with this whole list, so the order built above is
		// exactly what the tooltip shows.
		itemrandmeta.setLore(itemrandlore);

		itemrand.setItemMeta(itemrandmeta);

		// System
		menu1.setItem(10, itemrand);

		/*
		 * Crafting Randomizer
		 */
		ItemStack creaftrand = new ItemStack(Material.FURNACE_MINECART);
		// The crafting randomizer repeats the drop randomizer pattern but has no extra setting
		// line, so its lore is shorter.
		ItemMeta creaftrandmeta = creaftrand.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CraftingRandomizer")) {
			// The status tag and glow come from the CraftingRandomizer key alone. An absent key
			// reads as false and gives the red tag.
			creaftrandmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Crafting Randomizer" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			creaftrandmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			creaftrandmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			creaftrandmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Crafting Randomizer" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> creaftrandlore = new ArrayList<>();
		creaftrandlore.add(" ");
		creaftrandlore.add(lang.DESC);
		creaftrandlore.add(lang.DESC_CHALLENGES2_RANDOM_CRAFTING);
		creaftrandlore.add(" ");
		creaftrandlore.add(lang.EIG);
		creaftrandlore.add(lang.EIG_TYPE_challenge);
		creaftrandlore.add(" ");
		// A single KLICK_STANDART hint is used instead of the left/right pair because this icon
		// has only its on/off switch.
		creaftrandlore.add(lang.KLICK_STANDART);
		creaftrandlore.add(" ");
		creaftrandmeta.setLore(creaftrandlore);

		// This stack goes to slot 19, directly below the drop randomizer at 10. Each column of the
		// grid pairs two challenges: slot n on the upper row and n + 9 on the row below it.
		creaftrand.setItemMeta(creaftrandmeta);

		// System
		menu1.setItem(19, creaftrand);

		/*
		 * Floor is lava
		 */
		ItemStack floorislava = new ItemStack(Material.LAVA_BUCKET);
		// The lava bucket icon starts the second grid column at slot 11, with one durability below
		// it at 20.
		ItemMeta floorislavameta = floorislava.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava")) {
			// Same status tag format as the other challenges, driven by the FloorIsLava key.
			floorislavameta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Floor Is Lava" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			floorislavameta.addEnchant(Enchantment.DURABILITY, 1, true);
			floorislavameta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			floorislavameta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Floor Is Lava" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> floorislavalore = new ArrayList<>();
		floorislavalore.add(" ");
		floorislavalore.add(lang.DESC);
		floorislavalore.add(lang.DESC_CHALLENGES2_FLOORISLAVA);
		floorislavalore.add(lang.DESC_CHALLENGES2_FLOORISLAVA2);
		floorislavalore.add(" ");
		// The two tip lines form their own block, separated by spacers from the description above
		// and the type lines below.
		floorislavalore.add(lang.DESC_CHALLENGES2_FLOORISLAVA_TIP);
		floorislavalore.add(lang.DESC_CHALLENGES2_FLOORISLAVA_TIP2);
		floorislavalore.add(" ");
		floorislavalore.add(lang.EIG);
		floorislavalore.add(lang.EIG_TYPE_challenge);
		floorislavalore.add(" ");
		// LavaToBlock is a separate key shown only as a lore line. It does not affect the title or
		// the glow.
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.LavaToBlock")) {
			floorislavalore.add(" §7LavaToBlock: §a" + lang.TRANSLATION__word_an);
		} else {
			floorislavalore.add(" §7LavaToBlock: §c" + lang.TRANSLATION__word_aus);
		}
		floorislavalore.add(" ");
		// This section uses its own FLOORISLAVA click hints instead of the shared status/settings
		// pair, matching its extra LavaToBlock setting.
		floorislavalore.add(lang.KLICK_FLOORISLAVA_LEFT);
		floorislavalore.add(lang.KLICK_FLOORISLAVA_RIGHT);
		floorislavalore.add(" ");
		floorislavameta.setLore(floorislavalore);

		// From here on, every section builds its lore from scratch in a new list, so no lines
		// carry over between icons.
		floorislava.setItemMeta(floorislavameta);

		// System
		menu1.setItem(11, floorislava);

		/*
		 * One durability
		 */
		ItemStack onedur = new ItemStack(Material.WOODEN_SWORD);
		ItemMeta onedurmeta = onedur.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneDurability")) {
			// One durability is a plain boolean challenge: its lore holds description, type and
			// the standard click hint, with no settings lines.
			onedurmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "One Durability" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			onedurmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			onedurmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			onedurmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "One Durability" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> onedurlore = new ArrayList<>();
		onedurlore.add(" ");
		onedurlore.add(lang.DESC);
		onedurlore.add(lang.DESC_CHALLENGES2_ONEDURABILITY);
		onedurlore.add(lang.DESC_CHALLENGES2_ONEDURABILITY2);
		onedurlore.add(" ");
		onedurlore.add(lang.EIG);
		onedurlore.add(lang.EIG_TYPE_challenge);
		onedurlore.add(" ");
		// Only the standard hint is given, because there is no second setting to reach with the
		// other mouse button.
		onedurlore.add(lang.KLICK_STANDART);
		onedurlore.add(" ");
		onedurmeta.setLore(onedurlore);

		onedur.setItemMeta(onedurmeta);

		// System
		menu1.setItem(20, onedur);

		/*
		 * Force biome
		 * 
		 */
		ItemStack fbiome = new ItemStack(Material.OAK_SAPLING);
		// Force biome is the first of five timed challenges (biome, entity, block, height, coords,
		// item share one layout) whose settings live under a section with an Enabled subkey.
		ItemMeta fbiomemeta = fbiome.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {
			// The Enabled subkey is used here because ForceBiome is a section that also holds the
			// timing values as sibling keys.
			fbiomemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Biome" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			fbiomemeta.addEnchant(Enchantment.DURABILITY, 1, true);
			fbiomemeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			fbiomemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Biome" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> fbiomelore = new ArrayList<>();
		fbiomelore.add(" ");
		fbiomelore.add(lang.DESC);
		fbiomelore.add(lang.DESC_CHALLENGES2_FORCEBIOME);
		fbiomelore.add(lang.DESC_CHALLENGES2_FORCEBIOME2);
		fbiomelore.add(lang.DESC_CHALLENGES2_FORCEBIOME3);
		fbiomelore.add(" ");
		fbiomelore.add(lang.EIG);
		fbiomelore.add(lang.EIG_TYPE_challenge);
		fbiomelore.add(" ");
		// Four timing lines follow, read from MinMinutes, MaxMinutes, MinMinutesE and MaxMinutesE
		// in that order, each as a gray label from lang and an aqua number. getInt returns 0 for
		// an absent key, so a missing value shows as 0. For example, MinMinutes set to 3 renders
		// as a space, §7, the frtime word, ": §b" and then 3.
		fbiomelore.add(" §7" + lang.TRANSLATION__word_frtime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MinMinutes"));
		fbiomelore.add(" §7" + lang.TRANSLATION__word_sptime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MaxMinutes"));
		fbiomelore.add(" §7" + lang.TRANSLATION__word_frtimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MinMinutesE"));
		fbiomelore.add(" §7" + lang.TRANSLATION__word_sptimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MaxMinutesE"));
		fbiomelore.add(" ");
		// The left-click hint refers to the status switch and the right-click hint to the
		// settings, matching the two halves of the lore.
		fbiomelore.add(lang.KLICK_LEFT_CHAGESTATUS);
		fbiomelore.add(lang.KLICK_RIGHT_SETTINGS);
		fbiomelore.add(" ");

		fbiomemeta.setLore(fbiomelore);

		fbiome.setItemMeta(fbiomemeta);

		// System
		menu1.setItem(12, fbiome);

		/*
		 * Entities :D
		 */
		ItemStack fent = new ItemStack(Material.COW_SPAWN_EGG);
		ItemMeta fentmeta = fent.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {
			// Force entity repeats the biome layout under the ForceEntity section, including its
			// Enabled subkey.
			fentmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Entity" + " §7[§a" + lang.TRANSLATION__word_an
					+ "§7]");
			fentmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			fentmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			fentmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Entity" + " §7[§c" + lang.TRANSLATION__word_aus
					+ "§7]");
		}

		ArrayList<String> fentlore = new ArrayList<>();
		fentlore.add(" ");
		fentlore.add(lang.DESC);
		fentlore.add(lang.DESC_CHALLENGES2_FORCEENTITY);
		fentlore.add(lang.DESC_CHALLENGES2_FORCEENTITY2);
		fentlore.add(lang.DESC_CHALLENGES2_FORCEENTITY3);
		fentlore.add(" ");
		fentlore.add(lang.EIG);
		fentlore.add(lang.EIG_TYPE_challenge);
		fentlore.add(" ");
		// The same four timing keys are read, with the same labels, but under ForceEntity. Each
		// value is shown exactly as stored, with no range check.
		fentlore.add(" §7" + lang.TRANSLATION__word_frtime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MinMinutes"));
		fentlore.add(" §7" + lang.TRANSLATION__word_sptime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MaxMinutes"));
		fentlore.add(" §7" + lang.TRANSLATION__word_frtimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MinMinutesE"));
		fentlore.add(" §7" + lang.TRANSLATION__word_sptimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MaxMinutesE"));
		fentlore.add(" ");
		fentlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		fentlore.add(lang.KLICK_RIGHT_SETTINGS);
		fentlore.add(" ");

		fentmeta.setLore(fentlore);

		fent.setItemMeta(fentmeta);

		// System
		menu1.setItem(21, fent);

		/*
		 * Blöcke
		 */
		ItemStack fblock = new ItemStack(Material.BRICKS);
		ItemMeta fblockmeta = fblock.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled")) {
			// Force block follows the same timed layout and is read from the ForceBlock section.
			fblockmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Block" + " §7[§a" + lang.TRANSLATION__word_an
					+ "§7]");
			fblockmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			fblockmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			fblockmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Block" + " §7[§c" + lang.TRANSLATION__word_aus
					+ "§7]");
		}

		ArrayList<String> fblocklore = new ArrayList<>();
		fblocklore.add(" ");
		fblocklore.add(lang.DESC);
		fblocklore.add(lang.DESC_CHALLENGES2_FORCEBLOCK);
		fblocklore.add(lang.DESC_CHALLENGES2_FORCEBLOCK2);
		fblocklore.add(lang.DESC_CHALLENGES2_FORCEBLOCK3);
		fblocklore.add(" ");
		fblocklore.add(lang.EIG);
		fblocklore.add(lang.EIG_TYPE_challenge);
		fblocklore.add(" ");
		// The four timing values come from ForceBlock.MinMinutes, MaxMinutes, MinMinutesE and
		// MaxMinutesE. Any absent one shows as 0.
		fblocklore.add(" §7" + lang.TRANSLATION__word_frtime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MinMinutes"));
		fblocklore.add(" §7" + lang.TRANSLATION__word_sptime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MaxMinutes"));
		fblocklore.add(" §7" + lang.TRANSLATION__word_frtimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MinMinutesE"));
		fblocklore.add(" §7" + lang.TRANSLATION__word_sptimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MaxMinutesE"));
		fblocklore.add(" ");
		fblocklore.add(lang.KLICK_LEFT_CHAGESTATUS);
		fblocklore.add(lang.KLICK_RIGHT_SETTINGS);
		fblocklore.add(" ");

		fblockmeta.setLore(fblocklore);

		fblock.setItemMeta(fblockmeta);

		// System
		menu1.setItem(13, fblock);

		/*
		 * Force height
		 * 
		 */
		ItemStack fhight = new ItemStack(Material.COMPASS);
		ItemMeta fhightmeta = fhight.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {
			// The config section name ForceHight and the display name "Force High" are separate
			// literals. Renaming one does not change the other, so both the toggle key and the
			// four timing keys must stay in sync with that section name.
			fhightmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force High" + " §7[§a" + lang.TRANSLATION__word_an
					+ "§7]");
			fhightmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			fhightmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			fhightmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force High" + " §7[§c" + lang.TRANSLATION__word_aus
					+ "§7]");
		}

		ArrayList<String> fhightlore = new ArrayList<>();
		fhightlore.add(" ");
		fhightlore.add(lang.DESC);
		fhightlore.add(lang.DESC_CHALLENGES2_FORCEHEIGHT);
		fhightlore.add(lang.DESC_CHALLENGES2_FORCEHEIGHT2);
		fhightlore.add(lang.DESC_CHALLENGES2_FORCEHEIGHT3);
		fhightlore.add(" ");
		fhightlore.add(lang.EIG);
		fhightlore.add(lang.EIG_TYPE_challenge);
		fhightlore.add(" ");
		// The timing lines read from the ForceHight section, in the same order and with the same
		// labels as the other timed challenges.
		fhightlore.add(" §7" + lang.TRANSLATION__word_frtime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MinMinutes"));
		fhightlore.add(" §7" + lang.TRANSLATION__word_sptime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MaxMinutes"));
		fhightlore.add(" §7" + lang.TRANSLATION__word_frtimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MinMinutesE"));
		fhightlore.add(" §7" + lang.TRANSLATION__word_sptimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MaxMinutesE"));
		fhightlore.add(" ");
		fhightlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		fhightlore.add(lang.KLICK_RIGHT_SETTINGS);
		fhightlore.add(" ");

		fhightmeta.setLore(fhightlore);

		fhight.setItemMeta(fhightmeta);

		// System
		menu1.setItem(22, fhight);

		/*
		 * COORDINATES
		 * 
		 */
		ItemStack fcoords = new ItemStack(Material.MAP);
		ItemMeta fcoordsmeta = fcoords.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {
			// Force coords uses the timed layout plus a warning block.
			fcoordsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Coords" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			fcoordsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			fcoordsmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			fcoordsmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Coords" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> fcoordslore = new ArrayList<>();
		fcoordslore.add(" ");
		fcoordslore.add(lang.DESC);
		fcoordslore.add(lang.DESC_CHALLENGES2_FORCECOORDS);
		fcoordslore.add(lang.DESC_CHALLENGES2_FORCECOORDS2);
		fcoordslore.add(lang.DESC_CHALLENGES2_FORCECOORDS3);
		fcoordslore.add(" ");
		// The two warning lines sit between the description and the type lines, each in its own
		// spacer-separated block, and both come straight from lang.
		fcoordslore.add(lang.DESC_CHALLENGES2_FORCECOORDS_WARNING);
		fcoordslore.add(lang.DESC_CHALLENGES2_FORCEHCOORDS_WARNING2);
		fcoordslore.add(" ");
		fcoordslore.add(lang.EIG);
		fcoordslore.add(lang.EIG_TYPE_challenge);
		fcoordslore.add(" ");
		// The timing values are read from the ForceCoords section in the usual order. A missing
		// key renders as 0.
		fcoordslore.add(" §7" + lang.TRANSLATION__word_frtime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MinMinutes"));
		fcoordslore.add(" §7" + lang.TRANSLATION__word_sptime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MaxMinutes"));
		fcoordslore.add(" §7" + lang.TRANSLATION__word_frtimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MinMinutesE"));
		fcoordslore.add(" §7" + lang.TRANSLATION__word_sptimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MaxMinutesE"));
		fcoordslore.add(" ");
		fcoordslore.add(lang.KLICK_LEFT_CHAGESTATUS);
		fcoordslore.add(lang.KLICK_RIGHT_SETTINGS);
		fcoordslore.add(" ");

		fcoordsmeta.setLore(fcoordslore);

		fcoords.setItemMeta(fcoordsmeta);

		// System
		menu1.setItem(14, fcoords);

		/*
		 * Items
		 * 
		 */
		ItemStack fitem = new ItemStack(Material.STICK);
		ItemMeta fitemmeta = fitem.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
			// Force item uses the timed layout under the ForceItem section and fills slot 23, the
			// last timed icon on the lower row.
			fitemmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Item" + " §7[§a" + lang.TRANSLATION__word_an
					+ "§7]");
			fitemmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			fitemmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			fitemmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Force Item" + " §7[§c" + lang.TRANSLATION__word_aus
					+ "§7]");
		}

		ArrayList<String> fitemlore = new ArrayList<>();
		fitemlore.add(" ");
		fitemlore.add(lang.DESC);
		fitemlore.add(lang.DESC_CHALLENGES2_FORCEITEM);
		fitemlore.add(lang.DESC_CHALLENGES2_FORCEITEM2);
		fitemlore.add(lang.DESC_CHALLENGES2_FORCEITEM3);
		fitemlore.add(" ");
		fitemlore.add(lang.EIG);
		fitemlore.add(lang.EIG_TYPE_challenge);
		fitemlore.add(" ");
		// The same four timing lines are read from ForceItem, so one stored value of 5 for
		// MaxMinutes renders as the sptime label followed by §b5.
		fitemlore.add(" §7" + lang.TRANSLATION__word_frtime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MinMinutes"));
		fitemlore.add(" §7" + lang.TRANSLATION__word_sptime + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MaxMinutes"));
		fitemlore.add(" §7" + lang.TRANSLATION__word_frtimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MinMinutesE"));
		fitemlore.add(" §7" + lang.TRANSLATION__word_sptimeto + ": §b"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MaxMinutesE"));
		fitemlore.add(" ");
		fitemlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		fitemlore.add(lang.KLICK_RIGHT_SETTINGS);
		fitemlore.add(" ");

		fitemmeta.setLore(fitemlore);

		fitem.setItemMeta(fitemmeta);

		// System
		menu1.setItem(23, fitem);

		/*
		 * Bedrock path
		 * 
		 */
		ItemStack bedpath = new ItemStack(Material.DIAMOND_BOOTS);
		ItemMeta bedpathmeta = bedpath.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Bedrockpath")) {
			bedpathmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Bedrock Path" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			bedpathmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			bedpathmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			bedpathmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Bedrock Path" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> bedpathlore = new ArrayList<>();
		bedpathlore.add(" ");
		bedpathlore.add(lang.DESC);
		bedpathlore.add(lang.DESC_CHALLENGES2_BEDROCKPATH);
		bedpathlore.add(lang.DESC_CHALLENGES2_BEDROCKPATH2);
		bedpathlore.add(" ");
		// The two tip lines get their own block between the description and the type lines.
		bedpathlore.add(lang.DESC_CHALLENGES2_BEDROCKPATH_TIPP);
		bedpathlore.add(lang.DESC_CHALLENGES2_BEDROCKPATH_TIPP2);
		bedpathlore.add(" ");
		bedpathlore.add(lang.EIG);
		bedpathlore.add(lang.EIG_TYPE_challenge);
		bedpathlore.add(" ");
		bedpathlore.add(lang.KLICK_STANDART);
		bedpathlore.add(" ");

		bedpathmeta.setLore(bedpathlore);

		bedpath.setItemMeta(bedpathmeta);

		// System
		menu1.setItem(15, bedpath);

		/*
		 * BEDROCKWALL
		 * 
		 */
		ItemStack bedwall = new ItemStack(Material.BEDROCK);
		ItemMeta bedwallmeta = bedwall.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.BedrockWall.Enabled")) {
			// Bedrock wall reads its switch from BedrockWall.Enabled because the same section also
			// stores the Seconds value.
			bedwallmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Bedrock Wall" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			bedwallmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			bedwallmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			bedwallmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Bedrock Wall" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> bedwalllore = new ArrayList<>();
		bedwalllore.add(" ");
		bedwalllore.add(lang.DESC);
		bedwalllore.add(lang.DESC_CHALLENGES2_BEDROCKWALL);
		bedwalllore.add(lang.DESC_CHALLENGES2_BEDROCKWALL2);
		bedwalllore.add(lang.DESC_CHALLENGES2_BEDROCKWALL3);
		bedwalllore.add(" ");
		bedwalllore.add(lang.DESC_CHALLENGES2_BEDROCKWALL_TIPP);
		bedwalllore.add(lang.DESC_CHALLENGES2_BEDROCKWALL_TIPP2);
		bedwalllore.add(" ");
		bedwalllore.add(lang.EIG);
		bedwalllore.add(lang.EIG_TYPE_challenge);
		bedwalllore.add(" ");
		// The seconds word appears twice, as the label and as the unit after the number, and the
		// number is green rather than aqua. A stored value of 10 renders as §7, the seconds word,
		// ": §a10 " and the seconds word again. An absent key shows 0.
		bedwalllore.add(" §7" + lang.TRANSLATION__word_seconds + ": §a"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") + " "
				+ lang.TRANSLATION__word_seconds);
		bedwalllore.add(" ");
		bedwalllore.add(lang.KLICK_LEFT_CHAGESTATUS);
		bedwalllore.add(lang.KLICK_RIGHT_SETTINGS);
		bedwalllore.add(" ");

		bedwallmeta.setLore(bedwalllore);

		bedwall.setItemMeta(bedwallmeta);

		// System
		menu1.setItem(24, bedwall);

		/*
		 * NOGROUND
		 * 
		 */
		ItemStack nogr = new ItemStack(Material.WHITE_STAINED_GLASS);
		ItemMeta nogrmeta = nogr.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGround.Enabled")) {
			// No ground mirrors the bedrock wall layout, with an Enabled subkey and a Seconds
			// value in the NoGround section.
			nogrmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Ground" + " §7[§a" + lang.TRANSLATION__word_an
					+ "§7]");
			nogrmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			nogrmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			nogrmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Ground" + " §7[§c" + lang.TRANSLATION__word_aus
					+ "§7]");
		}

		ArrayList<String> nogrlore = new ArrayList<>();
		nogrlore.add(" ");
		nogrlore.add(lang.DESC);
		nogrlore.add(lang.DESC_CHALLENGES2_NOGROUND);
		nogrlore.add(lang.DESC_CHALLENGES2_NOGROUND2);
		nogrlore.add(lang.DESC_CHALLENGES2_NOGROUND3);
		nogrlore.add(" ");
		nogrlore.add(lang.DESC_CHALLENGES2_NOGROUND_TIPP);
		nogrlore.add(lang.DESC_CHALLENGES2_NOGROUND_TIPP2);
		nogrlore.add(" ");
		nogrlore.add(lang.EIG);
		nogrlore.add(lang.EIG_TYPE_challenge);
		nogrlore.add(" ");
		// Same label, number and unit format as the bedrock wall line, read from NoGround.Seconds.
		nogrlore.add(" §7" + lang.TRANSLATION__word_seconds + ": §a"
				+ Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") + " "
				+ lang.TRANSLATION__word_seconds);
		nogrlore.add(" ");
		nogrlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		nogrlore.add(lang.KLICK_RIGHT_SETTINGS);
		nogrlore.add(" ");

		nogrmeta.setLore(nogrlore);

		nogr.setItemMeta(nogrmeta);

		// System
		menu1.setItem(16, nogr);

		/*
		 * NOGROUNDONBREAK
		 * 
		 */
		ItemStack nogrob = new ItemStack(Material.STONE_PICKAXE);
		ItemMeta nogrobmeta = nogrob.getItemMeta();

		// ItemMeta
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGroundOnBreak")) {
			// No ground on break is a plain boolean key with only the standard click hint. It
			// fills slot 25, the last cell of the challenge grid.
			nogrobmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Ground On Break" + " §7[§a"
					+ lang.TRANSLATION__word_an + "§7]");
			nogrobmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			nogrobmeta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
		} else {
			nogrobmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "No Ground On Break" + " §7[§c"
					+ lang.TRANSLATION__word_aus + "§7]");
		}

		ArrayList<String> nogroblore = new ArrayList<>();
		nogroblore.add(" ");
		nogroblore.add(lang.DESC);
		nogroblore.add(lang.DESC_CHALLENGES2_NOGROUNDONBREAK);
		nogroblore.add(lang.DESC_CHALLENGES2_NOGROUNDONBREAK2);
		nogroblore.add(lang.DESC_CHALLENGES2_NOGROUNDONBREAK3);
		nogroblore.add(" ");
		nogroblore.add(lang.EIG);
		nogroblore.add(lang.EIG_TYPE_challenge);
		nogroblore.add(" ");
		nogroblore.add(lang.KLICK_STANDART);
		nogroblore.add(" ");

		nogrobmeta.setLore(nogroblore);

		nogrob.setItemMeta(nogrobmeta);

		// System
		menu1.setItem(25, nogrob);

		/*
		 * Leiste unten
		 *
		 */

		ItemStack nextpage = Head.getUHead("forward");
		// The forward head is given a stack size of 3, so the client draws a 3 on it, while the
		// back head keeps size 1. The head item itself comes from Head.getUHead with the literal
		// "forward".
		nextpage.setAmount(3);
		ItemMeta nextpagemeta = nextpage.getItemMeta();
		nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
		ArrayList<String> nextpagelore = new ArrayList<>();
		nextpagelore.add(" ");
		nextpagelore.add(lang.PAGES_NEXT_DESC);
		nextpagelore.add(" ");
		nextpagemeta.setLore(nextpagelore);
		nextpage.setItemMeta(nextpagemeta);

		// Slot 35 is the bottom-right corner of the four-row menu.
		menu1.setItem(35, nextpage);

		// The back button is built like the forward button, with its own name and description
		// lines from lang.
		ItemStack vorpage = Head.getUHead("backward");
		vorpage.setAmount(1);
		ItemMeta vorpagemeta = vorpage.getItemMeta();
		vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
		ArrayList<String> vorpagelore = new ArrayList<>();
		vorpagelore.add(" ");
		vorpagelore.add(lang.PAGES_BACK_DESC);
		vorpagelore.add(" ");
		vorpagemeta.setLore(vorpagelore);
		vorpage.setItemMeta(vorpagemeta);

		// Slot 27 is the bottom-left corner, mirroring the forward button at 35.
		menu1.setItem(27, vorpage);

		ItemStack action = new ItemStack(lang.actions);
		ItemMeta actionmeta = action.getItemMeta();
		actionmeta.setDisplayName(" ");
		action.setItemMeta(actionmeta);

		// One placeholder stack fills every frame slot. The blank display name keeps the material
		// name off the tooltip, so hovering shows only the PAGES_MENU_DESC lore line.
		ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		ArrayList<String> phlore = new ArrayList<>();
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);

		platzhalter.setItemMeta(phmeta);

		// The frame covers the whole top row 0 to 8, the side slots 9, 17, 18 and 26, and the
		// bottom slots 28 to 34 between the two page buttons. These 20 slots, the 14 challenge
		// slots and the 2 buttons together fill all 36 slots.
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

		// Opening comes last, after every slot is set, so the player sees the finished menu built
		// from the configuration as it stood at this call.
		p.openInventory(menu1);
	}

}
