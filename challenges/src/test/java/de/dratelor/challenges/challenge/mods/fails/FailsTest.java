/*
 * Checks each fail mod: switched on for a fresh player in its own x column, then lost by the
 * action it forbids. Several tests first do a similar but allowed action and call assertRunning,
 * so that only the forbidden case ends the challenge. Events go through the harness host, and
 * assertLost checks the announced message. Player names come from p.getName(), so the messages
 * follow whatever name the harness gives.
 */
package de.dratelor.challenges.challenge.mods.fails;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;


import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The fails: each one switched on in the menu, the timer resumed, then lost by what it forbids. */
class FailsTest extends ModHarness {

    @BeforeAll
    static void startServer() {
        start();
    }

    @Test
    void deathFailIsLostByADeathAndReplacesTheDeathMessage() {
        // Each test uses its own x column, 100 blocks apart, so that placed blocks and spawned
        // mobs of the tests never meet.
        StandInPlayer p = player(0, 0);
        switchOnAndResume(p, DeathFail.class);
        p.setHealth(0);
        // One tick lets the zero-health player die before the loss is checked.
        host.tick(1);
        assertLost(p, p.getName() + " died.");
        // the fail message is the only line announcing the death
        assertEquals(1, count(p, p.getName() + " died."));
    }

    @Test
    void xpFailIsLostByGainingXp() {
        StandInPlayer p = player(100, 0);
        switchOnAndResume(p, XpFail.class);
        // Any XP gain, here 3 points, ends the challenge at once, with no tick needed.
        host.fire(new PlayerExpChangeEvent(p, 3));
        assertLost(p, p.getName() + " gained XP.");
    }

    @Test
    void blockBreakFailIsLostByBreakingABlock() {
        StandInPlayer p = player(200, 0);
        switchOnAndResume(p, BlockBreakFail.class);
        Block block = world.getBlockAt(201, 64, 0);
        // The message names the block by its display name, so OAK_LOG shows as "Oak Log".
        block.setType(Material.OAK_LOG);
        host.breakBlock(p, block);
        assertLost(p, p.getName() + " broke Oak Log.");
    }

    @Test
    void blockPlaceFailIsLostByPlacingABlock() {
        StandInPlayer p = player(300, 0);
        switchOnAndResume(p, BlockPlaceFail.class);
        host.placeBlock(p, world.getBlockAt(301, 64, 0), Material.COBBLESTONE);
        assertLost(p, p.getName() + " placed Cobblestone.");
    }

    @Test
    void tradeFailIsLostByInteractingWithAVillagerOnly() {
        StandInPlayer p = player(400, 0);
        switchOnAndResume(p, TradeFail.class);
        Entity cow = world.spawnEntity(new Location(world, 401, 64, 0), EntityType.COW);
        // Interacting with a cow must leave the challenge running; only a villager counts as
        // trading.
        host.fire(new PlayerInteractAtEntityEvent(p, cow, new Vector()));
        assertRunning();

        Entity villager = world.spawnEntity(new Location(world, 402, 64, 0), EntityType.VILLAGER);
        host.fire(new PlayerInteractAtEntityEvent(p, villager, new Vector()));
        assertLost(p, p.getName() + " traded with a villager.");
    }

    @Test
    void craftingFailIsLostByUsingACraftingTable() {
        StandInPlayer p = player(500, 0);
        switchOnAndResume(p, CraftingFail.class);
        Block chest = world.getBlockAt(501, 64, 0);
        chest.setType(Material.CHEST);
        // Right-clicking a chest does not count; the loss needs a crafting table block.
        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP));
        assertRunning();

        Block table = world.getBlockAt(502, 64, 0);
        table.setType(Material.CRAFTING_TABLE);
        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, table, BlockFace.UP));
        assertLost(p, p.getName() + " crafted something.");
    }

    @Test
    void rightclickFailIsLostByARightClickOnly() {
        StandInPlayer p = player(600, 0);
        switchOnAndResume(p, RightclickFail.class);
        host.fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null, null, null));
        // A left click in the air and a physical press on the block below the player both leave
        // the challenge running.
        host.fire(new PlayerInteractEvent(p, Action.PHYSICAL, null, world.getBlockAt(600, 63, 0), null));
        assertRunning();

        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, null, null));
        assertLost(p, p.getName() + " right-clicked.");
    }

    @Test
    void waterFailIsLostByMovingInWater() {
        StandInPlayer p = player(700, 0);
        switchOnAndResume(p, WaterFail.class);
        // Stone at y 63 gives the player dry ground to stand on at y 64 for the first move.
        world.getBlockAt(701, 63, 0).setType(Material.STONE);
        host.move(p, new Location(world, 701.5, 64, 0.5));
        assertRunning();

        world.getBlockAt(701, 64, 0).setType(Material.WATER);
        // The target differs from the previous one by 0.1 on x, so a move still takes place, now
        // into the water block at y 64.
        host.move(p, new Location(world, 701.6, 64, 0.5));
        assertLost(p, p.getName() + " touched water.");
    }

    @Test
    void dirtFailIsLostByStandingOnAnythingButDirtAndStopsGrassSpreading() {
        StandInPlayer p = player(800, 0);
        switchOnAndResume(p, DirtFail.class);
        Block dirt = world.getBlockAt(801, 63, 0);
        dirt.setType(Material.DIRT);
        host.move(p, new Location(world, 801.5, 64, 0.5));
        assertRunning();
        Block grass = world.getBlockAt(802, 63, 0);
        grass.setType(Material.GRASS_BLOCK);
        // The spread event turns this dirt block into grass; a cancelled event means the dirt the
        // player may stand on stays dirt.
        org.bukkit.block.BlockState spread = dirt.getState();
        spread.setType(Material.GRASS_BLOCK);
        assertTrue(host.fire(new BlockSpreadEvent(dirt, grass, spread)).isCancelled());

        host.move(p, new Location(world, 802.5, 64, 0.5));
        // Grass under the player's feet loses, with the block named as "Grass Block".
        assertLost(p, p.getName() + " stood on Grass Block.");
    }
}
