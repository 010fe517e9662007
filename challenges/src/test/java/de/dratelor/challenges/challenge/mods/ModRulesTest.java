/*
 * Tests behaviour that all mods share: the enabled flag and properties written to mods/<name>.yml,
 * property changes on the right-click screen, punishments, timing of scheduled checks, a challenge
 * ending as won or lost, and saving on server stop. One server started in startServer serves every
 * test, each at its own column. modFile reads the file from disk each time, so assertions see what
 * the plugin has written so far. OrderAnnotation ordering runs the stop test last, because it
 * stops the host the others use.
 */
package de.dratelor.challenges.challenge.mods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.gui.GuiManager;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.mods.challenges.SameHeightChallenge;
import de.dratelor.challenges.challenge.mods.challenges.WalkUpChallenge;
import de.dratelor.challenges.challenge.mods.fails.XpFail;
import de.dratelor.challenges.challenge.mods.goals.CollectItemsGoal;
import de.dratelor.challenges.challenge.mods.goals.RaidGoal;
import de.dratelor.challenges.challenge.mods.settings.PickUpRangeSetting;
import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.events.ChallengeEndEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.raid.RaidFinishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInPlayer;

/**
 * The rules every mod rests on: its state in mods/&lt;name&gt;.yml, properties changed on its
 * right-click screen, punishments, @Schedule timing, the end of a challenge and a restart.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModRulesTest extends ModHarness {

    @BeforeAll
    static void startServer() {
        // Must run before any test; all of them share this one server.
        start();
    }

    @Test
    void aClickInTheMenuSwitchesAModAndWritesItsStateToItsFile() {
        StandInPlayer p = player(0, 0);
        XpFail fail = mod(XpFail.class);
        // The fail is off by default and already has its file before any click.
        assertFalse(modFile("xp").getBoolean("enabled"));

        int slot = openPageOf(p, fail);
        host.click(p, slot, ClickType.LEFT);
        // One click writes enabled: true at once and turns the item into an experience bottle; the
        // next click reverses both.
        assertTrue(modFile("xp").getBoolean("enabled"));
        assertEquals(Material.EXPERIENCE_BOTTLE, p.getOpenInventory().getItem(slot).getType());

        host.click(p, slot, ClickType.LEFT);
        assertFalse(modFile("xp").getBoolean("enabled"));
        assertEquals(Material.GLASS_BOTTLE, p.getOpenInventory().getItem(slot).getType());
    }

    @Test
    void aPropertyChangedOnTheRightClickScreenIsSavedAndTakesEffect() {
        StandInPlayer p = player(100, 0);
        IMod range = switchOnAndResume(p, PickUpRangeSetting.class);
        openProperties(p, range);
        // The pick-up range starts at 3.
        assertEquals(3, modFile("pick-up").getInt("properties.range"));

        // Slot 13 raises the range by one, 3 to 4; the click is cancelled so the item cannot be
        // taken.
        assertTrue(host.click(p, 13, ClickType.LEFT).isCancelled());
        assertEquals(4, modFile("pick-up").getInt("properties.range"));
        // Dropped 3 blocks east and 2 south of the player: a distance of about 3.6, out of the old
        // range of 3 but within the new range of 4.
        Item item = world.dropItem(new Location(world, 103.5, 64, 2.5), new ItemStack(Material.STICK));
        host.tick(5);
        // Within 5 ticks the item is pulled exactly onto the player.
        assertEquals(p.getLocation(), item.getLocation());

        // the black pane leads back to the settings page
        host.click(p, 0, ClickType.LEFT);
        // The title of settings page 1, with {0} replaced by the page number.
        assertEquals(GuiManager.getGuiTitle(GuiMenu.SETTING).replace("{0}", "1"), p.getOpenInventory().getTitle());
    }

    /** Clicks the punishment on the right-click screen until the file holds the wanted one. */
    private void choosePunishment(StandInPlayer p, IMod mod, String configName, String punishment) {
        openProperties(p, mod);
        // Slot 16 cycles the punishment; the file is re-read after each click and the loop gives
        // up after six clicks.
        for (int i = 0; i < 6 && !punishment.equals(modFile(configName).getString("properties.punishment")); i++) {
            host.click(p, 16, ClickType.LEFT);
        }
        assertEquals(punishment, modFile(configName).getString("properties.punishment"));
        p.closeInventory();
    }

    @Test
    void theDamagePunishmentHurtsTheRuleBreakerOnTheNextTickAndTheChallengeGoesOn() {
        StandInPlayer p = player(200, 0);
        // Switched on without resuming, so the punishment is chosen while the timer is paused.
        IMod walkUp = switchOn(p, WalkUpChallenge.class);
        choosePunishment(p, walkUp, "walk-up", "Damage Player");
        resume(p);
        // Air at y=63 with stone below it, so moving to y=63 is a step down.
        world.getBlockAt(201, 62, 0).setType(Material.STONE);
        world.getBlockAt(201, 63, 0).setType(Material.AIR);

        host.move(p, new Location(world, 201.5, 63, 0.5));
        assertTrue(got(p, p.getName() + " walked down."));
        // The message comes at once, but the damage lands one tick later and costs 2 points.
        assertEquals(20, p.getHealth());
        host.tick(1);
        assertEquals(18, p.getHealth());
        assertRunning();
    }

    @Test
    void aScheduledCheckRunsEveryFiveTicksAndLosingPermanentHpHitsEveryone() {
        StandInPlayer low = player(300, 0);
        StandInPlayer high = player(302, 0);
        // The second player stands one block higher, so the same-height rule is broken.
        high.teleport(new Location(world, 302.5, 65, 0.5));
        IMod sameHeight = switchOn(low, SameHeightChallenge.class);
        choosePunishment(low, sameHeight, "same-height", "Lose permanent HP (All)");
        resume(low);

        int ticks = 0;
        // Ticks up to 5 times until the first check lowers max health, whichever tick the schedule
        // falls on.
        while (maxHealth(low) == 20 && ticks < 5) {
            host.tick(1);
            ticks++;
        }
        double afterFirst = maxHealth(low);
        assertTrue(afterFirst < 20, "no check within 5 ticks");
        // The All punishment lowers both players' max health by the same amount.
        assertEquals(afterFirst, maxHealth(high));
        // Four more ticks bring no change and the fifth brings the next loss, which shows a period
        // of 5 ticks.
        host.tick(4);
        assertEquals(afterFirst, maxHealth(low));
        host.tick(1);
        assertTrue(maxHealth(low) < afterFirst);
        assertRunning();
    }

    private static double maxHealth(StandInPlayer p) {
        // The base value of the max-health attribute, which the punishment lowers.
        return p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
    }

    @Test
    void aWonChallengeKeepsGameModesAndALostOneMakesEveryoneSpectator() {
        StandInPlayer p = player(400, 0);
        StandInPlayer builder = player(402, 0);
        // The creative player shows that a win keeps game modes while a loss makes everyone
        // spectator.
        builder.setGameMode(GameMode.CREATIVE);
        AtomicInteger ends = new AtomicInteger();
        Listener counter = new Listener() {
            @EventHandler
            public void onEnd(ChallengeEndEvent event) {
                ends.incrementAndGet();
            }
        };
        // Registered under the plugin to count ChallengeEndEvent, once per ended challenge.
        host.server().getPluginManager().registerEvents(counter, ChallengeSystem.getPlugin());

        switchOnAndResume(p, RaidGoal.class);
        // No raid object is passed, only the world and the winners.
        host.fire(new RaidFinishEvent(null, world, List.of(p)));
        assertWon(p, "The raid has been won!");
        assertWon(builder, "The raid has been won!");
        assertTrue(got(p, "Time needed: "));
        assertEquals(GameMode.SURVIVAL, p.getGameMode());
        assertEquals(GameMode.CREATIVE, builder.getGameMode());
        assertEquals(1, ends.get());

        // A second challenge in the same test; resuming restarts the timer that the win paused.
        switchOnAndResume(p, XpFail.class);
        host.fire(new PlayerExpChangeEvent(p, 1));
        assertLost(p, p.getName() + " gained XP.");
        assertLost(builder, p.getName() + " gained XP.");
        assertTrue(got(p, "Time played: "));
        assertEquals(2, ends.get());
        // Removed so that later tests' ends are not counted.
        org.bukkit.event.HandlerList.unregisterAll(counter);
    }

    private static String barTitle(StandInPlayer p) {
        // Uses the first boss bar shown to the player, with colours stripped; the result is empty
        // if there is none.
        for (BossBar bar : host.server().bossBars()) {
            if (bar.getPlayers().contains(p)) return plain(bar.getTitle());
        }
        return "";
    }

    /**
     * Runs last because it stops the server that every other test uses.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    void aServerStopSavesTheEnabledModsOnWithTheirProgress() {
        StandInPlayer p = player(500, 0);
        switchOnAndResume(p, CollectItemsGoal.class);
        p.getInventory().setItem(0, new ItemStack(Material.STICK));
        p.getInventory().setItem(1, new ItemStack(Material.APPLE));
        host.tick(20);
        // One tick-second later the bar counts the two distinct items out of 60.
        assertEquals("Collected items: 2 / 60", barTitle(p));

        // Stopping saves the enabled mods, so the file is read only after the stop.
        host.stop();
        YamlConfiguration saved = modFile("collect-items");
        assertTrue(saved.getBoolean("enabled"));
        assertEquals(2, saved.getInt("values.collected"));
        // The collected item types are saved by name.
        assertTrue(saved.getStringList("values.items").containsAll(List.of("STICK", "APPLE")));
    }
}
