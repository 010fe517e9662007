/*
 * JUnit tests that drive each challenge mod from AbsorptionOnly to CarefulItems on one server and
 * world, shared by the whole class. Each test puts its player at its own x coordinate, mostly 100
 * blocks apart, so the blocks and entities one test changes lie away from the others'. A test
 * switches its mod on, then feeds it events, moves or ticks through the harness. It then checks
 * health, blocks, entities, boss bar titles, saved config values or the loss message. Time is
 * counted in server ticks, 20 to a second.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Challenges AbsorptionOnly to CarefulItems, each switched on through the settings menu. */
class ChallengesAtoCTest extends ModHarness {

    /**
     * Runs once before all tests; host and world are static, so each test sees whatever earlier
     * tests left in the world.
     */
    @BeforeAll
    static void startServer() {
        start();
    }

    @Test
    void absorptionOnlyLeavesAbsorptionHeartsAndHurtsOnceTheyAreGone() {
        StandInPlayer p = player(0, 0);
        switchOnAndResume(p, AbsorptionOnlyChallenge.class);

        // Switching on sets the max-health base to 0, leaving one point of health plus absorption
        // hearts; 10 * 60 * 20 = 12000 ticks.
        assertEquals(0, p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
        // default 10 minutes
        assertEquals(10 * 60 * 20, p.getPotionEffect(PotionEffectType.ABSORPTION).getDuration());
        assertEquals(1, p.getHealth());
        // Natural regeneration is cancelled, so health cannot climb back above 1.
        assertTrue(host.fire(new EntityRegainHealthEvent(p, 1, EntityRegainHealthEvent.RegainReason.SATIATED)).isCancelled());

        host.tick(5);
        assertEquals(1, p.getHealth());

        // Four points of fall damage are all taken by the absorption hearts: they fall to 0 while
        // health stays at 1.
        host.damage(p, DamageCause.FALL, 4);
        assertEquals(0, p.getAbsorptionAmount());
        assertEquals(1, p.getHealth());
        // a point every 5 ticks
        host.tick(10);
        // With absorption gone, 10 ticks drain health from 1 to 0.
        assertEquals(0, p.getHealth());

        // the effect comes back once the respawn is done
        host.respawn(p);
        host.tick(1);
        assertTrue(p.hasPotionEffect(PotionEffectType.ABSORPTION));
    }

    @Test
    void absorptionOnlyGivesTheMaxHealthBackOnSwitchingOffAfterTheEffectEnded() {
        StandInPlayer p = player(50, 0);
        AbsorptionOnlyChallenge mod = switchOnAndResume(p, AbsorptionOnlyChallenge.class);
        // Removing the effect by hand puts the player in the state after it has ended, where
        // switching off must restore the max health.
        p.removePotionEffect(PotionEffectType.ABSORPTION);

        // click(p, mod) switches the mod off through the menu; the base max health must be 20
        // again.
        click(p, mod);

        assertFalse(mod.isEnabled());
        assertEquals(20, p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
    }

    @Test
    void allMobsInChunkPullsTheDeadMobsKindToItsDeathSpot() {
        StandInPlayer p = player(100, 0);
        switchOnAndResume(p, AllMobsInChunkChallenge.class);
        // The zombies stand in chunks 6 and 10 on the x axis (105 / 16 and 170 / 16), yet the far
        // one is still pulled to the death spot.
        LivingEntity dying = (LivingEntity) world.spawnEntity(new Location(world, 105.5, 64, 0.5), EntityType.ZOMBIE);
        LivingEntity far = (LivingEntity) world.spawnEntity(new Location(world, 170.5, 64, 40.5), EntityType.ZOMBIE);

        dying.setHealth(0);
        host.tick(1);

        assertEquals(105.5, far.getLocation().getX());
        assertEquals(0.5, far.getLocation().getZ());
    }

    /**
     * Counts only falling blocks of anvil material, so other falling blocks in the shared world do
     * not change the count.
     */
    private static List<FallingBlock> anvils() {
        return world.getEntitiesByClass(FallingBlock.class).stream().filter(b -> b.getMaterial() == Material.ANVIL).collect(Collectors.toList());
    }

    /**
     * Returns the colour-stripped title of the first boss bar showing p, or "no bar"; the asserts
     * also pass it as the failure message, so a failure shows the bar's text.
     */
    private static String barOf(StandInPlayer p) {
        return host.server().bossBars().stream().filter(b -> b.getPlayers().contains(p))
                .map(b -> ChatColor.stripColor(b.getTitle())).findFirst().orElse("no bar");
    }

    @Test
    void anvilRainDropsAnvilsAboveEachPlayerMoreAfterDamageAndClearsThemOnPause() {
        StandInPlayer p = player(200, 0);
        switchOnAndResume(p, AnvilRainChallenge.class);

        // One second at the starting rate gives exactly one anvil.
        host.tick(20);
        assertEquals(1, anvils().size());
        FallingBlock anvil = anvils().get(0);
        // radius 1: straight above the player, 25 blocks above the feet plus one
        assertEquals(200, anvil.getLocation().getBlockX());
        assertEquals(0, anvil.getLocation().getBlockZ());
        // With the feet at y 64: 64 + 25 + 1 = 90.
        assertEquals(90, anvil.getLocation().getY());
        assertFalse(anvil.getDropItem());
        assertTrue(barOf(p).contains("Anvils/s: 1"), barOf(p));

        // One point of damage raises the rate from 1 to 2; the next second adds two anvils to the
        // one already there, 3 in all.
        host.damage(p, DamageCause.FALL, 1);
        host.tick(20);
        assertEquals(3, anvils().size());
        assertTrue(barOf(p).contains("Anvils/s: 2"), barOf(p));

        assertTrue(host.command(p, "timer pause"));
        assertEquals(0, anvils().size());
    }

    @Test
    void bedrockPathTurnsTheBlockUnderfootToBedrockButNotWhenCrossingIntoANewBlock() {
        StandInPlayer p = player(300, 0);
        switchOnAndResume(p, BedrockPathChallenges.class);

        // A turn on the spot, yaw 90 without leaving the block, already turns the block underfoot
        // at y 63 to bedrock.
        Location turned = p.getLocation();
        turned.setYaw(90);
        host.move(p, turned);
        assertEquals(Material.BEDROCK, world.getBlockAt(300, 63, 0).getType());

        host.move(p, new Location(world, 301.5, 64, 0.5));
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(301, 63, 0).getType());
    }

    @Test
    void bedrockWallRaisesAColumnWhereThePlayerWasAfterTheDelaySetOnItsScreen() {
        StandInPlayer p = player(400, 0, Material.GRASS_BLOCK);
        BedrockWallChallenge mod = switchOnAndResume(p, BedrockWallChallenge.class);
        // After one right click on slot 13 of the properties screen, the delay reads 9; the ticks
        // below show it counts in seconds.
        openProperties(p, mod);
        host.click(p, 13, ClickType.RIGHT);
        assertEquals(9, mod.getConfig().getInt("properties.value"));

        host.move(p, new Location(world, 401.5, 64, 0.5));
        // 9 * 20 - 1 = 179 ticks, one short of the delay, leave the ground unchanged; the 180th
        // raises the column.
        host.tick(9 * 20 - 1);
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(400, 63, 0).getType());
        host.tick(1);

        // The column runs from y 1 to one below the world's max height; y 0 keeps its dirt and the
        // block moved to keeps its grass.
        for (int y = 1; y < world.getMaxHeight(); y++) assertEquals(Material.BEDROCK, world.getBlockAt(400, y, 0).getType(), "y=" + y);
        assertEquals(Material.DIRT, world.getBlockAt(400, 0, 0).getType());
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(401, 63, 0).getType());
    }

    @Test
    void blockedBlocksFailsOnStepingBackOntoATypeLeftBefore() {
        StandInPlayer p = player(500, 0, Material.GRASS_BLOCK);
        BlockedBlocksChallenge mod = switchOnAndResume(p, BlockedBlocksChallenge.class);
        // Stone one block east gives the player a new type to step onto, so leaving the grass puts
        // GRASS_BLOCK on the blocked list without a loss.
        world.getBlockAt(501, 63, 0).setType(Material.STONE);

        host.move(p, new Location(world, 501.5, 64, 0.5));
        assertFalse(Challenge.isTimerPaused());
        // onSaveValues writes the blocked list into the mod's file, read back through modFile.
        mod.onSaveValues();
        assertEquals(List.of("GRASS_BLOCK"), modFile("blocked-blocks").getStringList("values.blocked"));

        host.move(p, new Location(world, 500.5, 64, 0.5));
        assertLost(p, p.getName() + " stepped on the blocked block Grass Block.");
    }

    @Test
    void blocksDisappearRemovesTheBrokenTypeFromItsChunkAndDropsThemAll() {
        StandInPlayer p = player(600, 0);
        switchOnAndResume(p, BlocksDisappearChallenge.class);
        // chunk 37 spans x 592 to 607
        Block broken = world.getBlockAt(601, 60, 1);
        for (Block b : List.of(broken, world.getBlockAt(605, 30, 9), world.getBlockAt(607, 10, 15), world.getBlockAt(608, 60, 1))) {
            b.setType(Material.DIAMOND_ORE);
        }

        host.fire(new BlockBreakEvent(broken, p));

        assertEquals(Material.AIR, broken.getType());
        assertEquals(Material.AIR, world.getBlockAt(605, 30, 9).getType());
        assertEquals(Material.AIR, world.getBlockAt(607, 10, 15).getType());
        assertEquals(Material.DIAMOND_ORE, world.getBlockAt(608, 60, 1).getType());
        // Drops may come in several stacks, so amounts are summed: one ore for each of the three
        // cleared blocks.
        int dropped = 0;
        for (Item item : world.getEntitiesByClass(Item.class)) {
            if (item.getItemStack().getType() == Material.DIAMOND_ORE) dropped += item.getItemStack().getAmount();
        }
        assertEquals(3, dropped);
    }

    @Test
    void brokenChunksClearsEveryLayerOfANewChunkAtAChanceOf100SetOnItsScreen() {
        StandInPlayer p = player(700, 0);
        BrokenChunkChallenge mod = switchOnAndResume(p, BrokenChunkChallenge.class);
        openProperties(p, mod);
        // Five shift-left clicks on slot 13 bring the chance to 100, so the clearing is certain.
        for (int i = 0; i < 5; i++) host.click(p, 13, ClickType.SHIFT_LEFT);
        assertEquals(100, mod.getConfig().getInt("properties.value"));

        host.move(p, new Location(world, 701.5, 64, 0.5));

        // chunk 43 spans x 688 to 703
        for (int y : new int[] {1, 30, 62, 63}) {
            assertEquals(Material.AIR, world.getBlockAt(688, y, 0).getType());
            assertEquals(Material.AIR, world.getBlockAt(703, y, 15).getType());
        }
        assertEquals(Material.DIRT, world.getBlockAt(700, 0, 0).getType());
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(704, 63, 0).getType());
    }

    @Test
    void carefulItemsLosesWhenTheLastBlockOfAKindIsPlaced() {
        StandInPlayer p = player(800, 0);
        switchOnAndResume(p, CarefulItemsChallenges.class);
        // Two planks in hand: the first placement leaves one and does not lose, the second uses
        // the last.
        p.getInventory().setItemInMainHand(new ItemStack(Material.OAK_PLANKS, 2));

        host.placeBlock(p, world.getBlockAt(801, 64, 0), Material.OAK_PLANKS);
        host.tick(5);
        assertFalse(Challenge.isTimerPaused());

        host.placeBlock(p, world.getBlockAt(802, 64, 0), Material.OAK_PLANKS);
        host.tick(5);
        assertLost(p, p.getName() + " used up Oak Planks.");
    }
}
