/*
 * Exercises the Bingo, Collect Items and Craft Items team-vs modes on one server started by the
 * harness. Each test places its players, switches a mode on, and then fires pickup and craft
 * events for chosen materials. It then checks the chat messages, each team's scoreboard lines, the
 * /bingo inventory and whether the round was won. The helpers turn a material into a pickup or
 * craft event and read a scoreboard line as plain text.
 */
package de.dratelor.challenges.challenge.mods.teamvs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.settings.ScoreboardSetting;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The team-vs modes: switched on in the menu, the players online are dealt into teams (the first
 * to join is team 1, the second team 2), each team counts on its own and the first team through
 * is declared the winner.
 */
class TeamVsTest extends ModHarness {

    /**
     * Runs once before any test, so every test uses the same server; this is why the scoreboard
     * test checks the setting's current state before clicking it.
     */
    @BeforeAll
    static void startServer() {
        start();
    }

    /**
     * Drops one item of the material at the player's feet and fires a pickup with 0 items
     * remaining, so the mod's pickup handler sees the player take it.
     */
    private static void pickUp(StandInPlayer p, Material m) {
        Item item = p.getWorld().dropItem(p.getLocation(), new ItemStack(m));
        host.fire(new EntityPickupItemEvent(p, item, 0));
    }

    /**
     * Closing first makes the open view the player's own crafting view, whose top slot 0 is the
     * result slot; the event then reports a left-click pickup of that result with no recipe.
     */
    private static void craft(StandInPlayer p, Material result) {
        p.closeInventory();
        InventoryView view = p.getOpenInventory();
        view.getTopInventory().setItem(0, new ItemStack(result));
        host.fire(new CraftItemEvent(null, view, InventoryType.SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    /**
     * Takes the first count non-legacy materials in the randomizer list's order, so items(20)
     * yields the same materials on every call and items(19) is a prefix of items(20).
     */
    private static List<Material> items(int count) {
        return RandomizerUtils.getAllItemsItems().stream().filter(m -> !m.isLegacy()).limit(count).collect(Collectors.toList());
    }

    /**
     * A scoreboard line is read from the prefix of the team with that name on the player's board,
     * with its colours stripped.
     */
    private static String line(StandInPlayer p, String team) {
        return plain(p.getScoreboard().getTeam(team).getPrefix());
    }

    @Test
    void bingoTeamsRaceForTheSameNineItemsShownByBingo() {
        StandInPlayer p1 = player(0, 0);
        StandInPlayer p2 = player(2, 0);
        // Before the mode is on, /bingo still counts as handled but only answers with this hint.
        assertTrue(host.command(p1, "bingo"));
        assertTrue(got(p1, "Turn on Bingo first."));

        // Players are dealt in join order, so p1 lands in team 1 and p2 in team 2.
        switchOnAndResume(p1, BingoTeamVs.class);
        assertTrue(got(p1, "You joined team #1."));
        assertTrue(got(p2, "You joined team #2."));

        assertTrue(host.command(p1, "bingo"));
        InventoryView gui = p1.getOpenInventory();
        assertEquals("Bingo", plain(gui.getTitle()));
        List<Material> bingo = new ArrayList<>();
        // The first nine slots of the /bingo inventory hold the card, and all nine must differ.
        for (int slot = 0; slot < 9; slot++) bingo.add(gui.getItem(slot).getType());
        assertEquals(9, bingo.stream().distinct().count());
        // A click in the card inventory is cancelled, so nothing can be taken out of it.
        assertTrue(host.click(p1, 0, ClickType.LEFT).isCancelled());

        // The first of ten materials that is not on the card is picked up and must not count; the
        // single "found" message below proves it.
        pickUp(p2, items(10).stream().filter(m -> !bingo.contains(m)).findFirst().get());
        pickUp(p2, bingo.get(0));
        // A second pickup of the same card item must not count again, so the found message appears
        // once and the progress is 1 / 9.
        pickUp(p2, bingo.get(0));
        assertEquals(1, count(p2, "Team #2 (" + p2.getName() + ") found"));
        assertTrue(got(p2, "(1 / 9)"));
        // One second of ticks lets the scoreboards refresh before their lines are read.
        host.tick(20);
        // each team's board and /bingo show that team's finds only
        assertTrue(p2.getScoreboard().getTeam("item5").getPrefix().startsWith(ChatColor.GREEN.toString()));
        assertTrue(p1.getScoreboard().getTeam("item5").getPrefix().startsWith(ChatColor.DARK_GRAY.toString()));
        assertEquals("Your team 1. Place", line(p2, "teamPlace"));
        assertTrue(host.command(p2, "bingo"));
        // A found item shows as a lime pane in the finder's /bingo, while team 1 still sees the
        // item itself.
        assertEquals(Material.LIME_STAINED_GLASS_PANE, p2.getOpenInventory().getItem(0).getType());
        assertTrue(host.command(p1, "bingo"));
        assertEquals(bingo.get(0), p1.getOpenInventory().getItem(0).getType());

        // Team 1 collects all nine, and the win message reaches both teams.
        for (Material m : bingo) pickUp(p1, m);
        assertWon(p1, "Team #1 has found every item!");
        assertWon(p2, "Team #1 has found every item!");
    }

    @Test
    void bingoResetDrawsANewCardWithoutTheOldFinds() {
        StandInPlayer p1 = player(50, 0);
        player(52, 0);
        switchOnAndResume(p1, BingoTeamVs.class);
        BingoTeamVs bingo = mod(BingoTeamVs.class);
        // Picking up the first item left twice gives team 1 one find before the reset.
        pickUp(p1, bingo.getItemsLeft(1).get(0));
        pickUp(p1, bingo.getItemsLeft(1).get(0));

        assertTrue(run(p1, "bingo reset").contains("New bingo items have been drawn."));
        Material first = bingo.getItemsLeft(1).get(0);
        pickUp(p1, first);
        // After the reset the old find is gone, so the first new item makes the count 1 / 9 again.
        assertTrue(got(p1, "(1 / 9)"));
        host.tick(20);
        // The item5 line now shows the first new item with the "- " mark.
        assertEquals("- " + Utils.getName(first.name()), line(p1, "item5"));
    }

    @Test
    void collectItemsTeamsCountTheirOwnItemsAndTheFirstToTwentyWins() {
        StandInPlayer p1 = player(100, 0);
        StandInPlayer p2 = player(102, 0);
        switchOnAndResume(p1, CollectItemsTeamVs.class);
        List<Material> items = items(20);

        // One pickup for team 2 and nineteen for team 1 leave both below twenty.
        pickUp(p2, items.get(0));
        for (int i = 0; i < 19; i++) pickUp(p1, items.get(i));
        host.tick(20);
        // itemsFound2 is per team: 1 / 20 on team 2's board and 19 / 20 on team 1's, while
        // firstTeam names team 1 as leader.
        assertEquals("- 1 / 20", line(p2, "itemsFound2"));
        assertEquals("- 19 / 20", line(p1, "itemsFound2"));
        assertEquals("Items: 1", line(p1, "itemsFound"));
        assertEquals("1. Place: #1", line(p2, "firstTeam"));
        assertRunning();

        pickUp(p1, items.get(19));
        assertWon(p2, "Team #1 has collected 20 items first!");
    }

    @Test
    void craftItemsTeamsCountTheirOwnCraftsAndTheFirstToTwentyWins() {
        StandInPlayer p1 = player(200, 0);
        StandInPlayer p2 = player(202, 0);
        switchOnAndResume(p1, CraftItemsTeamVs.class);
        List<Material> items = items(20);

        craft(p1, items.get(0));
        for (int i = 0; i < 19; i++) craft(p2, items.get(i));
        // Crafting an item team 2 has already crafted must not raise its count, which stays at 19.
        craft(p2, items.get(0));
        host.tick(20);
        assertEquals("- 1 / 20", line(p1, "itemsFound2"));
        assertEquals("- 19 / 20", line(p2, "itemsFound2"));
        assertEquals("Items: 1", line(p2, "itemsFound"));
        assertEquals("Your team 2. Place", line(p1, "teamPlace"));
        assertRunning();

        // The twentieth distinct craft ends the round for team 2.
        craft(p2, items.get(19));
        assertWon(p1, "Team #2 has crafted 20 items first!");
    }

    @Test
    void aTeamVsModeSwitchesTheScoreboardOffAndRunsAlone() {
        StandInPlayer p = player(300, 0);
        ScoreboardSetting scoreboard = mod(ScoreboardSetting.class);
        if (!scoreboard.isEnabled()) click(p, scoreboard);
        assertTrue(scoreboard.isEnabled());

        // Switching a team-vs mode on turns the enabled scoreboard off, and the change is written
        // to its mod file.
        switchOn(p, CollectItemsTeamVs.class);
        assertTrue(got(p, "The scoreboard has been turned off because a Team VS mode is active."));
        assertFalse(scoreboard.isEnabled());
        assertFalse(modFile("scoreboard").getBoolean("enabled"));

        // While the mode is on, clicking the scoreboard only brings a refusal.
        click(p, scoreboard);
        assertTrue(got(p, "The scoreboard can't be used while a Team VS mode is active."));
        assertFalse(scoreboard.isEnabled());

        // Only one team-vs mode may be on at a time, so Bingo stays off while Collect Items runs.
        click(p, mod(BingoTeamVs.class));
        assertTrue(got(p, "The Team VS mode First to Collect Items is already active. Turn it off first."));
        assertFalse(mod(BingoTeamVs.class).isEnabled());
    }
}
