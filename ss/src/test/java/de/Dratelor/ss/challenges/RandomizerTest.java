/*
 * Checks the drop and crafting randomizers from Herausforderungen page 2. Each test produces the
 * same source twice, far out at x 3000 or 3200, and expects one replacement item. That item must
 * differ from the normal result but be the same both times.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.entity.Item;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInCraftingInventory;
import standin.StandInPlayer;

/** The drop and crafting randomizers: each block or recipe gives one fixed other item. */
class RandomizerTest extends Menus {

	/**
	 * The override makes the set-up in Menus put Admin into creative instead of the survival
	 * default before each test.
	 */
	@Override
	GameMode adminMode() {
		return GameMode.CREATIVE;
	}

	/** Breaks the grass at x, 63, 0 and returns what dropped there. */
	static List<ItemStack> breakGrass(StandInPlayer p, int x) {
		BlockBreakEvent e = host.breakBlock(p, world().getBlockAt(x, 63, 0));
		// The randomizer must supply the drop itself, so the block's own drops have to be switched
		// off in the event.
		assertFalse(e.isDropItems());
		List<ItemStack> drops = new ArrayList<>();
		// Drops are told apart only by block x, so each call needs its own column, here 3001 and
		// 3002.
		for (Item item : world().getEntitiesByClass(Item.class)) {
			if (item.getLocation().getBlockX() == x)
				drops.add(item.getItemStack());
		}
		return drops;
	}

	@Test
	void dropRandomizerGivesEveryBlockTypeOneFixedOtherDrop() {
		toggle(2, Material.CHEST_MINECART);
		StandInPlayer p = join("Drops", 3000.5, 0.5);
		List<ItemStack> first = breakGrass(p, 3001);
		List<ItemStack> second = breakGrass(p, 3002);
		toggle(2, Material.CHEST_MINECART);
		assertEquals(1, first.size());
		assertNotEquals(Material.GRASS_BLOCK, first.get(0).getType());
		assertEquals(1, first.get(0).getAmount());
		// Two grass blocks yield the same type, so the replacement is fixed per block type and not
		// drawn again.
		assertEquals(first.get(0).getType(), second.get(0).getType());
	}

	@Test
	void craftingRandomizerSwapsTheResultForOneFixedOtherItem() {
		toggle(2, Material.FURNACE_MINECART);
		StandInPlayer p = join("Crafter", 3200.5, 0.5);
		Material[] crafted = new Material[2];
		for (int i = 0; i < 2; i++) {
			// Each round uses a new workbench whose result is 4 oak planks, which the randomizer
			// must replace while the craft is prepared.
			StandInCraftingInventory table = new StandInCraftingInventory(p, InventoryType.WORKBENCH);
			table.setResult(new ItemStack(Material.OAK_PLANKS, 4));
			InventoryView view = p.openInventory(table);
			host.fire(new PrepareItemCraftEvent(table, view, false));
			crafted[i] = table.getResult().getType();
			// The amount is kept but capped at the new type's stack size: 4 stays 4 for a type
			// stacking to 64, and becomes 1 for a type stacking to 1.
			assertEquals(Math.min(4, crafted[i].getMaxStackSize()), table.getResult().getAmount());
			p.closeInventory();
		}
		toggle(2, Material.FURNACE_MINECART);
		assertNotEquals(Material.OAK_PLANKS, crafted[0]);
		assertEquals(crafted[0], crafted[1]);
	}
}
