/*
 * Each test switches one ban challenge on through its page and item, joins a fresh player and
 * fires the banned action through the host. The challenge is switched off again before any
 * assertion, so a failing check does not leave it running for later tests. Banned block and
 * villager use count as refused when the event is cancelled. The other bans are judged by the
 * player's lost message.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Herausforderungen that ban something: crafting, chests, trading, clicks, water, heights, blocks walked. */
class BanChallengesTest extends Menus {

	/**
	 * Places the block two blocks east of the player and fires a right click on its top face with
	 * an empty hand. The event is returned so the caller can check whether it was cancelled.
	 */
	static PlayerInteractEvent useBlock(StandInPlayer p, Material type) {
		Block block = p.getLocation().add(2, 0, 0).getBlock();
		block.setType(type);
		return host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
	}

	@Test
	void noCraftingKeepsCraftingTablesShut() {
		toggle(1, Material.CRAFTING_TABLE);
		PlayerInteractEvent use = useBlock(join("Crafter"), Material.CRAFTING_TABLE);
		toggle(1, Material.CRAFTING_TABLE);
		assertTrue(use.isCancelled());
	}

	@Test
	void noChestKeepsChestsShut() {
		toggle(1, Material.CHEST);
		PlayerInteractEvent use = useBlock(join("Looter"), Material.CHEST);
		toggle(1, Material.CHEST);
		assertTrue(use.isCancelled());
	}

	@Test
	void noTradingRefusesVillagers() {
		toggle(1, Material.VILLAGER_SPAWN_EGG);
		StandInPlayer p = join("Trader");
		PlayerInteractEntityEvent e = host.fire(new PlayerInteractEntityEvent(p, world().spawnEntity(p.getLocation().add(1, 0, 0), EntityType.VILLAGER)));
		toggle(1, Material.VILLAGER_SPAWN_EGG);
		assertTrue(e.isCancelled());
	}

	@Test
	void noLeftClickLosesOnALeftClick() {
		toggle(1, Material.DIAMOND_SWORD);
		StandInPlayer p = join("Lefty");
		host.fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null, null, null));
		toggle(1, Material.DIAMOND_SWORD);
		assertLost(p, "gelinksklickt");
	}

	@Test
	void noRightClickLosesOnARightClick() {
		toggle(1, Material.DIAMOND_BLOCK);
		StandInPlayer p = join("Righty");
		host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, null, null));
		toggle(1, Material.DIAMOND_BLOCK);
		assertLost(p, "gerechtsklickt");
	}

	@Test
	void noWaterLosesOnceAPlayerStandsInWater() {
		toggle(1, Material.WATER_BUCKET);
		StandInPlayer p = join("Swimmer");
		Location pool = p.getLocation().add(3, 0, 0);
		pool.getBlock().setType(Material.WATER);
		host.move(p, pool);
		// The first move lands in the water block and the second, small move stays inside it. The
		// loss is checked only after both moves.
		host.move(p, pool.clone().add(0.2, 0, 0));
		toggle(1, Material.WATER_BUCKET);
		assertLost(p, "hat Wasser berührt");
	}

	@Test
	void sameHighLosesWhenPlayersStandOnDifferentHeights() {
		toggle(3, Material.ARROW);
		StandInPlayer low = join("Low");
		StandInPlayer high = join("High");
		// High is lifted 3 blocks while Low is still in survival. The loss is expected once Low
		// makes its own move afterwards.
		host.move(high, high.getLocation().add(0, 3, 0));
		assertEquals(GameMode.SURVIVAL, low.getGameMode());
		host.move(low, low.getLocation().add(1, 0, 0));
		toggle(3, Material.ARROW);
		assertLost(low, "stand auf einer anderen Höhe");
	}

	@Test
	void noSameBlockLosesWhenTheFirstJoinedStandsOnTheSameBlockType() {
		toggle(4, Material.OAK_PLANKS);
		StandInPlayer p = join("Neighbour");
		// Only the admin moves here, yet the loss is asserted for the newly joined player.
		host.move(admin, admin.getLocation().add(0.2, 0, 0));
		toggle(4, Material.OAK_PLANKS);
		assertLost(p, "standen auf");
	}

	@Test
	void maxBlocksLosesAfterOneBlockMoreThanAllowed() {
		toggle(4, Material.STONE);
		StandInPlayer p = join("Runner");
		Location start = p.getLocation();
		// After 1001 one-block steps east the player must still be in survival. The loss is
		// asserted only after the final move back to the start.
		for (int i = 1; i <= 1001; i++)
			host.move(p, start.clone().add(i, 0, 0));
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.move(p, start);
		toggle(4, Material.STONE);
		assertLost(p, "hat die maximalen Blöcke überschritten");
	}
}
