/*
 * Checks each goal mod by switching it on and then doing the thing it waits for, after a similar
 * thing that must not win. Before the server starts, the setup writes saved All Items progress so
 * that only the two LEFT items are still missing. Collect and craft goals are checked through
 * boss-bar titles and chat lines, with ticks of 20 wherever the collect goal counts once a second.
 * The restart test is ordered last because it restarts the shared server.
 */
package de.dratelor.challenges.challenge.mods.goals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.utils.RandomizerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.raid.RaidFinishEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInPlayer;

/** The goals: each one switched on in the menu, the timer resumed, then won by what it waits for. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GoalsTest extends ModHarness {

    /** All Items starts from saved progress: everything but these two items was found before. */
    private static final List<Material> LEFT = List.of(Material.DIAMOND, Material.APPLE);

    /**
     * The progress file has to exist before start() so the All Items goal loads it when the server
     * starts.
     */
    @BeforeAll
    static void startWithAllItemsProgress() throws IOException {
        List<String> found = RandomizerUtils.getAllItemsItems().stream()
                .filter(m -> !LEFT.contains(m)).map(Material::name).collect(Collectors.toList());
        // The path lies under the harness's server directory, and its parents are created because
        // a fresh directory holds no plugin folder yet.
        File file = new File(dir, "plugins/ChallengeSystem/mods/all-items.yml");
        file.getParentFile().mkdirs();
        // Writes YAML of the form "items:" followed by one "- NAME" line for every item found,
        // with the goal switched off and no current item.
        Files.writeString(file.toPath(), "enabled: false\ncurrent-item: NONE\nitems:\n"
                + found.stream().map(n -> "- " + n + "\n").collect(Collectors.joining()));
        start();
    }

    /**
     * A zombie's death must leave the goal running; only the named mob type wins, and one tick
     * after its death is enough.
     */
    private void killedMobWins(Class<? extends de.dratelor.challenges.challenge.types.IMod> goal, EntityType type, String message, int x) {
        StandInPlayer p = player(x, 0);
        switchOnAndResume(p, goal);
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, x + 2, 64, 0), EntityType.ZOMBIE);
        zombie.setHealth(0);
        host.tick(1);
        assertRunning();

        LivingEntity boss = (LivingEntity) world.spawnEntity(new Location(world, x + 3, 64, 0), type);
        boss.setHealth(0);
        host.tick(1);
        assertWon(p, message);
    }

    @Test
    void enderdragonGoalIsOnByDefaultAndWonByTheDragonsDeath() {
        // Checked before switchOnAndResume, so this reads the state the mod starts in.
        assertTrue(mod(EnderdragonGoal.class).isEnabled());
        killedMobWins(EnderdragonGoal.class, EntityType.ENDER_DRAGON, "The Ender Dragon has been killed!", 0);
    }

    @Test
    void witherGoalIsWonByTheWithersDeath() {
        killedMobWins(WitherGoal.class, EntityType.WITHER, "The Wither has been killed!", 100);
    }

    @Test
    void elderGuardianGoalIsWonByAnElderGuardiansDeath() {
        killedMobWins(ElderGuardianGoal.class, EntityType.ELDER_GUARDIAN, "An Elder Guardian has been killed!", 200);
    }

    @Test
    void diamondGoalIsWonByBreakingDiamondOre() {
        StandInPlayer p = player(300, 0);
        switchOnAndResume(p, DiamondGoal.class);
        Block stone = world.getBlockAt(301, 64, 0);
        stone.setType(Material.STONE);
        host.breakBlock(p, stone);
        assertRunning();

        Block ore = world.getBlockAt(302, 64, 0);
        ore.setType(Material.DIAMOND_ORE);
        host.breakBlock(p, ore);
        assertWon(p, p.getName() + " has mined a diamond!");
        // the winning break is not undone by the pause that the win brings
        assertEquals(Material.AIR, ore.getType());
    }

    @Test
    void raidGoalIsWonByARaidWithWinners() {
        StandInPlayer p = player(400, 0);
        switchOnAndResume(p, RaidGoal.class);
        // A finished raid with an empty winner list does not win; one winner is enough.
        host.fire(new RaidFinishEvent(null, world, List.of()));
        assertRunning();

        host.fire(new RaidFinishEvent(null, world, List.of(p)));
        assertWon(p, "The raid has been won!");
    }

    /**
     * Skips legacy materials and takes count items from position from, so items(0, 30) and
     * items(30, 30) share no item as long as the list order stays the same.
     */
    private static List<Material> items(int from, int count) {
        return RandomizerUtils.getAllItemsItems().stream().filter(m -> !m.isLegacy())
                .skip(from).limit(count).collect(Collectors.toList());
    }

    /**
     * Returns the plain title of the first boss bar that shows to p, or an empty string when none
     * does.
     */
    private static String barTitle(Player p) {
        for (BossBar bar : host.server().bossBars()) {
            if (bar.getPlayers().contains(p)) return plain(bar.getTitle());
        }
        return "";
    }

    @Test
    void collectItemsGoalCountsDistinctItemsEachSecondAndIsWonAtSixty() {
        StandInPlayer p = player(500, 0);
        switchOnAndResume(p, CollectItemsGoal.class);
        List<Material> first = items(0, 30);
        // Thirty distinct items in slots 0 to 29; the count is taken on the next whole second.
        for (int i = 0; i < 30; i++) p.getInventory().setItem(i, new ItemStack(first.get(i)));
        host.tick(20);
        assertEquals("Collected items: 30 / 60", barTitle(p));
        // The chat line names the last of the thirty, first.get(29), with the running count 30 /
        // 60.
        assertTrue(got(p, p.getName() + " collected " + de.dratelor.challenges.utils.Utils.getName(first.get(29).name()) + " (30 / 60)"), p.messages().toString());
        assertRunning();

        // the same items again count nothing; thirty new ones reach the target
        host.tick(20);
        assertRunning();
        List<Material> second = items(30, 30);
        // Replacing the same thirty slots with thirty new items brings the distinct count to 60 on
        // the next second.
        for (int i = 0; i < 30; i++) p.getInventory().setItem(i, new ItemStack(second.get(i)));
        host.tick(20);
        assertWon(p, "All 60 items have been collected!");
    }

    private void craft(StandInPlayer p, Material result) {
        // Closing any open inventory makes the open view the player's own crafting view, which the
        // next line asserts.
        p.closeInventory();
        InventoryView view = p.getOpenInventory();
        assertEquals(InventoryType.CRAFTING, view.getType());
        view.getTopInventory().setItem(0, new ItemStack(result));
        // The result sits in slot 0 of the top inventory, and the event takes it from the RESULT
        // slot with a plain left pickup.
        host.fire(new CraftItemEvent(null, view, InventoryType.SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    @Test
    void craftItemsGoalCountsEachCraftedMaterialOnceAndIsWonAtSixty() {
        StandInPlayer p = player(600, 0);
        switchOnAndResume(p, CraftItemsGoal.class);
        List<Material> crafted = items(0, 60);
        for (int i = 0; i < 59; i++) craft(p, crafted.get(i));
        // Crafting the first item again adds nothing, so the bar shows 59 and not 60 after 60
        // crafts.
        craft(p, crafted.get(0));
        host.tick(20);
        assertEquals("Crafted items: 59 / 60", barTitle(p));
        assertRunning();

        craft(p, crafted.get(59));
        // No tick is needed here: the 60th distinct craft wins on the craft event itself.
        assertWon(p, "All 60 items have been crafted!");
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void collectAndCraftItemsKeepTheirItemListsAcrossARestart() throws IOException {
        StandInPlayer p = player(800, 0);
        // Both goals must be on together; the first is only switched on, and the second switch
        // also resumes the timer.
        switchOn(p, CollectItemsGoal.class);
        switchOnAndResume(p, CraftItemsGoal.class);
        p.getInventory().setItem(0, new ItemStack(Material.DIRT));
        p.getInventory().setItem(1, new ItemStack(Material.STONE));
        craft(p, Material.OAK_PLANKS);
        craft(p, Material.STICK);
        host.tick(20);
        // Dirt and Stone were both counted, so Stone shows as 2 / 60, while Oak Planks and Stick
        // bring the craft count to 2 as well.
        assertTrue(got(p, p.getName() + " collected Stone (2 / 60)"), p.messages().toString());

        // After the restart, Dirt and Oak Planks must not be counted again, which shows both item
        // lists were saved and loaded back.
        restarted(server -> {
            StandInPlayer again = server.join(p.getName());
            again.setOp(true);
            server.command(again, "timer resume");
            again.getInventory().setItem(0, new ItemStack(Material.DIRT));
            craft(again, Material.OAK_PLANKS);
            server.tick(20);
            assertFalse(got(again, "collected Dirt"), again.messages().toString());
            assertFalse(got(again, "crafted Oak Planks"), again.messages().toString());

            again.getInventory().setItem(1, new ItemStack(Material.APPLE));
            craft(again, Material.CRAFTING_TABLE);
            server.tick(20);
            // Apple and Crafting Table are new, so each count rises from the 2 saved before the
            // restart to 3.
            assertTrue(got(again, again.getName() + " collected Apple (3 / 60)"), again.messages().toString());
            assertTrue(got(again, again.getName() + " crafted Crafting Table (3 / 60)"), again.messages().toString());
        });
    }

    @Test
    void rareThingsGoalOpensItsPagesWithRarethingsAndMarksFinds() {
        StandInPlayer p = player(700, 0);
        // The command returns true even when the goal is off; it answers with the not-active line
        // instead.
        assertTrue(host.command(p, "rarethings"));
        assertTrue(got(p, "The Rare Things goal is not active."));

        switchOnAndResume(p, RareThingsGoal.class);
        assertTrue(host.command(p, "rarethings"));
        assertEquals("Rare Things \u25cf Page 1", plain(p.getOpenInventory().getTitle()));
        assertEquals("Baby Chicken", plain(p.getOpenInventory().getItem(9).getItemMeta().getDisplayName()));
        // A red pane under an entry marks it as not yet found; clicking it turns it lime, and a
        // second click turns it red again.
        assertEquals(Material.RED_STAINED_GLASS_PANE, p.getOpenInventory().getItem(18).getType());

        assertTrue(host.click(p, 18, ClickType.LEFT).isCancelled());
        assertEquals(Material.LIME_STAINED_GLASS_PANE, p.getOpenInventory().getItem(18).getType());
        host.click(p, 18, ClickType.LEFT);
        assertEquals(Material.RED_STAINED_GLASS_PANE, p.getOpenInventory().getItem(18).getType());

        // 25 rare things: 18 on page 1, the rest on page 2
        host.click(p, 53, ClickType.LEFT);
        assertEquals("Rare Things \u25cf Page 2", plain(p.getOpenInventory().getTitle()));
        int shown = 0;
        // RareThingsGoal.items lists the slots that hold entries; 25 − 18 = 7 of them are filled
        // on page 2.
        for (int slot : RareThingsGoal.items) if (p.getOpenInventory().getItem(slot) != null) shown++;
        assertEquals(7, shown);
        // neither a shift-click below nor a click on an empty slot of the page moves items into it
        p.getInventory().setItem(9, new ItemStack(Material.DIRT));
        // Raw slot 54 is the first slot below a 54-slot top inventory, which Bukkit maps to player
        // slot 9, where the dirt is.
        assertTrue(host.click(p, 54, ClickType.SHIFT_LEFT).isCancelled());
        assertTrue(host.click(p, 16, ClickType.LEFT).isCancelled());
        // Slot 45 returns to page 1.
        host.click(p, 45, ClickType.LEFT);
        assertEquals("Rare Things \u25cf Page 1", plain(p.getOpenInventory().getTitle()));
    }

    @Test
    void allItemsGoalWantsOneItemAtATimeSkipsWithSkipitemAndIsWonWhenNoneIsLeft() {
        StandInPlayer p = player(800, 0);
        assertTrue(host.command(p, "skipitem"));
        assertTrue(got(p, "The All Items goal is not active."));

        switchOnAndResume(p, AllItemsGoal.class);
        // One second lets the goal choose its item and put it on the boss bar.
        host.tick(20);
        String wanted = barTitle(p);
        List<String> names = new ArrayList<>();
        for (Material m : LEFT) names.add("Next item: " + de.dratelor.challenges.utils.Utils.getName(m.name()));
        assertTrue(names.contains(wanted), wanted);
        Material skipped = LEFT.get(names.indexOf(wanted));
        // LEFT has two entries, so 1 − index picks the one that was not chosen.
        Material other = LEFT.get(1 - names.indexOf(wanted));

        // an empty inventory does not stop the skip
        assertTrue(host.command(p, "skipitem"));
        String skippedName = de.dratelor.challenges.utils.Utils.getName(skipped.name());
        assertTrue(got(p, "The item " + skippedName + " has been skipped."));
        host.tick(20);
        assertTrue(got(p, p.getName() + " found " + skippedName + "!"), p.messages().toString());
        // The skipped item is saved to the all-items file straight away, on top of the progress
        // written at setup.
        assertTrue(modFile("all-items").getStringList("items").contains(skipped.name()));
        assertEquals("Next item: " + de.dratelor.challenges.utils.Utils.getName(other.name()), barTitle(p));
        assertRunning();

        p.getInventory().setItem(3, new ItemStack(other));
        // With the other item in any inventory slot, the next second finds it, and no item is
        // left.
        host.tick(20);
        assertWon(p, "Every item has been found!");
    }
}
