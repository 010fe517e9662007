/*
 * Shows a six-row chest menu of rare things to find, each with a pane beneath it that a player
 * clicks to mark it found or not found. The command handler and both open methods hand out one
 * static inventory. It is built by setupGUI on enable, or later when it is null, so every player
 * sees and toggles the same panes. onClick recognises the menu by its exact title and flips white
 * panes to lime and back, changing the pane's name and playing a sound. The challenge config flag
 * gates both opening the menu and toggling.
 */
package de.Dratelor.ss.challenges.util;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SelteneDingeSuchen implements CommandExecutor, Listener {

	/**
	 * A single menu instance shared by all players. onDisable clears it, and openPage1/openPage2
	 * rebuild it when null, which resets every marked pane to white.
	 */
	public static Inventory gui;
	/**
	 * Filled only by setupGUI2.
	 */
	public static Inventory gui2;
	
	public static List<String> items = new ArrayList<String>();
	
	/**
	 * Builds the menu up front, so the first command finds it ready.
	 */
	public static void onEnable() {
		setupGUI();
	}
	
	/**
	 * Dropping the reference makes the next open build a fresh inventory, so marks made before are
	 * not kept.
	 */
	public static void onDisable() {
		gui = null;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// Players get the menu only when this config boolean is true; otherwise they receive
			// the not-active message. Returning true in every branch keeps Bukkit from printing
			// the command's usage text.
			if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.SelteneDingeSuchen")) {
				openPage1(p);
			} else {
				p.sendMessage(lang.SDS_NOTACTIVE);
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		return true;
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// The menu is recognised only by its exact title, built the same way as in setupGUI.
		// Changing either string alone stops clicks from being handled here.
		if(event.getView().getTitle().equals("§e" + lang.TRANSLATION__seltenedingesuchen + " §8» §aItems")) {
			// Clicks on empty slots are cancelled before any other check, even when the challenge
			// is inactive.
			if(event.getCurrentItem() == null) {event.setCancelled(true);return;}
			// When the challenge is off, the click is neither cancelled nor handled, so the menu's
			// items behave like ordinary chest contents.
			if(!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.SelteneDingeSuchen")) return;
			// Clicks in the player's own inventory, which is not a chest, pass through
			// uncancelled, so players can still move their own items while the menu is open.
			if(event.getClickedInventory().getType() != InventoryType.CHEST) return;
			Player p = (Player) event.getWhoClicked();
			// From here on every click in the menu is cancelled, so display items and gray filler
			// cannot be taken out. Only white and lime panes change.
			event.setCancelled(true);
			// A white pane means not found: it gets the yes text, turns lime and plays a level-up
			// sound.
			if(event.getCurrentItem().getType() == Material.WHITE_STAINED_GLASS_PANE) {
				ItemMeta meta = event.getCurrentItem().getItemMeta();
				meta.setDisplayName(lang.SDS_ITEM_YES);
				event.getCurrentItem().setItemMeta(meta);
				event.getCurrentItem().setType(Material.LIME_STAINED_GLASS_PANE);
				p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
			} else if(event.getCurrentItem().getType() == Material.LIME_STAINED_GLASS_PANE) {
				ItemMeta meta = event.getCurrentItem().getItemMeta();
				meta.setDisplayName(lang.SDS_ITEM_NO);
				event.getCurrentItem().setItemMeta(meta);
				event.getCurrentItem().setType(Material.WHITE_STAINED_GLASS_PANE);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
			}
		}
	}
	
	/**
	 * Rebuilds the menu if onDisable cleared it, then opens the shared instance with a pling
	 * sound.
	 */
	public static void openPage1(Player p) {
		if(gui == null) setupGUI();
		p.openInventory(gui);
		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
	}
	
	/**
	 * Like openPage1, this makes sure gui exists and opens that same inventory, so both methods
	 * show identical content.
	 */
	public static void openPage2(Player p) {
		if(gui == null) setupGUI();
		p.openInventory(gui);
		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
	}
	
	/**
	 * Lays out a 54-slot chest, six rows of nine. Display items fill the first row (slots 0-8) and
	 * the fourth row (27-35), and the white check panes sit directly below them at slot + 9. For
	 * example, the egg at 0 gets its pane at 9, and the diamond at 27 gets its pane at 36. Slots
	 * 20, 23, 25 and 45-48 also receive check panes.
	 */
	public static void setupGUI() {
		gui = Bukkit.createInventory(null, 54, "§e" + lang.TRANSLATION__seltenedingesuchen + " §8» §aItems");
		
		// Filler pane with a blank name. Being light gray, it matches neither branch of onClick,
		// so clicking it is only cancelled.
		ItemStack nothing = new ItemBuilder(Material.LIGHT_GRAY_STAINED_GLASS_PANE).setName(" ").toItemStack();
		
		// One check stack is reused for every check slot; each starts white with the no text.
		ItemStack check = new ItemBuilder(Material.WHITE_STAINED_GLASS_PANE).setName(lang.SDS_ITEM_NO).setLore(" ").toItemStack();
		
		// The lore is framed by blank lines; the middle lines come from lang or, as here, from
		// fixed text.
		ItemStack chicken = new ItemBuilder(Material.EGG).setName(lang.SDS_THING_BABYCHICKEN_NAME).setLore(" "
				, " §a1: §f12% Baby Chicken"
				, " ").toItemStack();
		gui.setItem(0, chicken);
		
		ItemStack rabbitfood = new ItemBuilder(Material.RABBIT_FOOT).setName(lang.SDS_THING_RABBITFOOD_NAME).setLore(" "
				, " §a1: §f10% Rabbit Foot"
				, " ").toItemStack();
		gui.setItem(1, rabbitfood);
		
		ItemStack brownsheep = new ItemBuilder(Material.BROWN_WOOL).setName(lang.SDS_THING_BROWNSHEEP_NAME).setLore(" "
				, lang.SDS_THING_BROWNSHEEP_LORE1
				, lang.SDS_THING_BROWNSHEEP_LORE2
				, " ").toItemStack();
		gui.setItem(2, brownsheep);
		
		ItemStack skelonspider = new ItemBuilder(Material.SKELETON_SKULL).setName(lang.SDS_THING_SKELLETTSPIDER_NAME).setLore(" "
				, lang.SDS_THING_SKELLETTSPIDER_LORE1
				, " ").toItemStack();
		gui.setItem(3, skelonspider);
		
		ItemStack irondropzombie = new ItemBuilder(Material.IRON_INGOT).setName(lang.SDS_THING_IRONDROPZOMBIE_NAME).setLore(" "
				, lang.SDS_THING_IRONDROPZOMBIE_LORE1
				, " ").toItemStack();
		gui.setItem(4, irondropzombie);
		
		ItemStack applesappling = new ItemBuilder(Material.APPLE).setName(lang.SDS_THING_APPLESAPPLING_NAME).setLore(" "
				, lang.SDS_THING_APPLESAPPLING_LORE1
				, lang.SDS_THING_APPLESAPPLING_LORE2
				, " ").toItemStack();
		gui.setItem(5, applesappling);
		
		// This name and lore are fixed strings rather than lang entries, so they stay the same
		// whatever lang holds.
		ItemStack beenest = new ItemBuilder(Material.BEE_NEST).setName("§7» §eBee Nest in Birch Forest").setLore(" "
				, " §a1: §f0,2% Bee Nest"
				, " ").toItemStack();
		gui.setItem(6, beenest);
		
		ItemStack pinksheep = new ItemBuilder(Material.PINK_WOOL).setName(lang.SDS_THING_PINKSHEEP_NAME).setLore(" "
				, lang.SDS_THING_PINKSHEEP_LORE1
				, lang.SDS_THING_PINKSHEEP_LORE2
				, " ").toItemStack();
		gui.setItem(7, pinksheep);
		
		ItemStack zombieweapon = new ItemBuilder(Material.IRON_SWORD).setName(lang.SDS_THING_ZOMBIEWEAPON_NAME).setLore(" "
				, lang.SDS_THING_ZOMBIEWEAPON_LORE1
				, " ").toItemStack();
		gui.setItem(8, zombieweapon);
		
		// Row two, slots 9-17, holds one pane under each of the nine items in row one.
		gui.setItem(9, check);
		gui.setItem(10, check);
		gui.setItem(11, check);
		gui.setItem(12, check);
		gui.setItem(13, check);
		gui.setItem(14, check);
		gui.setItem(15, check);
		gui.setItem(16, check);
		gui.setItem(17, check);
		gui.setItem(20, check);
		gui.setItem(23, check);
		gui.setItem(25, check);

		ItemStack shipwreckdiamonds = new ItemBuilder(Material.DIAMOND).setName(lang.SDS_THING_SHIPWRECKDIAS_NAME).setLore(" "
				, lang.SDS_THING_SHIPWRECKDIAS_LORE1
				, lang.SDS_THING_SHIPWRECKDIAS_LORE2
				, " ").toItemStack();
		gui.setItem(27, shipwreckdiamonds);
		
		ItemStack shipwreckexp = new ItemBuilder(Material.EXPERIENCE_BOTTLE).setName(lang.SDS_THING_SHIPWRECKEXP_NAME).setLore(" "
				, lang.SDS_THING_SHIPWRECKEXP_LORE1
				, lang.SDS_THING_SHIPWRECKEXP_LORE2
				, " ").toItemStack();
		gui.setItem(28, shipwreckexp);
		
		ItemStack diaspawn = new ItemBuilder(Material.DIAMOND_CHESTPLATE).setName(lang.SDS_THING_ZOMBIESPAWN_NAME).setLore(" "
				, lang.SDS_THING_ZOMBIESPAWN_LORE1
				, lang.SDS_THING_ZOMBIESPAWN_LORE2
				, " ").toItemStack();
		gui.setItem(29, diaspawn);
		
		ItemStack cactus = new ItemBuilder(Material.CACTUS).setName(lang.SDS_THING_CACTUS_NAME).setLore(" "
				, lang.SDS_THING_CACTUS_LORE1
				, lang.SDS_THING_CACTUS_LORE2
				, " ").toItemStack();
		gui.setItem(30, cactus);
		
		ItemStack brownpanda = new ItemBuilder(Material.BROWN_DYE).setName(lang.SDS_THING_PANDA_NAME).setLore(" "
				, lang.SDS_THING_PANDA_LORE1
				, " ").toItemStack();
		gui.setItem(31, brownpanda);
		
		ItemStack diamondore = new ItemBuilder(Material.DIAMOND_ORE).setName(lang.SDS_THING_DIAMONDORE_NAME).setLore(" "
				, lang.SDS_THING_DIAMONDORE_LORE1
				, " ").toItemStack();
		gui.setItem(32, diamondore);
		
		ItemStack opgeoldenapple = new ItemBuilder(Material.ENCHANTED_GOLDEN_APPLE).setName(lang.SDS_THING_OPGOLDENAPPLE_NAME).setLore(" "
				, lang.SDS_THING_OPGOLDENAPPLE_LORE1
				, " ").toItemStack();
		gui.setItem(33, opgeoldenapple);
		
		ItemStack potatoe = new ItemBuilder(Material.POISONOUS_POTATO).setName(lang.SDS_THING_POTATOE_NAME).setLore(" "
				, lang.SDS_THING_POTATOE_LORE1
				, " ").toItemStack();
		gui.setItem(34, potatoe);
		
		ItemStack myzel = new ItemBuilder(Material.MYCELIUM).setName(lang.SDS_THING_MYZEL_NAME).setLore(" "
				, lang.SDS_THING_MYZEL_LORE1
				, " ").toItemStack();
		gui.setItem(35, myzel);

		// Slots 36-44 sit under the items in 27-35, and slots 45-48 in the last row get panes too.
		gui.setItem(36, check);
		gui.setItem(37, check);
		gui.setItem(38, check);
		gui.setItem(39, check);
		gui.setItem(40, check);
		gui.setItem(41, check);
		gui.setItem(42, check);
		gui.setItem(43, check);
		gui.setItem(44, check);
		gui.setItem(45, check);
		gui.setItem(46, check);
		gui.setItem(47, check);
		gui.setItem(48, check);
		
		
		// The 11 slots still empty (18, 19, 21, 22, 24, 26 and 49-53) get the gray filler, so no
		// menu slot is null when onClick reads it. The bound 53 is the last index of the 54 slots.
		for(int i = 0; i <= 53; i++) {
			if(gui.getItem(i) == null) {
				gui.setItem(i, nothing);
			}
		}
		
	}
	
	/**
	 * Builds gui2 with the same layout and items as setupGUI; only the target inventory and its
	 * title differ.
	 */
	public static void setupGUI2() {
		// The title ends in an extra " §8", so it does not equal the title onClick compares
		// against.
		gui2 = Bukkit.createInventory(null, 54, "§e" + lang.TRANSLATION__seltenedingesuchen + " §8» §aItems §8");
		
		ItemStack nothing = new ItemBuilder(Material.LIGHT_GRAY_STAINED_GLASS_PANE).setName(" ").toItemStack();
		
		ItemStack check = new ItemBuilder(Material.WHITE_STAINED_GLASS_PANE).setName(lang.SDS_ITEM_NO).setLore(" ").toItemStack();
		
		ItemStack chicken = new ItemBuilder(Material.EGG).setName(lang.SDS_THING_BABYCHICKEN_NAME).setLore(" "
				, " §a1: §f12% Baby Chicken"
				, " ").toItemStack();
		gui2.setItem(0, chicken);
		
		ItemStack rabbitfood = new ItemBuilder(Material.RABBIT_FOOT).setName(lang.SDS_THING_RABBITFOOD_NAME).setLore(" "
				, " §a1: §f10% Rabbit Foot"
				, " ").toItemStack();
		gui2.setItem(1, rabbitfood);
		
		ItemStack brownsheep = new ItemBuilder(Material.BROWN_WOOL).setName(lang.SDS_THING_BROWNSHEEP_NAME).setLore(" "
				, lang.SDS_THING_BROWNSHEEP_LORE1
				, lang.SDS_THING_BROWNSHEEP_LORE2
				, " ").toItemStack();
		gui2.setItem(2, brownsheep);
		
		ItemStack skelonspider = new ItemBuilder(Material.SKELETON_SKULL).setName(lang.SDS_THING_SKELLETTSPIDER_NAME).setLore(" "
				, lang.SDS_THING_SKELLETTSPIDER_LORE1
				, " ").toItemStack();
		gui2.setItem(3, skelonspider);
		
		ItemStack irondropzombie = new ItemBuilder(Material.IRON_INGOT).setName(lang.SDS_THING_IRONDROPZOMBIE_NAME).setLore(" "
				, lang.SDS_THING_IRONDROPZOMBIE_LORE1
				, " ").toItemStack();
		gui2.setItem(4, irondropzombie);
		
		ItemStack applesappling = new ItemBuilder(Material.APPLE).setName(lang.SDS_THING_APPLESAPPLING_NAME).setLore(" "
				, lang.SDS_THING_APPLESAPPLING_LORE1
				, lang.SDS_THING_APPLESAPPLING_LORE2
				, " ").toItemStack();
		gui2.setItem(5, applesappling);
		
		ItemStack beenest = new ItemBuilder(Material.BEE_NEST).setName("§7» §eBee Nest in Birch Forest").setLore(" "
				, " §a1: §f0,2% Bee Nest"
				, " ").toItemStack();
		gui2.setItem(6, beenest);
		
		ItemStack pinksheep = new ItemBuilder(Material.PINK_WOOL).setName(lang.SDS_THING_PINKSHEEP_NAME).setLore(" "
				, lang.SDS_THING_PINKSHEEP_LORE1
				, lang.SDS_THING_PINKSHEEP_LORE2
				, " ").toItemStack();
		gui2.setItem(7, pinksheep);
		
		ItemStack zombieweapon = new ItemBuilder(Material.IRON_SWORD).setName(lang.SDS_THING_ZOMBIEWEAPON_NAME).setLore(" "
				, lang.SDS_THING_ZOMBIEWEAPON_LORE1
				, " ").toItemStack();
		gui2.setItem(8, zombieweapon);

		gui2.setItem(9, check);
		gui2.setItem(10, check);
		gui2.setItem(11, check);
		gui2.setItem(12, check);
		gui2.setItem(13, check);
		gui2.setItem(14, check);
		gui2.setItem(15, check);
		gui2.setItem(16, check);
		gui2.setItem(17, check);
		gui2.setItem(20, check);
		gui2.setItem(23, check);
		gui2.setItem(25, check);

		ItemStack shipwreckdiamonds = new ItemBuilder(Material.DIAMOND).setName(lang.SDS_THING_SHIPWRECKDIAS_NAME).setLore(" "
				, lang.SDS_THING_SHIPWRECKDIAS_LORE1
				, lang.SDS_THING_SHIPWRECKDIAS_LORE2
				, " ").toItemStack();
		gui2.setItem(27, shipwreckdiamonds);
		
		ItemStack shipwreckexp = new ItemBuilder(Material.EXPERIENCE_BOTTLE).setName(lang.SDS_THING_SHIPWRECKEXP_NAME).setLore(" "
				, lang.SDS_THING_SHIPWRECKEXP_LORE1
				, lang.SDS_THING_SHIPWRECKEXP_LORE2
				, " ").toItemStack();
		gui2.setItem(28, shipwreckexp);
		
		ItemStack diaspawn = new ItemBuilder(Material.DIAMOND_CHESTPLATE).setName(lang.SDS_THING_ZOMBIESPAWN_NAME).setLore(" "
				, lang.SDS_THING_ZOMBIESPAWN_LORE1
				, lang.SDS_THING_ZOMBIESPAWN_LORE2
				, " ").toItemStack();
		gui2.setItem(29, diaspawn);
		
		ItemStack cactus = new ItemBuilder(Material.CACTUS).setName(lang.SDS_THING_CACTUS_NAME).setLore(" "
				, lang.SDS_THING_CACTUS_LORE1
				, lang.SDS_THING_CACTUS_LORE2
				, " ").toItemStack();
		gui2.setItem(30, cactus);
		
		ItemStack brownpanda = new ItemBuilder(Material.BROWN_DYE).setName(lang.SDS_THING_PANDA_NAME).setLore(" "
				, lang.SDS_THING_PANDA_LORE1
				, " ").toItemStack();
		gui2.setItem(31, brownpanda);
		
		ItemStack diamondore = new ItemBuilder(Material.DIAMOND_ORE).setName(lang.SDS_THING_DIAMONDORE_NAME).setLore(" "
				, lang.SDS_THING_DIAMONDORE_LORE1
				, " ").toItemStack();
		gui2.setItem(32, diamondore);
		
		ItemStack opgeoldenapple = new ItemBuilder(Material.ENCHANTED_GOLDEN_APPLE).setName(lang.SDS_THING_OPGOLDENAPPLE_NAME).setLore(" "
				, lang.SDS_THING_OPGOLDENAPPLE_LORE1
				, " ").toItemStack();
		gui2.setItem(33, opgeoldenapple);
		
		ItemStack potatoe = new ItemBuilder(Material.POISONOUS_POTATO).setName(lang.SDS_THING_POTATOE_NAME).setLore(" "
				, lang.SDS_THING_POTATOE_LORE1
				, " ").toItemStack();
		gui2.setItem(34, potatoe);
		
		ItemStack myzel = new ItemBuilder(Material.MYCELIUM).setName(lang.SDS_THING_MYZEL_NAME).setLore(" "
				, lang.SDS_THING_MYZEL_LORE1
				, " ").toItemStack();
		gui2.setItem(35, myzel);

		gui2.setItem(36, check);
		gui2.setItem(37, check);
		gui2.setItem(38, check);
		gui2.setItem(39, check);
		gui2.setItem(40, check);
		gui2.setItem(41, check);
		gui2.setItem(42, check);
		gui2.setItem(43, check);
		gui2.setItem(44, check);
		gui2.setItem(45, check);
		gui2.setItem(46, check);
		gui2.setItem(47, check);
		gui2.setItem(48, check);
		
		
		// Same filler pass as in setupGUI, over slots 0-53 of gui2.
		for(int i = 0; i <= 53; i++) {
			if(gui2.getItem(i) == null) {
				gui2.setItem(i, nothing);
			}
		}
		
	}
		
}
