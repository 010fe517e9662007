/*
 * Runs eleven mods end to end, one test per challenge, fail or setting mod. Each test joins a
 * player at its own column with player(), switches one mod on through the settings menu and starts
 * the timer with switchOnAndResume. It then fires a Bukkit event, moves the player or ticks the
 * host, and checks the world, the player or the event. startServer starts one server for the whole
 * class, so all tests share one world and the plugin's static state. The columns lie 100 blocks
 * apart so that blocks and dropped items from one test stay out of another.
 */
package de.dratelor.challenges.challenge.mods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.challenges.BlocksDisappearOnTouchChallenge;
import de.dratelor.challenges.challenge.mods.challenges.DamageOnWalkChallenge;
import de.dratelor.challenges.challenge.mods.challenges.JackhammerChallenge;
import de.dratelor.challenges.challenge.mods.challenges.TheFloorIsLavaChallenge;
import de.dratelor.challenges.challenge.mods.challenges.UUHCChallenge;
import de.dratelor.challenges.challenge.mods.fails.LeftclickFail;
import de.dratelor.challenges.challenge.mods.settings.CutCleanSetting;
import de.dratelor.challenges.challenge.mods.settings.KeepInventorySetting;
import de.dratelor.challenges.challenge.mods.settings.NoPvpSetting;
import de.dratelor.challenges.challenge.mods.settings.SoupSetting;
import de.dratelor.challenges.challenge.mods.settings.TimberSetting;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The eleven mods ChallengeManager registers without a source of their own, each switched on
 * through the settings GUI of the plugin enabled on the stand-in server, with the timer running.
 * One server for the whole class, because the plugin keeps static state; each test switches its
 * mod off again afterwards.
 */
class MissingModsTest extends ModHarness {

    /**
     * The player of the current test; JUnit makes a new instance per test by default, so it is not
     * carried across tests.
     */
    private StandInPlayer p;

    @BeforeAll
    static void startServer() {
        // Must run before any test, because player(), mod() and host all rely on the server it
        // starts.
        start();
    }

    /** Item types dropped within 4 blocks of the column, one entry per item. */
    private List<Material> droppedItems(int x, int z) {
        // Centre of the block column at y=64; every item's Y is set to 64 below, so only
        // horizontal distance counts and items that fell or bounced still match.
        Location column = new Location(world, x + 0.5, 64, z + 0.5);
        List<Material> items = new ArrayList<>();
        for (Item item : world.getEntitiesByClass(Item.class)) {
            // Works on a copy so that overriding Y only affects this comparison.
            Location at = item.getLocation().clone();
            at.setY(64);
            if (at.distance(column) > 4) continue;
            // Adds one entry per unit in the stack, so a stack of five logs gives five entries
            // however the items were merged.
            for (int i = 0; i < item.getItemStack().getAmount(); i++) items.add(item.getItemStack().getType());
        }
        return items;
    }

    // challenges

    @Test
    void uuhcCancelsEveryRegainOfSurvivalPlayers() {
        p = player(0, 0);
        switchOnAndResume(p, UUHCChallenge.class);
        // Health below maximum, so a regain would actually heal if it were not cancelled.
        p.setHealth(10);

        // A natural reason and a potion reason are both cancelled, so blocking is not limited to
        // food regeneration.
        assertTrue(host.fire(new EntityRegainHealthEvent(p, 1, EntityRegainHealthEvent.RegainReason.SATIATED)).isCancelled());
        assertTrue(host.fire(new EntityRegainHealthEvent(p, 4, EntityRegainHealthEvent.RegainReason.MAGIC)).isCancelled());

        // Creative players are exempt, so the same MAGIC regain goes through.
        p.setGameMode(GameMode.CREATIVE);
        assertFalse(host.fire(new EntityRegainHealthEvent(p, 4, EntityRegainHealthEvent.RegainReason.MAGIC)).isCancelled());
    }

    @Test
    void damageOnWalkHurtsPerBlockWalkedButNotForTurning() {
        p = player(100, 0);
        switchOnAndResume(p, DamageOnWalkChallenge.class);
        // Ground for the step to x=101, because player() only laid stone under x=100.
        world.getBlockAt(101, 63, 0).setType(Material.STONE);

        // Changing only the yaw keeps the player on the same block, so no damage is dealt.
        Location turned = p.getLocation().clone();
        turned.setYaw(90);
        host.move(p, turned);
        assertEquals(20, p.getHealth());

        // One block east costs one health point: 20 becomes 19.
        host.move(p, new Location(world, 101.5, 64, 0.5));
        assertEquals(19, p.getHealth());
    }

    @Test
    void jackhammerClearsTheColumnOfTheBrokenBlock() {
        p = player(200, 0);
        switchOnAndResume(p, JackhammerChallenge.class);
        // Stone from the world bottom up to y=69, plus a log at y=100 above a gap, to show the
        // whole column is cleared and not just the connected stone.
        for (int y = world.getMinHeight(); y < 70; y++) world.getBlockAt(205, y, 0).setType(Material.STONE);
        world.getBlockAt(205, 100, 0).setType(Material.OAK_LOG);
        // The neighbouring block at the same height must survive, so only one column is cleared.
        world.getBlockAt(206, 60, 0).setType(Material.STONE);
        Block broken = world.getBlockAt(205, 60, 0);

        // Firing the event alone does not remove the broken block; only the mod's handler changes
        // the world here.
        host.fire(new BlockBreakEvent(broken, p));

        for (int y = world.getMinHeight(); y < world.getMaxHeight(); y++) {
            // y=60 is skipped because the broken block itself stays stone, checked below.
            if (y != 60) assertEquals(Material.AIR, world.getBlockAt(205, y, 0).getType(), "y=" + y);
        }
        // the broken block is left to the break itself, the next column is untouched
        assertEquals(Material.STONE, broken.getType());
        assertEquals(Material.STONE, world.getBlockAt(206, 60, 0).getType());
    }

    @Test
    void floorIsLavaTurnsTheBlockSteppedOnToMagmaThenLavaThenStone() {
        p = player(300, 0);
        switchOnAndResume(p, TheFloorIsLavaChallenge.class);
        Block floor = world.getBlockAt(301, 63, 0);
        // Dirt under the destination block, so the conversion can be told apart from the stone
        // laid elsewhere.
        floor.setType(Material.DIRT);

        host.move(p, new Location(world, 301.5, 64, 0.5));

        // default delay 10 seconds
        host.tick(199);
        // 199 ticks leaves it unchanged; the 200th tick (10 seconds at 20 ticks a second) turns it
        // to magma.
        assertEquals(Material.DIRT, floor.getType());
        host.tick(1);
        assertEquals(Material.MAGMA_BLOCK, floor.getType());
        // After another 200 ticks the magma becomes lava.
        host.tick(200);
        assertEquals(Material.LAVA, floor.getType());
        // After 400 more ticks the lava becomes stone.
        host.tick(400);
        assertEquals(Material.STONE, floor.getType());
    }

    @Test
    void blocksDisappearOnTouchRemovesTheBlockStoodOn() {
        p = player(400, 0);
        switchOnAndResume(p, BlocksDisappearOnTouchChallenge.class);
        Block next = world.getBlockAt(401, 63, 0);
        next.setType(Material.GRASS_BLOCK);

        host.move(p, new Location(world, 401.5, 64, 0.5));

        // The block is gone at once, on the move itself, with no ticks in between.
        assertEquals(Material.AIR, next.getType());
    }

    // fails

    @Test
    void leftclickFailEndsTheChallengeOnALeftClickOnly() {
        p = player(500, 0);
        switchOnAndResume(p, LeftclickFail.class);

        // A right click, with no item, block or face, leaves the challenge running.
        host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null, null, null));
        assertFalse(Challenge.isTimerPaused());

        host.fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null, null, null));
        // A left click ends it as lost: timer paused, player in spectator, and a chat line naming
        // the player.
        assertTrue(Challenge.isTimerPaused());
        assertEquals(GameMode.SPECTATOR, p.getGameMode());
        assertTrue(p.messages().stream().anyMatch(m -> m.contains(p.getName()) && m.contains("left-clicked")), p.messages().toString());
    }

    // settings

    @Test
    void cutCleanSmeltsOreDropsAndCooksMeat() {
        p = player(600, 0);
        switchOnAndResume(p, CutCleanSetting.class);
        Block ore = world.getBlockAt(602, 64, 0);
        ore.setType(Material.IRON_ORE);

        // breakBlock returns the event the handler saw.
        BlockBreakEvent breakEvent = host.breakBlock(p, ore);

        // Normal drops are switched off and the mod drops the smelted item itself, so exactly one
        // iron ingot lies near x=602.
        assertFalse(breakEvent.isDropItems());
        assertEquals(List.of(Material.IRON_INGOT), droppedItems(602, 0));

        LivingEntity cow = (LivingEntity) world.spawnEntity(new Location(world, 603, 64, 0), org.bukkit.entity.EntityType.COW);
        // Copied into a mutable list because the handler changes the entries in place; the event
        // holds this list, so its changes show in drops.
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.BEEF, 2), new ItemStack(Material.LEATHER)));
        host.fire(new EntityDeathEvent(cow, drops));
        // Two raw beef become two cooked beef, the amount kept, while the leather is left
        // untouched.
        assertEquals(Material.COOKED_BEEF, drops.get(0).getType());
        assertEquals(2, drops.get(0).getAmount());
        assertEquals(Material.LEATHER, drops.get(1).getType());
    }

    @Test
    void noPvpCancelsPlayerDamageByPlayers() {
        p = player(700, 0);
        StandInPlayer other = player(701, 0);
        switchOnAndResume(p, NoPvpSetting.class);

        // other is the damager and p the victim; 4 damage between two players is cancelled.
        assertTrue(host.fire(new EntityDamageByEntityEvent(other, p, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 4)).isCancelled());
    }

    @Test
    void soupHealsAtOnceAndLeavesABowl() {
        p = player(800, 0);
        switchOnAndResume(p, SoupSetting.class);
        // With health at 10 the stew's heal is visible: 10 + 7 = 17.
        p.setHealth(10);
        ItemStack stew = new ItemStack(Material.MUSHROOM_STEW);
        p.getInventory().setItemInMainHand(stew);

        // The click is cancelled, so the normal eating does not happen on top of the mod's heal.
        PlayerInteractEvent event = host.fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, stew, null, null));

        assertTrue(event.isCancelled());
        // default heal 7 half-hearts
        assertEquals(17, p.getHealth());
        // The stew in the main hand is replaced by a bowl.
        assertEquals(Material.BOWL, p.getInventory().getItemInMainHand().getType());
    }

    @Test
    void timberFellsTheConnectedLogsAbove() {
        p = player(900, 0);
        switchOnAndResume(p, TimberSetting.class);
        // A five-log trunk from y=64 to y=68, a branch log touching it diagonally at y=67, and one
        // log below the break.
        for (int y = 64; y <= 68; y++) world.getBlockAt(905, y, 0).setType(Material.OAK_LOG);
        world.getBlockAt(906, 67, 1).setType(Material.OAK_LOG);
        world.getBlockAt(905, 63, 0).setType(Material.OAK_LOG);
        Block broken = world.getBlockAt(905, 64, 0);

        host.fire(new BlockBreakEvent(broken, p));

        for (int y = 65; y <= 68; y++) assertEquals(Material.AIR, world.getBlockAt(905, y, 0).getType(), "y=" + y);
        assertEquals(Material.AIR, world.getBlockAt(906, 67, 1).getType());
        // below the broken log nothing falls, and the broken log is left to the break itself
        assertEquals(Material.OAK_LOG, world.getBlockAt(905, 63, 0).getType());
        assertEquals(Material.OAK_LOG, broken.getType());
        // Four logs above the break plus the branch give five log drops; the broken log itself
        // drops nothing, since only the event was fired.
        assertEquals(5, droppedItems(905, 0).stream().filter(m -> m == Material.OAK_LOG).count());
    }

    @Test
    void keepInventorySetsTheGameRuleAndKeepsItemsOnDeath() {
        p = player(1000, 0);
        switchOnAndResume(p, KeepInventorySetting.class);
        // Switching on sets the keepInventory game rule to true in every world, not just the test
        // world.
        for (World w : host.server().getWorlds()) assertEquals(Boolean.TRUE, w.getGameRuleValue(GameRule.KEEP_INVENTORY), w.getName());

        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.DIAMOND, 3)));
        PlayerDeathEvent death = host.fire(new PlayerDeathEvent(p, drops, 5, "died"));
        assertTrue(death.getKeepInventory());
        // The event keeps the inventory and the three diamonds are taken out of the drop list.
        assertTrue(drops.isEmpty());

        // Switched off directly rather than through the menu; the rule goes back to false
        // everywhere, and cleanUp then skips the mod because it is no longer enabled.
        mod(KeepInventorySetting.class).disable(true);
        for (World w : host.server().getWorlds()) assertEquals(Boolean.FALSE, w.getGameRuleValue(GameRule.KEEP_INVENTORY), w.getName());
    }
}
