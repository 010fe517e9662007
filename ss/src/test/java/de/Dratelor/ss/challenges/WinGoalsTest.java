/*
 * Tests each win goal of the Geschafft menu pages. A goal is switched on with toggle("success",
 * page, icon), and the admin then kills, mines, crafts or picks up through the helpers below. A
 * win is read through assertWon, and where no win is due yet, through Timer.isPaused() staying
 * false. The tests that preload AllItemsConfig or KillAllMobsConfig call the matching
 * resetConfig() at the end.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.bingo.Bingo;
import de.Dratelor.ss.challenges.bingo.BingoManager;
import de.Dratelor.ss.challenges.listener.AllItemsListener;
import de.Dratelor.ss.challenges.listener.KillAllMobsChallenge;
import de.Dratelor.ss.configs.AllItemsConfig;
import de.Dratelor.ss.configs.KillAllMobsConfig;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.RandomizerUtil;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInPlayer;

/** The win goals of Geschafft pages 1 and 2, each switched on by its menu click. */
class WinGoalsTest extends Menus {

	/**
	 * Spawns type at x, y 64, z 0.5, sets its health to 0 and runs one tick so the death is
	 * handled; type must spawn a LivingEntity or the cast fails.
	 */
	static void kill(EntityType type, double x) {
		LivingEntity mob = (LivingEntity) world().spawnEntity(new Location(world(), x, 64, 0.5), type);
		mob.setHealth(0);
		host.tick(1);
	}

	/**
	 * Drops one item of type at the player and fires a pick-up event with 0 left on the ground, so
	 * the whole stack counts as taken.
	 */
	static void pickUp(StandInPlayer p, Material type) {
		host.fire(new PlayerPickupItemEvent(p, world().dropItem(p.getLocation(), new ItemStack(type)), 0));
	}

	/**
	 * Puts result into slot 0 of the top inventory of the player's open view, then fires a
	 * left-click pick-up-all craft event on that result slot with a null recipe.
	 */
	static void craft(StandInPlayer p, Material result) {
		InventoryView view = p.getOpenInventory();
		view.getTopInventory().setItem(0, new ItemStack(result));
		host.fire(new CraftItemEvent(null, view, InventoryType.SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
	}

	/**
	 * Joins the texts of all the player's bars with "|" so a single contains check covers them
	 * all.
	 */
	static String bar(StandInPlayer p) {
		return String.join("|", bars(host, p));
	}

	@ParameterizedTest
	@CsvSource({ "DRAGON_EGG, ENDER_DRAGON, Enderdrache", "NETHER_STAR, WITHER, Wither", "PRISMARINE_SHARD, ELDER_GUARDIAN, Wächter" })
	void killingTheBossWins(Material icon, EntityType boss, String message) {
		// The first kill happens with the goal off and must leave the timer running.
		kill(boss, 3.5);
		assertFalse(Timer.isPaused(), "won with the goal off");

		toggle("success", 1, icon);
		kill(boss, 3.5);
		assertWon(admin, message);
		toggle("success", 1, icon);
	}

	@Test
	void miningDiamondOreWins() {
		toggle("success", 1, Material.DIAMOND_ORE);
		Block ore = world().getBlockAt(3, 63, 3);
		ore.setType(Material.DIAMOND_ORE);
		host.breakBlock(admin, ore);
		assertWon(admin, lang.CHALLENGE_WON_DIAMONDS);
		toggle("success", 1, Material.DIAMOND_ORE);
	}

	@Test
	void craftingTheSetNumberOfDistinctItemsWins() {
		open("success");
		click(Material.CRAFTING_TABLE, ClickType.LEFT);
		// Two left clicks raise Craftitems to 2; the two right clicks at the end bring it back to
		// 0.
		click(Material.CRAFTING_TABLE, ClickType.LEFT);
		assertEquals(2, Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems"));
		admin.closeInventory();

		craft(admin, Material.BREAD);
		craft(admin, Material.BREAD);
		// Crafting bread twice counts once, giving (1/2); the stick is the second distinct item
		// and wins.
		assertGot(admin, "(1/2)");
		assertFalse(Timer.isPaused());
		craft(admin, Material.STICK);
		assertWon(admin, lang.CHALLENGE_WON_CRAFTITEMS.replace("%player%", "Admin"));

		open("success");
		click(Material.CRAFTING_TABLE, ClickType.RIGHT);
		click(Material.CRAFTING_TABLE, ClickType.RIGHT);
		assertEquals(0, Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems"));
	}

	@Test
	void collectingTheSetNumberOfDistinctItemsWins() {
		// The count is set first, before the goal is switched on.
		open("success");
		click(Material.STICK, ClickType.RIGHT);
		assertEquals(lang.GUI_CHSETTINGS_NAME_COLLECTITEMS, admin.getOpenInventory().getTitle());
		host.click(admin, 24, ClickType.LEFT);
		host.click(admin, 14, ClickType.LEFT);
		host.click(admin, 14, ClickType.LEFT);
		assertEquals(2, Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items"));
		click(Material.BLACK_STAINED_GLASS_PANE, ClickType.LEFT);
		click(Material.STICK, ClickType.LEFT);
		admin.closeInventory();

		pickUp(admin, Material.DIRT);
		pickUp(admin, Material.DIRT);
		// The two dirt pickups count as one item, so the bar reads Items 1 against the goal of 2;
		// the stone then makes 2.
		assertTrue(bar(admin).contains("Items 1 | Collect Items: 2"), bar(admin));
		pickUp(admin, Material.STONE);
		assertWon(admin, "Die 2 Items wurden eingessammelt!");
		// After the timer is resumed, another pickup must not pause it again.
		host.command(admin, "timer resume");
		pickUp(admin, Material.DIRT);
		assertFalse(Timer.isPaused());
		toggle("success", 1, Material.STICK);
	}

	@Test
	void allItemsDrawsTheNextItemOnceTheCurrentOneIsFound() {
		toggle("success", 2, Material.STONE_PICKAXE);
		admin.closeInventory();
		host.tick(1);
		// The first item to find is whatever Current-item holds once the goal is on and a tick has
		// passed.
		Material first = Material.getMaterial(AllItemsConfig.getConfig().getString("Current-item"));
		assertTrue(bar(admin).contains("Item: " + Utils.getEnumName(first.name()) + " | 0/"), bar(admin));

		pickUp(admin, first);
		assertGot(admin, "wurde von Admin gefunden!");
		// Twenty ticks after the find, the item is recorded in Items, Current-item holds a
		// different one and the bar counts 1.
		host.tick(20);
		assertEquals(List.of(first.name()), AllItemsConfig.getConfig().getStringList("Items"));
		assertNotEquals(first.name(), AllItemsConfig.getConfig().getString("Current-item"));
		assertTrue(bar(admin).contains(" | 1/"), bar(admin));
		toggle("success", 2, Material.STONE_PICKAXE);
	}

	@Test
	void allItemsIsWonWhenTheLastItemIsFound() {
		// Marks every listed item except the first as found and makes that first one current, so a
		// single pickup finishes the goal.
		List<String> found = RandomizerUtil.getAllItemsItems().stream().map(Material::name).collect(Collectors.toList());
		AllItemsConfig.getConfig().set("Current-item", found.remove(0));
		AllItemsConfig.getConfig().set("Items", found);
		toggle("success", 2, Material.STONE_PICKAXE);
		admin.closeInventory();
		pickUp(admin, Material.getMaterial(AllItemsConfig.getConfig().getString("Current-item")));
		host.tick(40);
		assertWon(admin, lang.CHALLENGE_WON_ALLITEMS);
		toggle("success", 2, Material.STONE_PICKAXE);
		AllItemsListener.resetConfig();
	}

	@Test
	void killAllMobsIsWonWhenTheLastKindIsKilled() {
		List<String> killed = KillAllMobsChallenge.getEntitysToKill().stream().map(EntityType::name).collect(Collectors.toList());
		// Every kind except ZOMBIE is stored as killed, so one zombie kill completes the list.
		killed.remove("ZOMBIE");
		KillAllMobsConfig.getConfig().set("Mobs", killed);
		toggle("success", 2, Material.SKELETON_SKULL);
		kill(EntityType.ZOMBIE, 5.5);
		assertWon(admin, lang.CHALLENGE_WON_KILLALLMOBS);
		toggle("success", 2, Material.SKELETON_SKULL);
		KillAllMobsChallenge.resetConfig();
	}

	@Test
	void killAllMobsRegistersEachKindKilledNearAPlayer() {
		toggle("success", 2, Material.SKELETON_SKULL);
		// The skeleton dies at x 60.5 and the zombie at x 5.5; only the zombie gets a title, and
		// only it shows lime glass in the overview.
		kill(EntityType.SKELETON, 60.5);
		kill(EntityType.ZOMBIE, 5.5);
		assertTrue(admin.titles().stream().anyMatch(t -> plain(t.subtitle()).equals("Zombie killed")), admin.titles().toString());
		assertFalse(admin.titles().stream().anyMatch(t -> plain(t.subtitle()).equals("Skeleton killed")), "killed far away");

		host.command(admin, "moboverview");
		assertEquals(Material.LIME_STAINED_GLASS, overviewItem("Zombie"));
		assertNotEquals(Material.LIME_STAINED_GLASS, overviewItem("Skeleton"));
		toggle("success", 2, Material.SKELETON_SKULL);
	}

	@Test
	void bingoIsWonByTheTeamThatFindsAllNineItems() {
		toggle("success", 1, Material.YELLOW_WOOL);
		admin.closeInventory();
		int team = BingoManager.getTeam(admin);
		// Picks up the first eight entries of a copy of the list, leaving the ninth for the win;
		// after eight the timer must still run.
		for (Material item : new ArrayList<>(Bingo.itemsToCollect).subList(0, 8))
			pickUp(admin, item);
		assertGot(admin, "(8/9)");
		assertFalse(Timer.isPaused());
		pickUp(admin, Bingo.itemsToCollect.get(8));
		assertGot(admin, lang.BINGO_CHAT_WIN.replace("%team%", team + ""));
		assertTrue(Timer.isPaused());
		toggle("success", 1, Material.YELLOW_WOOL);
	}

	@Test
	void rareThingsChecklistMarksAThingFoundAndBack() {
		toggle("success", 1, Material.LIME_STAINED_GLASS_PANE);
		host.command(admin, "items");
		// One click on slot 9 of the checklist marks it lime with the yes name; a second click
		// turns it back to white.
		host.click(admin, 9, ClickType.LEFT);
		ItemStack mark = admin.getOpenInventory().getTopInventory().getItem(9);
		assertEquals(Material.LIME_STAINED_GLASS_PANE, mark.getType());
		assertEquals(lang.SDS_ITEM_YES, mark.getItemMeta().getDisplayName());
		host.click(admin, 9, ClickType.LEFT);
		assertEquals(Material.WHITE_STAINED_GLASS_PANE, admin.getOpenInventory().getTopInventory().getItem(9).getType());
		toggle("success", 1, Material.LIME_STAINED_GLASS_PANE);
	}
}
