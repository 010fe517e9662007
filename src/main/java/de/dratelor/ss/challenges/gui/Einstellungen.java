/*
 * Builds a four-row chest menu for a player showing the plugin's settings and opens it. Each
 * toggle item reads one boolean from the plugin config: when true its name shows the "on" word in
 * green and a hidden enchantment makes it glow, otherwise it shows the "off" word in red. The
 * world-difficulty slot shows one of four dye items, picked from the difficulty of the world the
 * player stands in. Slots that hold no setting get a placeholder item. The method only reads
 * config and world state, so the menu shows values as they are when it opens.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;
import de.Dratelor.ss.utils.items.heads.Head;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Has no fields; its single static method builds a new inventory on every call, so calls share no
 * state.
 */
public class Einstellungen {

	@SuppressWarnings("deprecation")
	public static void openGUI(Player p) {
		// 4 * 9 gives 36 slots in four rows of nine, and slot index = row * 9 + column. For
		// example, 24 = 2 * 9 + 6 is row 2, column 6, counting from 0.
		Inventory menu1 = Bukkit.createInventory(null, 4 * 9, lang.GUI_NAME_settings);

		ItemStack timer = new ItemStack(Material.CLOCK);
		ItemMeta timermeta = timer.getItemMeta();
		// The path must match the config key exactly as spelled here. Bukkit's getBoolean returns
		// false for a missing path, so the item then shows as off.
		if (Main.getPlugin().getConfig().getBoolean("Timer.Eneabled")) {
			timermeta.setDisplayName("§eTimer §7[§a" + lang.TRANSLATION__word_an + "§7]");
			// Level 1 with the level restriction ignored, together with HIDE_ENCHANTS, gives the
			// item the enchanted glow without a visible enchantment line. The glow is the visual
			// marker for an enabled setting, and every toggle below repeats it.
			timermeta.addEnchant(Enchantment.DURABILITY, 1, true);
			timermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			timermeta.setDisplayName("§eTimer §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		// Lore order is blank, description header and text, blank, type header and type, blank,
		// click hints, blank. Items with extra options, such as this one, scoreboard and cut
		// clean, get two click-hint lines; the others get the single KLICK_STANDART line.
		ArrayList<String> timerlore = new ArrayList<>();
		timerlore.add(" ");
		timerlore.add(lang.DESC);
		timerlore.add(lang.DESC_SETTINGS_TIMER);
		timerlore.add(" ");
		timerlore.add(lang.EIG);
		timerlore.add(lang.EIG_TYPE_SETTING);
		timerlore.add(" ");
		timerlore.add(lang.KLICK_LEFT_CHAGESTATUS);
		timerlore.add(lang.KLICK_RIGHT_SETTINGS);
		timerlore.add(" ");
		timermeta.setLore(timerlore);
		timer.setItemMeta(timermeta);
		menu1.setItem(10, timer);

		ItemStack soup = new ItemStack(Material.MUSHROOM_STEW);
		ItemMeta soupmeta = soup.getItemMeta();
		// Same on/off pattern as the timer, placed in slot 11, with a two-line description.
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Soup")) {
			soupmeta.setDisplayName("§6Soup §7[§a" + lang.TRANSLATION__word_an + "§7]");
			soupmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			soupmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			soupmeta.setDisplayName("§6Soup §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> souplore = new ArrayList<>();
		souplore.add(" ");
		souplore.add(lang.DESC);
		souplore.add(lang.DESC_SETTINGS_SOUP);
		souplore.add(lang.DESC_SETTINGS_SOUP2);
		souplore.add(" ");
		souplore.add(lang.EIG);
		souplore.add(lang.EIG_TYPE_SETTING);
		souplore.add(" ");
		souplore.add(lang.KLICK_STANDART);
		souplore.add(" ");
		soupmeta.setLore(souplore);
		soup.setItemMeta(soupmeta);
		menu1.setItem(11, soup);

		// All four difficulty items are fully built up front, but only the one matching the
		// world's current difficulty is placed, in slot 13.
		ItemStack peace = new ItemStack(Material.GRAY_DYE);
		ItemMeta peacemeta = peace.getItemMeta();
		peacemeta.setDisplayName("§7Difficulty: §7§lPEACEFUL");
		ArrayList<String> peacelore = new ArrayList<>();
		peacelore.add(" ");
		peacelore.add(lang.DESC);
		peacelore.add(lang.DESC_SETTINGS_DIFFICULTY_PEACEFUL);
		peacelore.add(" ");
		peacelore.add(lang.EIG);
		peacelore.add(lang.EIG_TYPE_SETTING);
		peacelore.add(" ");
		peacelore.add(lang.KLICK_STANDART);
		peacelore.add(" ");
		peacemeta.setLore(peacelore);
		peace.setItemMeta(peacemeta);

		ItemStack easy = new ItemStack(Material.LIME_DYE);
		ItemMeta easymeta = easy.getItemMeta();
		easymeta.setDisplayName("§7Difficulty: §a§lEASY");
		ArrayList<String> easylore = new ArrayList<>();
		easylore.add(" ");
		easylore.add(lang.DESC);
		easylore.add(lang.DESC_SETTINGS_DIFFICULTY_EASY);
		easylore.add(" ");
		easylore.add(lang.EIG);
		easylore.add(lang.EIG_TYPE_SETTING);
		easylore.add(" ");
		easylore.add(lang.KLICK_STANDART);
		easylore.add(" ");
		easymeta.setLore(easylore);
		easy.setItemMeta(easymeta);

		ItemStack normal = new ItemStack(Material.LIGHT_BLUE_DYE);
		ItemMeta normalmeta = normal.getItemMeta();
		normalmeta.setDisplayName("§7Difficulty: §b§lNORMAL");
		ArrayList<String> normallore = new ArrayList<>();
		normallore.add(" ");
		normallore.add(lang.DESC);
		normallore.add(lang.DESC_SETTINGS_DIFFICULTY_NORMAL);
		normallore.add(" ");
		normallore.add(lang.EIG);
		normallore.add(lang.EIG_TYPE_SETTING);
		normallore.add(" ");
		normallore.add(lang.KLICK_STANDART);
		normallore.add(" ");
		normalmeta.setLore(normallore);
		normal.setItemMeta(normalmeta);

		// The server version number decides which material name is used. Servers at 14 or above
		// get "RED_DYE", older ones get "ROSE_RED".
		Boolean NEW_DYES = (Utils.getServerVersion() >= 14) ? true : false;
		// Resolving the material by name at runtime avoids referencing an enum constant that may
		// not exist in the running server. Material.valueOf throws IllegalArgumentException if the
		// chosen name is absent.
		Material RED_DYE = Material.valueOf((NEW_DYES) ? "RED_DYE" : "ROSE_RED");

		ItemStack hard = new ItemStack(RED_DYE);
		ItemMeta hardmeta = hard.getItemMeta();
		hardmeta.setDisplayName("§7Difficulty: §c§lHARD");
		ArrayList<String> hardlore = new ArrayList<>();
		hardlore.add(" ");
		hardlore.add(lang.DESC);
		hardlore.add(lang.DESC_SETTINGS_DIFFICULTY_HARD);
		hardlore.add(" ");
		hardlore.add(lang.EIG);
		hardlore.add(lang.EIG_TYPE_SETTING);
		hardlore.add(" ");
		hardlore.add(lang.KLICK_STANDART);
		hardlore.add(" ");
		hardmeta.setLore(hardlore);
		hard.setItemMeta(hardmeta);

		// The difficulty is taken from the player's current world, looked up again by name, so
		// players in different worlds can see different items in slot 13.
		String world = p.getWorld().getName();
		
		// Bukkit's Difficulty has exactly these four constants, so one branch matches and slot 13
		// is filled. The placeholder list below skips slot 13 for that reason.
		if(Bukkit.getWorld(world).getDifficulty() == Difficulty.PEACEFUL) {
			menu1.setItem(13, peace);
		}else if(Bukkit.getWorld(world).getDifficulty() == Difficulty.EASY) {
			menu1.setItem(13, easy);
		}else if(Bukkit.getWorld(world).getDifficulty() == Difficulty.NORMAL) {
			menu1.setItem(13, normal);
		}else if(Bukkit.getWorld(world).getDifficulty() == Difficulty.HARD) {
			menu1.setItem(13, hard);
		}

		ItemStack heartsintab = new ItemStack(Material.REDSTONE_TORCH);
		ItemMeta heartsintabmeta = heartsintab.getItemMeta();
		// Scoreboard toggle in slot 15. Its lore also prints two further config values.
		if (Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
			heartsintabmeta.setDisplayName("§cScoreboard §7[§a" + lang.TRANSLATION__word_an + "§7]");
			heartsintabmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			heartsintabmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			heartsintabmeta.setDisplayName("§cScoreboard §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> heartsintablore = new ArrayList<>();
		heartsintablore.add(" ");
		heartsintablore.add(lang.DESC);
		heartsintablore.add(lang.DESC_SETTINGS_SCOREBOARD);
		heartsintablore.add(" ");
		heartsintablore.add(lang.EIG);
		heartsintablore.add(lang.EIG_TYPE_SETTING);
		heartsintablore.add(" ");
		// Scoreboard.Hearts and Scoreboard.HeartsDisplayed are inserted as raw strings,
		// unformatted, after the translated labels.
		heartsintablore.add(" §7" + lang.TRANSLATION__word_herzanzeige + ": §a"
				+ Main.getPlugin().getConfig().getString("Scoreboard.Hearts"));
		heartsintablore.add(" §7" + lang.TRANSLATION__word_herzen + ": §a"
				+ Main.getPlugin().getConfig().getString("Scoreboard.HeartsDisplayed"));
		heartsintablore.add(" ");
		heartsintablore.add(lang.KLICK_LEFT_CHAGESTATUS);
		heartsintablore.add(lang.KLICK_RIGHT_SETTINGS);
		heartsintablore.add(" ");
		heartsintabmeta.setLore(heartsintablore);
		heartsintab.setItemMeta(heartsintabmeta);
		menu1.setItem(15, heartsintab);

		ItemStack keepinv = new ItemStack(Material.ENDER_CHEST);
		ItemMeta keepinvmeta = keepinv.getItemMeta();
		// The config path is used exactly as spelled here, "KeepInventury"; a different spelling
		// in the config reads as false.
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.KeepInventury")) {
			keepinvmeta.setDisplayName("§bKeep Inventory §7[§a" + lang.TRANSLATION__word_an + "§7]");
			keepinvmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			keepinvmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			keepinvmeta.setDisplayName("§bKeep Inventory §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> keepinvlore = new ArrayList<>();
		keepinvlore.add(" ");
		keepinvlore.add(lang.DESC);
		keepinvlore.add(lang.DESC_SETTINGS_KEEPINV);
		keepinvlore.add(lang.DESC_SETTINGS_KEEPINV2);
		keepinvlore.add(" ");
		keepinvlore.add(lang.EIG);
		keepinvlore.add(lang.EIG_TYPE_SETTING);
		keepinvlore.add(" ");
		keepinvlore.add(lang.KLICK_STANDART);
		keepinvlore.add(" ");
		keepinvmeta.setLore(keepinvlore);
		keepinv.setItemMeta(keepinvmeta);
		menu1.setItem(16, keepinv);

		// Unbreakable toggle, placed at the start of row 2 in slot 19, following the same on/off
		// and lore pattern.
		ItemStack Unbreakable = new ItemStack(Material.IRON_CHESTPLATE);
		ItemMeta Unbreakablemeta = Unbreakable.getItemMeta();
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Unbreakable")) {
			Unbreakablemeta.setDisplayName("§bUnbreakable §7[§a" + lang.TRANSLATION__word_an + "§7]");
			Unbreakablemeta.addEnchant(Enchantment.DURABILITY, 1, true);
			Unbreakablemeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			Unbreakablemeta.setDisplayName("§bUnbreakable §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> Unbreakablelore = new ArrayList<>();
		Unbreakablelore.add(" ");
		Unbreakablelore.add(lang.DESC);
		Unbreakablelore.add(lang.DESC_SETTINGS_UNBREAKABLE);
		Unbreakablelore.add(" ");
		Unbreakablelore.add(lang.EIG);
		Unbreakablelore.add(lang.EIG_TYPE_SETTING);
		Unbreakablelore.add(" ");
		Unbreakablelore.add(lang.KLICK_STANDART);
		Unbreakablelore.add(" ");
		Unbreakablemeta.setLore(Unbreakablelore);
		Unbreakable.setItemMeta(Unbreakablemeta);
		menu1.setItem(19, Unbreakable);

		// Timber in slot 20 adds two tip lines between the description and the type section.
		ItemStack timber = new ItemStack(Material.OAK_LOG);
		ItemMeta timbermeta = timber.getItemMeta();
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Timber")) {
			timbermeta.setDisplayName("§bTimber §7[§a" + lang.TRANSLATION__word_an + "§7]");
			timbermeta.addEnchant(Enchantment.DURABILITY, 1, true);
			timbermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			timbermeta.setDisplayName("§bTimber §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> timberlore = new ArrayList<>();
		timberlore.add(" ");
		timberlore.add(lang.DESC);
		timberlore.add(lang.DESC_SETTINGS_TIMBER);
		timberlore.add(lang.DESC_SETTINGS_TIMBER2);
		timberlore.add(" ");
		timberlore.add(lang.DESC_SETTINGS_TIMBER_TIPP);
		timberlore.add(lang.DESC_SETTINGS_TIMBER_TIPP2);
		timberlore.add(" ");
		timberlore.add(lang.EIG);
		timberlore.add(lang.EIG_TYPE_SETTING);
		timberlore.add(" ");
		timberlore.add(lang.KLICK_STANDART);
		timberlore.add(" ");
		timbermeta.setLore(timberlore);
		timber.setItemMeta(timbermeta);
		menu1.setItem(20, timber);

		ItemStack pvp = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta pvpmeta = pvp.getItemMeta();
		// True is shown as "on" beside the label "No PvP", so the displayed status describes the
		// No-PvP rule rather than PvP itself.
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.pvp")) {
			pvpmeta.setDisplayName("§bNo PvP §7[§a" + lang.TRANSLATION__word_an + "§7]");
			pvpmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			pvpmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			pvpmeta.setDisplayName("§bNo PvP §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> pvplore = new ArrayList<>();
		pvplore.add(" ");
		pvplore.add(lang.DESC);
		pvplore.add(lang.DESC_SETTINGS_PVP);
		pvplore.add(lang.DESC_SETTINGS_PVP2);
		pvplore.add(" ");
		pvplore.add(lang.EIG);
		pvplore.add(lang.EIG_TYPE_SETTING);
		pvplore.add(" ");
		pvplore.add(lang.KLICK_STANDART);
		pvplore.add(" ");
		pvpmeta.setLore(pvplore);
		pvp.setItemMeta(pvpmeta);
		menu1.setItem(24, pvp);

		ItemStack cc = new ItemStack(Material.IRON_INGOT);
		ItemMeta ccmeta = cc.getItemMeta();
		// Cut Clean has a master switch plus two sub-options. The glow and name follow only the
		// master switch.
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.enabled")) {
			ccmeta.setDisplayName("§bCut Clean §7[§a" + lang.TRANSLATION__word_an + "§7]");
			ccmeta.addEnchant(Enchantment.DURABILITY, 1, true);
			ccmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		} else
			ccmeta.setDisplayName("§bCut Clean §7[§c" + lang.TRANSLATION__word_aus + "§7]");
		ArrayList<String> cclore = new ArrayList<>();
		cclore.add(" ");
		cclore.add(lang.DESC);
		cclore.add(lang.DESC_SETTINGS_CUTCLEAN);
		cclore.add(" ");
		cclore.add(lang.EIG);
		cclore.add(lang.EIG_TYPE_SETTING);
		cclore.add(" ");
		// The ores and food sub-settings are listed in the lore whatever the master switch says,
		// each in green "on" or red "off".
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.ores"))
			cclore.add(" §7" + lang.TRANSLATION__word_ores + ": §a" + lang.TRANSLATION__word_an + "");
		else
			cclore.add(" §7" + lang.TRANSLATION__word_ores + ": §c" + lang.TRANSLATION__word_aus + "");
		if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.food"))
			cclore.add(" §7" + lang.TRANSLATION__word_food + ": §a" + lang.TRANSLATION__word_an + "");
		else
			cclore.add(" §7" + lang.TRANSLATION__word_food + ": §c" + lang.TRANSLATION__word_aus + "");
		cclore.add(" ");
		cclore.add(lang.KLICK_LEFT_CHAGESTATUS);
		cclore.add(lang.KLICK_RIGHT_SETTINGS);
		cclore.add(" ");
		ccmeta.setLore(cclore);
		cc.setItemMeta(ccmeta);
		menu1.setItem(25, cc);

//Seite Wechseln
		ItemStack nextpage = Head.getUHead("forward");
		nextpage.setAmount(2);
		ItemMeta nextpagemeta = nextpage.getItemMeta();
		nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
		ArrayList<String> nextpagelore = new ArrayList<>();
		nextpagelore.add(" ");
		nextpagelore.add(lang.PAGES_NEXT_DESC);
		nextpagelore.add(" ");
		nextpagemeta.setLore(nextpagelore);
		nextpage.setItemMeta(nextpagemeta);

		ItemStack vorpage = Head.getUHead("backward");
		ItemMeta vorpagemeta = vorpage.getItemMeta();
		vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
		ArrayList<String> vorpagelore = new ArrayList<>();
		vorpagelore.add(" ");
		vorpagelore.add(lang.PAGES_BACK_DESC);
		vorpagelore.add(" ");
		vorpagemeta.setLore(vorpagelore);
		vorpage.setItemMeta(vorpagemeta);

		// The material comes from lang.placeholder. A single-space display name hides the item
		// name, so hovering shows only the menu hint line.
		ItemStack platzhalter = new ItemStack(lang.placeholder);
		ItemMeta phmeta = platzhalter.getItemMeta();
		phmeta.setDisplayName(" ");
		ArrayList<String> phlore = new ArrayList<>();
		phlore.add(lang.PAGES_MENU_DESC);
		phmeta.setLore(phlore);
		platzhalter.setItemMeta(phmeta);

		// Slots 27 and 35 are the first and last cells of the bottom row.
		menu1.setItem(27, platzhalter);
		menu1.setItem(35, platzhalter);

		// Together with the setting slots (10, 11, 13, 15, 16, 19, 20, 24, 25), these assignments
		// cover all 36 slots. Row 0 is fully placeholder, and rows 1 to 3 get placeholders at
		// their edges and in the gaps between settings.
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
		menu1.setItem(12, platzhalter);
		menu1.setItem(14, platzhalter);
		menu1.setItem(17, platzhalter);
		menu1.setItem(18, platzhalter);
		menu1.setItem(21, platzhalter);
		menu1.setItem(22, platzhalter);
		menu1.setItem(23, platzhalter);
		menu1.setItem(26, platzhalter);
		menu1.setItem(28, platzhalter);
		menu1.setItem(29, platzhalter);
		menu1.setItem(30, platzhalter);
		menu1.setItem(31, platzhalter);
		menu1.setItem(32, platzhalter);
		menu1.setItem(33, platzhalter);
		menu1.setItem(34, platzhalter);
		// Opening comes last, after every slot is set, so the player never sees a partly filled
		// menu. To show changed config values, the method must be called again, since the
		// inventory is a snapshot taken when it is built.
		p.openInventory(menu1);
	}
}
