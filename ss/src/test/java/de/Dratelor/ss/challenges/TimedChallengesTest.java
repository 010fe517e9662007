/*
 * Checks the challenges that run on repeating tasks by advancing host ticks, 20 per second, around
 * a joined player and then reading its boss bars, world, position, inventory and chat. Several
 * tests first narrow a minutes range with set() and one menu click and assert the result, so the
 * timing is fixed. The MLG and jump and run tests also check that the player returns to the spot
 * and the inventory held before the trip.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.challenges.listener.JumpAndRunListener;
import de.Dratelor.ss.challenges.listener.WaterMlgListener;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.boss.BarColor;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Challenges run by a repeating task: traffic light, water MLG, jump and run, time in biome. */
class TimedChallengesTest extends Menus {

	@Override
	GameMode adminMode() {
		return GameMode.CREATIVE;
	}

	@Test
	void trafficLightGoesGreenYellowRedAndMovingOnRedLoses() {
		set("RedLight.MinMinutes", 3);
		set("RedLight.MaxMinutes", 4);
		set("RedLight.MinMinutesWarn", 1);
		set("RedLight.MaxMinutesWarn", 1);
		set("RedLight.MinMinutesRed", 5);
		set("RedLight.MaxMinutesRed", 5);
		StandInPlayer p = join("Runner", 6000.5, 0.5);
		toggle(5, Material.GREEN_WOOL);
		// The right click on slot 15 lowers RedLight.MaxMinutes from 4 to 3.
		setting(5, Material.GREEN_WOOL, 15, ClickType.RIGHT);
		assertEquals(3, config("RedLight.MaxMinutes"));
		host.tick(1);
		assertEquals(BarColor.GREEN, bar(p, "[").getColor());
		// This move happens while the bar is still green and must not lose.
		host.move(p, new Location(world(), 6001.5, 64, 0.5));
		host.tick(20);
		assertEquals(BarColor.YELLOW, bar(p, "[").getColor());
		host.tick(20);
		assertEquals(BarColor.RED, bar(p, "[").getColor());
		// The player is still in survival once red shows; only the move below, made during red,
		// ends in the loss.
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.move(p, new Location(world(), 6002.5, 64, 0.5));
		toggle(5, Material.GREEN_WOOL);
		assertLost(p, "hat sich bei Rot bewegt");
	}

	@Test
	void waterMlgSendsThePlayerUpInTheMlgWorldWithABucketAndBringsHimBack() {
		set("WaterMLG.MinMinutes", 1);
		set("WaterMLG.MaxMinutes", 2);
		StandInPlayer p = join("Jumper", 6200.5, 0.5);
		p.getInventory().setItem(0, new ItemStack(Material.DIRT, 5));
		toggle(3, Material.WATER_BUCKET);
		setting(3, Material.WATER_BUCKET, 24, ClickType.RIGHT);
		assertEquals(1, config("WaterMLG.MaxMinutes"));
		// 20 × 61 + 100 = 1320 ticks, 66 seconds, which is past the one minute that both bounds
		// are set to.
		host.tick(20 * 61 + 100);
		World mlg = WaterMlgListener.flatWorld;
		assertEquals(mlg, p.getWorld());
		assertEquals(100, p.getLocation().getBlockY());
		assertEquals(Material.WATER_BUCKET, p.getInventory().getItemInMainHand().getType());
		// The dirt placed in slot 0 is gone during the jump; it is checked again after the return.
		assertEquals(null, p.getInventory().getItem(0));
		Block ground = mlg.getBlockAt(p.getLocation().getBlockX(), mlg.getMinHeight() + 3, p.getLocation().getBlockZ());
		// Emptying the bucket onto the block three above the flat world's minimum height counts as
		// the MLG.
		host.fire(new PlayerBucketEmptyEvent(p, ground.getRelative(BlockFace.UP), ground, BlockFace.UP, Material.WATER_BUCKET, p.getInventory().getItemInMainHand()));
		toggle(3, Material.WATER_BUCKET);
		assertGot(p, "Das war dein 1. Mlg.");
		host.tick(100);
		assertEquals(new Location(world(), 6200.5, 64, 0.5), p.getLocation());
		assertEquals(new ItemStack(Material.DIRT, 5), p.getInventory().getItem(0));
	}

	@Test
	void jumpAndRunTakesThePlayerToACourseAndTheGoldBlockBringsHimBack() {
		set("JumpAndRun.MinMinutes", 1);
		set("JumpAndRun.MaxMinutes", 2);
		StandInPlayer p = join("Parkour", 6400.5, 0.5);
		p.getInventory().setItem(0, new ItemStack(Material.DIRT, 5));
		toggle(5, Material.GREEN_TERRACOTTA);
		setting(5, Material.GREEN_TERRACOTTA, 23, ClickType.RIGHT);
		assertEquals(1, config("JumpAndRun.MaxMinutes"));
		// 20 × 59 = 1180 ticks still leave the player in the main world; the 1200th tick, one
		// minute, moves him to the course.
		host.tick(20 * 59);
		assertEquals(world(), p.getWorld());
		host.tick(1);
		World course = JumpAndRunListener.flatWorld;
		Location start = p.getLocation();
		assertEquals(course, start.getWorld());
		assertEquals(null, p.getInventory().getItem(0));
		// A move to y 80 on the course puts the player back at the start point.
		host.move(p, new Location(course, 4.5, 80, 0.5));
		assertEquals(start, p.getLocation());
		Block gold = null;
		// Searches x 0 to 49, y 90 to 110 and z -15 to 15 for the course's gold goal block.
		for (int x = 0; x < 50 && gold == null; x++)
			for (int y = 90; y <= 110 && gold == null; y++)
				for (int z = -15; z <= 15 && gold == null; z++)
					if (course.getBlockAt(x, y, z).getType() == Material.GOLD_BLOCK)
						gold = course.getBlockAt(x, y, z);
		assertNotNull(gold);
		host.move(p, gold.getLocation().add(0.5, 1, 0.5));
		toggle(5, Material.GREEN_TERRACOTTA);
		assertGot(p, "hat das Jump and Run geschafft");
		assertEquals(new Location(world(), 6400.5, 64, 0.5), p.getLocation());
		assertEquals(new ItemStack(Material.DIRT, 5), p.getInventory().getItem(0));
		// Finishing also removes the gold block from the course.
		assertEquals(Material.AIR, gold.getType());
	}

	@Test
	void timeInBiomeLosesAfterTheMinutesInOneBiomeAndABiomeChangeResetsThem() {
		StandInPlayer p = join("Settler", 6600.5, 0.5);
		toggle(4, Material.GRASS_BLOCK);
		assertEquals(1, config("TimeInBioms"));
		host.tick(20 * 50);
		// Fifty seconds into the one-minute limit, the Plains bar ends in 00:10.
		assertTrue(plain(bar(p, "Biome: Plains").getTitle()).endsWith(": 00:10"), bar(p, "Biome").getTitle());
		world().setBiome(6601, 64, 0, Biome.DESERT);
		host.move(p, new Location(world(), 6601.5, 64, 0.5));
		// After the move onto the desert block another 50 seconds pass without a loss, so the
		// count restarted; the next 10 seconds complete a minute in the new biome.
		host.tick(20 * 50);
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.tick(20 * 10);
		click(4, Material.GRASS_BLOCK, ClickType.RIGHT);
		assertEquals(0, config("TimeInBioms"));
		assertLost(p, "zu lange");
	}
}
