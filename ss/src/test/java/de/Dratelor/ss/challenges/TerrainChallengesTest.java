/*
 * Drives each terrain challenge end to end: it is switched through the menu helpers from Menus, a
 * joined player is moved or breaks a block while host ticks pass time at 20 per second, and the
 * block types read through type() are checked. Each test joins at its own x (200 up to 1800) on
 * grass at y 63, which keeps the blocks changed by one test apart from another's.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Herausforderungen that change the ground: floor is lava, bedrock path and wall, no ground, chunk break and destruction, anvil rain, snake. */
class TerrainChallengesTest extends Menus {

	@Override
	GameMode adminMode() {
		return GameMode.CREATIVE;
	}

	/**
	 * Reads the block type at world coordinates; with players standing at y 64, y 63 is the block
	 * under their feet.
	 */
	static Material type(int x, int y, int z) {
		return world().getType(x, y, z);
	}

	@Test
	void floorIsLavaTurnsTheFloorToMagmaThenLavaThenStone() {
		toggle(2, Material.LAVA_BUCKET);
		click(2, Material.LAVA_BUCKET, ClickType.RIGHT);
		StandInPlayer p = join("Lava", 200.5, 0.5);
		// The move from 200.5 to 200.7 stays inside block column 200, so the block under the
		// player stays the same.
		host.move(p, new Location(world(), 200.7, 64, 0.5));
		toggle(2, Material.LAVA_BUCKET);
		click(2, Material.LAVA_BUCKET, ClickType.RIGHT);
		// Traced times: the block is still grass after 199 ticks and magma at 200 (10 seconds),
		// lava 200 ticks later, and stone 400 ticks after that.
		host.tick(199);
		assertEquals(Material.GRASS_BLOCK, type(200, 63, 0));
		host.tick(1);
		assertEquals(Material.MAGMA_BLOCK, type(200, 63, 0));
		host.tick(200);
		assertEquals(Material.LAVA, type(200, 63, 0));
		host.tick(400);
		assertEquals(Material.STONE, type(200, 63, 0));
	}

	@Test
	void bedrockPathTurnsTheBlockWalkedOntoIntoBedrock() {
		toggle(2, Material.DIAMOND_BOOTS);
		StandInPlayer p = join("Path", 400.5, 0.5);
		host.move(p, new Location(world(), 401.5, 64, 0.5));
		toggle(2, Material.DIAMOND_BOOTS);
		// Only the block stepped onto turns to bedrock; the block left behind at x 400 stays
		// grass.
		assertEquals(Material.BEDROCK, type(401, 63, 0));
		assertEquals(Material.GRASS_BLOCK, type(400, 63, 0));
	}

	@Test
	void bedrockWallRisesWhereThePlayerStoodAfterTheSetSeconds() {
		toggle(2, Material.BEDROCK);
		setting(2, Material.BEDROCK, 23, ClickType.LEFT);
		assertEquals(9, config("BedrockWall.Seconds"));
		StandInPlayer p = join("Wall", 600.5, 0.5);
		host.move(p, new Location(world(), 601.5, 64, 0.5));
		toggle(2, Material.BEDROCK);
		// BedrockWall.Seconds is 9, so the wall appears after 9 × 20 = 180 ticks: still air at
		// 179, bedrock at 180.
		host.tick(179);
		assertEquals(Material.AIR, type(600, 64, 0));
		host.tick(1);
		assertEquals(Material.BEDROCK, type(600, 64, 0));
		assertEquals(Material.BEDROCK, type(600, 1, 0));
		assertEquals(Material.BEDROCK, type(600, 300, 0));
		assertEquals(Material.AIR, type(601, 64, 0));
	}

	@Test
	void noGroundClearsTheColumnLeftBehind() {
		toggle(2, Material.WHITE_STAINED_GLASS);
		setting(2, Material.WHITE_STAINED_GLASS, 24, ClickType.LEFT);
		assertEquals(0, config("NoGround.Seconds"));
		StandInPlayer p = join("Ground", 800.5, 0.5);
		host.move(p, new Location(world(), 801.5, 64, 0.5));
		toggle(2, Material.WHITE_STAINED_GLASS);
		// With NoGround.Seconds at 0, one tick clears the column left behind from y 63 down to y
		// 0.
		host.tick(1);
		assertEquals(Material.AIR, type(800, 63, 0));
		assertEquals(Material.AIR, type(800, 0, 0));
		assertEquals(Material.GRASS_BLOCK, type(801, 63, 0));
	}

	@Test
	void noGroundOnBreakClearsTheBrokenBlocksColumn() {
		toggle(2, Material.STONE_PICKAXE);
		StandInPlayer p = join("Breaker", 1000.5, 0.5);
		host.breakBlock(p, world().getBlockAt(1001, 63, 0));
		toggle(2, Material.STONE_PICKAXE);
		host.tick(2);
		assertEquals(Material.AIR, type(1001, 62, 0));
		assertEquals(Material.AIR, type(1001, 0, 0));
		assertEquals(Material.GRASS_BLOCK, type(1002, 63, 0));
	}

	@Test
	void chunkBreakAtHundredPercentEmptiesTheChunkAboveTheBottomLayer() {
		set("ChunkBreak.Percent", 90);
		toggle(5, Material.DIAMOND_PICKAXE);
		setting(5, Material.DIAMOND_PICKAXE, 15, ClickType.LEFT);
		// One left click on setting slot 15 takes ChunkBreak.Percent from the 90 set above to 100.
		assertEquals(100, config("ChunkBreak.Percent"));
		StandInPlayer p = join("Chunk", 1200.5, 0.5);
		host.move(p, new Location(world(), 1200.7, 64, 0.5));
		toggle(5, Material.DIAMOND_PICKAXE);
		// x 1200 is the first block of chunk 75 (75 × 16), so the chunk spans x 1200 to 1215 and z
		// 0 to 15: its blocks above y 0 are gone, y 0 keeps its dirt, and x 1216 in the next chunk
		// is untouched.
		assertEquals(Material.AIR, type(1210, 63, 10));
		assertEquals(Material.AIR, type(1215, 1, 15));
		assertEquals(Material.DIRT, type(1210, 0, 10));
		assertEquals(Material.GRASS_BLOCK, type(1216, 63, 0));
	}

	@Test
	void chunkDestructionTakesTheTopLayerOfThePlayersChunkEachInterval() {
		set("ChunkDestruction.Seconds", 2);
		join("Destruction", 1408.5, 0.5);
		toggle(4, Material.IRON_PICKAXE);
		setting(4, Material.IRON_PICKAXE, 23, ClickType.LEFT);
		assertEquals(1, config("ChunkDestruction.Seconds"));
		host.tick(20);
		// After one 20-tick interval only the top layer (y 63) of the chunk from x 1408 to 1423 is
		// gone; the second interval takes y 62, while x 1424 in the next chunk keeps its grass.
		assertEquals(Material.AIR, type(1418, 63, 10));
		assertEquals(Material.DIRT, type(1418, 62, 10));
		host.tick(20);
		toggle(4, Material.IRON_PICKAXE);
		assertEquals(Material.AIR, type(1408, 62, 0));
		assertEquals(Material.GRASS_BLOCK, type(1424, 63, 0));
	}

	@Test
	void anvilRainDropsFourAnvilsAroundTheSurvivalPlayerEveryTwoSeconds() {
		StandInPlayer p = join("Anvil", 1600.5, 0.5);
		toggle(3, Material.ANVIL);
		host.tick(40);
		toggle(3, Material.ANVIL);
		int anvils = 0;
		for (Entity e : world().getEntities()) {
			if (e instanceof FallingBlock && ((FallingBlock) e).getMaterial() == Material.ANVIL) {
				Location at = e.getLocation();
				// Each anvil is a falling block at block y 89 and lies within 8 blocks of the
				// player on both x and z.
				assertEquals(89, at.getBlockY());
				assertTrue(Math.abs(at.getX() - p.getLocation().getX()) <= 8 && Math.abs(at.getZ() - p.getLocation().getZ()) <= 8);
				anvils++;
			}
		}
		assertEquals(4, anvils);
	}

	@Test
	void snakeLeavesARedTrailAndSteppingOnItLoses() {
		toggle(3, Material.RED_WOOL);
		StandInPlayer p = join("Snake", 1800.5, 0.5);
		host.move(p, new Location(world(), 1801.5, 64, 0.5));
		assertEquals(Material.RED_CONCRETE, type(1800, 63, 0));
		assertEquals(Material.BLACK_CONCRETE, type(1801, 63, 0));
		host.move(p, new Location(world(), 1802.5, 64, 0.5));
		// Going on to x 1802 turns x 1801 red as well, so stepping back onto it means stepping on
		// the trail.
		host.move(p, new Location(world(), 1801.5, 64, 0.5));
		toggle(3, Material.RED_WOOL);
		assertLost(p, "ist auf eine Schlange getreten");
	}
}
