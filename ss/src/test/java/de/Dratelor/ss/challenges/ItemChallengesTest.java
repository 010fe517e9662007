/*
 * Tests the item and inventory challenges. Each test joins a fresh player and switches a challenge
 * on through its page and item, some with extra setting clicks. It acts through the host or on the
 * inventory, then switches the challenge off before asserting the inventory, health, dropped
 * entities or lost message. pickUp fires a pickup of one freshly dropped item, and items counts
 * filled storage slots.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Herausforderungen about items and inventories. */
class ItemChallengesTest extends Menus {

	/**
	 * Drops the item at the player's feet and fires the pickup event for it directly. The 0 is the
	 * amount left on the ground.
	 */
	static void pickUp(StandInPlayer p, Material type) {
		Item drop = world().dropItem(p.getLocation(), new ItemStack(type));
		host.fire(new PlayerPickupItemEvent(p, drop, 0));
	}

	static int items(StandInPlayer p) {
		// Counts slots that are not null, not items: a stack of 64 counts as 1, so for the 36
		// storage slots the result lies between 0 and 36.
		return (int) Arrays.stream(p.getInventory().getStorageContents()).filter(i -> i != null).count();
	}

	@Test
	void noArmorLocksTheArmourSlotsWithBarriers() {
		// The player joins before the switch, so the barriers must reach players already online.
		// Their slot 5 is then clicked, and the click must be refused.
		StandInPlayer p = join("Armourless");
		toggle(1, Material.LEATHER_CHESTPLATE);
		assertEquals(Material.BARRIER, p.getInventory().getHelmet().getType());
		assertEquals(Material.BARRIER, p.getInventory().getBoots().getType());
		assertTrue(host.click(p, 5, ClickType.LEFT).isCancelled());
		toggle(1, Material.LEATHER_CHESTPLATE);
		assertNull(p.getInventory().getHelmet());
	}

	@Test
	void oneDurabilityWearsToolsDownToTheirLastUse() {
		StandInPlayer p = join("Careless");
		p.getInventory().setItem(0, new ItemStack(Material.IRON_PICKAXE));
		toggle(2, Material.WOODEN_SWORD);
		// A tool already held is set to its maximum durability plus one when the challenge
		// switches on. A sword used by right click gets the same. After switching off, the held
		// pickaxe is back at 0.
		assertEquals(Material.IRON_PICKAXE.getMaxDurability() + 1, p.getInventory().getItem(0).getDurability());
		ItemStack sword = new ItemStack(Material.IRON_SWORD);
		host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, sword, null, null));
		toggle(2, Material.WOODEN_SWORD);
		assertEquals(Material.IRON_SWORD.getMaxDurability() + 1, sword.getDurability());
		assertEquals(0, p.getInventory().getItem(0).getDurability());
	}

	@Test
	void itemRemOnJumpTakesAnItemPerJumpAndHurtsWithAnEmptyInventory() {
		// The first left click on the item switches it on and the second one, at the end, switches
		// it off.
		click(3, Material.FEATHER, ClickType.LEFT);
		StandInPlayer p = join("Jumper");
		p.getInventory().addItem(new ItemStack(Material.DIRT));
		host.jump(p);
		// Waits up to 1000 ticks for the jump to cost the dirt, since it is not taken at once.
		for (int i = 0; i < 1000 && p.getInventory().contains(Material.DIRT); i++)
			host.tick(1);
		assertFalse(p.getInventory().contains(Material.DIRT));
		assertGot(p, "verloren, da er gesprungen ist");
		// With the inventory now empty, a second jump costs 1 health (19) and leaves other
		// players, such as the admin, at 20.
		host.jump(p);
		click(3, Material.FEATHER, ClickType.LEFT);
		assertEquals(19, p.getHealth());
		assertEquals(20, admin.getHealth());
	}

	@Test
	void noSameItemsLosesWhenTwoPlayersHoldTheSameItem() {
		toggle(4, Material.STICK);
		StandInPlayer holder = join("Holder");
		StandInPlayer picker = join("Picker");
		holder.getInventory().addItem(new ItemStack(Material.DIRT));
		pickUp(picker, Material.DIRT);
		toggle(4, Material.STICK);
		assertLost(picker, "im Inventar");
	}

	@Test
	void noSameItemsLosesWhenTheOtherPlayerHoldsMoreOfTheItem() {
		toggle(4, Material.STICK);
		StandInPlayer holder = join("Hoarder");
		StandInPlayer picker = join("Gatherer");
		// The holder has 6 dirt and the picker picks up 1; the loss applies even though the
		// amounts differ.
		holder.getInventory().addItem(new ItemStack(Material.DIRT, 6));
		pickUp(picker, Material.DIRT);
		toggle(4, Material.STICK);
		assertLost(picker, "im Inventar");
	}

	@Test
	void slotsMissingBlocksSlotsOfEveryPlayerAndFreesThemAgain() {
		StandInPlayer p = join("Slotless");
		// The left click puts a barrier in slot 9 of every player, and a click on it is refused.
		// The right click frees the slot.
		click(4, Material.CHEST, ClickType.LEFT);
		assertEquals(Material.BARRIER, p.getInventory().getItem(9).getType());
		assertEquals(Material.BARRIER, admin.getInventory().getItem(9).getType());
		assertTrue(host.click(p, 9, ClickType.LEFT).isCancelled());
		click(4, Material.CHEST, ClickType.RIGHT);
		assertNull(p.getInventory().getItem(9));
	}

	@Test
	void maxItemsLosesOnOneKindMoreThanAllowed() {
		// Switched on, then right clicked, with ten left clicks on slot 24 before the player picks
		// up one dirt. The test then expects the message for an item too many.
		toggle(4, Material.WOODEN_PICKAXE);
		click(4, Material.WOODEN_PICKAXE, ClickType.RIGHT);
		for (int i = 0; i < 10; i++)
			host.click(admin, 24, ClickType.LEFT);
		StandInPlayer p = join("Collector");
		pickUp(p, Material.DIRT);
		toggle(4, Material.WOODEN_PICKAXE);
		assertLost(p, "hat ein Item zu viel aufgesammelt");
	}

	@Test
	void inventoryDropDropsEverythingOnItsTask() {
		StandInPlayer p = join("Dropper");
		p.getInventory().addItem(new ItemStack(Material.BONE, 7));
		toggle(5, Material.WOODEN_PICKAXE);
		// One tick after switching on, the 7 bones must be gone from the inventory and lie in the
		// world as one stack of 7.
		host.tick(1);
		toggle(5, Material.WOODEN_PICKAXE);
		assertFalse(p.getInventory().contains(Material.BONE));
		assertTrue(world().getEntitiesByClass(Item.class).stream()
				.anyMatch(i -> i.getItemStack().getType() == Material.BONE && i.getItemStack().getAmount() == 7));
	}

	@Test
	void inventoryShuffleReordersTheSlots() {
		StandInPlayer p = join("Shuffled");
		List<Integer> inOrder = new ArrayList<>();
		// Fills all 36 storage slots with dirt in amounts 1 to 36, so each slot is known by its
		// amount. After the shuffle the amounts must be out of order yet sort back to 1 to 36, so
		// nothing was lost or doubled.
		for (int i = 0; i < 36; i++) {
			p.getInventory().setItem(i, new ItemStack(Material.DIRT, i + 1));
			inOrder.add(i + 1);
		}
		toggle(5, Material.CHEST);
		host.tick(1);
		toggle(5, Material.CHEST);
		List<Integer> amounts = new ArrayList<>();
		for (int i = 0; i < 36; i++)
			amounts.add(p.getInventory().getItem(i).getAmount());
		assertNotEquals(inOrder, amounts);
		amounts.sort(null);
		assertEquals(inOrder, amounts);
	}

	@Test
	void randomInventoryDropsThreeItemsAndMovesThreeWhenItsTimeRunsOut() {
		StandInPlayer p = join("Random");
		// 36 different item types fill every storage slot, and the items already on the ground are
		// counted. The challenge runs until a slot empties or 200 ticks pass. Afterwards 33 items
		// must remain and exactly 3 more must lie in the world.
		Material[] kinds = Arrays.stream(Material.values()).filter(m -> m.isItem() && !m.isAir() && !m.isLegacy())
				.limit(36).toArray(Material[]::new);
		for (int i = 0; i < 36; i++)
			p.getInventory().setItem(i, new ItemStack(kinds[i]));
		int lying = world().getEntitiesByClass(Item.class).size();
		click(5, Material.FIRE_CHARGE, ClickType.LEFT);
		for (int t = 0; t < 200 && items(p) == 36; t++)
			host.tick(1);
		click(5, Material.FIRE_CHARGE, ClickType.LEFT);
		assertEquals(33, items(p));
		assertEquals(lying + 3, world().getEntitiesByClass(Item.class).size());
	}

	@Test
	void itemBreakAtHundredPercentDestroysEveryDrop() {
		// A right click and five left clicks on slot 15, the same steps as the reverse damage
		// test, come before switching on. The dropped cobblestone must then be removed.
		click(5, Material.BARRIER, ClickType.RIGHT);
		for (int i = 0; i < 5; i++)
			host.click(admin, 15, ClickType.LEFT);
		toggle(5, Material.BARRIER);
		StandInPlayer p = join("Breaker");
		Item drop = world().dropItem(p.getLocation(), new ItemStack(Material.COBBLESTONE));
		toggle(5, Material.BARRIER);
		assertTrue(drop.isDead());
	}

	@Test
	void carefulItemsLosesWhenTheLastBlockOfAKindIsPlaced() {
		toggle(5, Material.HOPPER);
		StandInPlayer p = join("Builder");
		p.getInventory().setItemInMainHand(new ItemStack(Material.DIRT));
		// The single dirt in hand is the last of its kind, and the loss is asserted 5 ticks after
		// placing it.
		host.placeBlock(p, p.getLocation().add(1, 0, 0).getBlock(), Material.DIRT);
		host.tick(5);
		toggle(5, Material.HOPPER);
		assertLost(p, "hat den letzten Block von");
	}

	@Test
	void carefulItemsGoesOnWhenRedstoneDustIsPlacedWithMoreInHand() {
		toggle(5, Material.HOPPER);
		StandInPlayer p = join("Wirer");
		// Five redstone in hand means placing wire leaves more behind, so nobody is expected to
		// lose.
		p.getInventory().setItemInMainHand(new ItemStack(Material.REDSTONE, 5));
		Block block = p.getLocation().add(1, 0, 0).getBlock();
		BlockState replaced = block.getState();
		block.setType(Material.REDSTONE_WIRE);
		host.fire(new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), p.getInventory().getItemInMainHand(), p, true));
		host.tick(5);
		toggle(5, Material.HOPPER);
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
	}

	@Test
	void oneEatLosesWhenAFoodIsEatenTwice() {
		toggle(3, Material.COOKED_BEEF);
		StandInPlayer p = join("Eater");
		// The first bread is allowed, and eating a second one ends the challenge.
		host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.BREAD)));
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.BREAD)));
		toggle(3, Material.COOKED_BEEF);
		assertLost(p, "was bereits gegessen wurde");
	}
}
