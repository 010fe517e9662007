/*
 * Checks the settings of the Einstellungen screen and the main menu backpack. Each test switches a
 * setting on with its menu click, acts through the host or directly on the world, and asserts the
 * effect. It then switches the setting off again, so the shared server and world carry nothing
 * into the next test. Drops are compared as sorted "AMOUNTxTYPE" strings, so their order does not
 * matter.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.challenges.backpack.BackpackConfig;
import de.Dratelor.ss.program.lang;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The settings of Einstellungen (and the backpack of the main menu), each switched on by its menu click. */
class GameSettingsTest extends Menus {

	/** The item stacks lying within two blocks of the spot, as "AMOUNTxTYPE". */
	static List<String> drops(Location at) {
		// Sorted so the result does not depend on the order the world returns entities. For
		// example, one leather and two cooked beef give [1xLEATHER, 2xCOOKED_BEEF].
		return world().getNearbyEntities(at, 2, 2, 2).stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack())
				.map(i -> i.getAmount() + "x" + i.getType()).sorted().collect(Collectors.toList());
	}

	/**
	 * Kills a cow on z 20.5 at the given x and waits one tick for its drops. The callers use x
	 * values 6 apart, more than the radius of 2, so an earlier cow's drops are not counted.
	 */
	static List<String> killCow(double x) {
		Location at = new Location(world(), x, 64, 20.5);
		LivingEntity cow = (LivingEntity) world().spawnEntity(at, EntityType.COW);
		cow.setHealth(0);
		host.tick(1);
		return drops(at);
	}

	@Test
	void cutCleanSmeltsOresAndCooksMeatEachWithItsOwnSwitch() {
		// The left click on the main screen and the right click that opens the cut clean screen
		// (checked by its title) come first. The left click there enables the ore part.
		open("settings");
		click(Material.IRON_INGOT, ClickType.LEFT);
		click(Material.IRON_INGOT, ClickType.RIGHT);
		assertEquals(lang.GUI_NAME_cutclean, admin.getOpenInventory().getTitle());
		click(Material.IRON_INGOT, ClickType.LEFT);

		Block ore = world().getBlockAt(20, 63, 10);
		ore.setType(Material.IRON_ORE);
		host.breakBlock(admin, ore);
		// The broken iron ore leaves one iron ingot. With the food part still off, the cow yields
		// no drops.
		assertEquals(List.of("1xIRON_INGOT"), drops(ore.getLocation()));
		assertEquals(List.of(), killCow(20.5), "food is off");

		click(Material.COOKED_BEEF, ClickType.LEFT);
		assertEquals(List.of("1xLEATHER", "2xCOOKED_BEEF"), killCow(26.5));

		// Turns both parts off, goes back with the black pane and switches the main setting off,
		// undoing the clicks above in reverse order.
		click(Material.IRON_INGOT, ClickType.LEFT);
		click(Material.COOKED_BEEF, ClickType.LEFT);
		click(Material.BLACK_STAINED_GLASS_PANE, ClickType.LEFT);
		click(Material.IRON_INGOT, ClickType.LEFT);
	}

	@Test
	void soupHealsSevenPointsAndLeavesTheBowl() {
		toggle("settings", 1, Material.MUSHROOM_STEW);
		// From 10 health a soup gives 17. Its use is cancelled, and a bowl is left in the main
		// hand.
		admin.setHealth(10);
		ItemStack stew = new ItemStack(Material.MUSHROOM_STEW);
		admin.getInventory().setItemInMainHand(stew);
		assertTrue(host.fire(new PlayerInteractEvent(admin, Action.RIGHT_CLICK_AIR, stew, null, null)).isCancelled());
		assertEquals(17, admin.getHealth());
		assertEquals(Material.BOWL, admin.getInventory().getItemInMainHand().getType());
		toggle("settings", 1, Material.MUSHROOM_STEW);
	}

	@Test
	void timberFellsTheWholeTrunkOfTheSameWood() {
		toggle("settings", 1, Material.OAK_LOG);
		// Builds a 4-high oak trunk at x 12, an oak log one block over and above at x 13, and a
		// birch log beside the trunk. Breaking the bottom log must clear every oak log, the offset
		// one included, and leave the birch.
		for (int y = 64; y <= 67; y++)
			world().getBlockAt(12, y, 12).setType(Material.OAK_LOG);
		world().getBlockAt(13, 68, 12).setType(Material.OAK_LOG);
		world().getBlockAt(11, 65, 12).setType(Material.BIRCH_LOG);

		host.breakBlock(admin, world().getBlockAt(12, 64, 12));
		for (int y = 64; y <= 67; y++)
			assertEquals(Material.AIR, world().getBlockAt(12, y, 12).getType());
		assertEquals(Material.AIR, world().getBlockAt(13, 68, 12).getType());
		assertEquals(Material.BIRCH_LOG, world().getBlockAt(11, 65, 12).getType());
		toggle("settings", 1, Material.OAK_LOG);
	}

	@Test
	void noPvpStopsPlayersHurtingPlayersButNotMobs() {
		toggle("settings", 1, Material.DIAMOND_SWORD);
		StandInPlayer victim = join("Victim", 3.5, 3.5);
		LivingEntity zombie = (LivingEntity) world().spawnEntity(new Location(world(), 4.5, 64, 3.5), EntityType.ZOMBIE);
		// A player hitting a player is cancelled but a zombie hitting the player is not. After
		// switching off, the same player hit goes through.
		assertTrue(host.fire(new EntityDamageByEntityEvent(admin, victim, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
		assertFalse(host.fire(new EntityDamageByEntityEvent(zombie, victim, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
		toggle("settings", 1, Material.DIAMOND_SWORD);
		assertFalse(host.fire(new EntityDamageByEntityEvent(admin, victim, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
		zombie.remove();
	}

	@Test
	void keepInventoryKeepsTheItemsOfTheDead() {
		toggle("settings", 1, Material.ENDER_CHEST);
		// The game rule must be set in every loaded world, and switching off must clear it in the
		// main world.
		for (World w : host.server().getWorlds())
			assertEquals(true, w.getGameRuleValue(GameRule.KEEP_INVENTORY), w.getName());
		StandInPlayer p = join("Keeper", 3.5, 6.5);
		p.getInventory().addItem(new ItemStack(Material.BREAD, 3));
		p.setHealth(0);
		host.tick(1);
		assertTrue(p.getInventory().contains(Material.BREAD, 3));
		toggle("settings", 1, Material.ENDER_CHEST);
		assertEquals(false, world().getGameRuleValue(GameRule.KEEP_INVENTORY));
	}

	@Test
	void unbreakableItemsTakeNoWear() {
		ItemStack pick = new ItemStack(Material.IRON_PICKAXE);
		// Checked once before switching on, so the later cancellation is due to the setting.
		assertFalse(host.fire(new PlayerItemDamageEvent(admin, pick, 1)).isCancelled());
		toggle("settings", 1, Material.IRON_CHESTPLATE);
		assertTrue(host.fire(new PlayerItemDamageEvent(admin, pick, 1)).isCancelled());
		toggle("settings", 1, Material.IRON_CHESTPLATE);
	}

	@Test
	void backpackOpensForAllAndIsSavedWhenClosed() {
		// Switching the backpack on sends a warning. An item set in the open backpack is written
		// to the backpack config when it closes. With the backpack off, the command answers with
		// the error.
		toggle("menu", 1, Material.CHEST);
		assertGot(admin, lang.SETTINGS_BACKPACK_WARNING);
		host.command(admin, "backpack");
		assertEquals("\u00a76Backpack", admin.getOpenInventory().getTitle());
		admin.getOpenInventory().getTopInventory().setItem(3, new ItemStack(Material.TORCH, 5));
		admin.closeInventory();
		assertEquals(new ItemStack(Material.TORCH, 5), BackpackConfig.getConfig().getItemStack("Items.3"));
		toggle("menu", 1, Material.CHEST);
		host.command(admin, "backpack");
		assertGot(admin, lang.BackpackError);
	}
}
