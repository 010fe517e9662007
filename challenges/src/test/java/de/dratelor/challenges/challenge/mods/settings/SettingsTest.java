/*
 * Checks each setting mod through the menu: switched on, used, and for some switched off again to
 * see the effect undone. Several helpers come from the harness: switchOn returns the mod instance,
 * and later clicks on that instance toggle it. Scoreboard and backpack checks read the player's
 * scoreboard and open inventories, and damage checks read the chat lines. The server and the
 * backpack's shared inventory persist across tests, so the backpack tests empty it before they
 * finish.
 */
package de.dratelor.challenges.challenge.mods.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.challenges.DamageOnSneakChallenge;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.RenderType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The settings: each one switched on in the menu (Scoreboard and Damage Message are on by default). */
class SettingsTest extends ModHarness {

    @BeforeAll
    static void startServer() {
        start();
    }

    @Test
    void scoreboardSettingShowsHealthAsHeartsInTheTabListUntilSwitchedOff() {
        StandInPlayer p = player(0, 0);
        // The tab-list objective uses the "health" criteria and draws it as hearts.
        ScoreboardSetting setting = switchOn(p, ScoreboardSetting.class);
        Objective health = p.getScoreboard().getObjective(DisplaySlot.PLAYER_LIST);
        assertEquals("health", health.getCriteria());
        assertEquals(RenderType.HEARTS, health.getRenderType());

        click(p, setting);
        assertFalse(setting.isEnabled());
        // Switching off removes every objective from the player's scoreboard, and switching on
        // again brings the tab-list one back.
        assertTrue(p.getScoreboard().getObjectives().isEmpty());
        click(p, setting);
        assertEquals("health", p.getScoreboard().getObjective(DisplaySlot.PLAYER_LIST).getCriteria());
    }

    @Test
    void scoreboardSettingShowsHealthInBothPlaces() {
        StandInPlayer p = player(50, 0);
        ScoreboardSetting setting = switchOn(p, ScoreboardSetting.class);
        openProperties(p, setting);
        // The properties screen must be open first, since choosePosition clicks its slot 22.
        choosePosition(p, setting, "Both");

        assertEquals(RenderType.HEARTS, p.getScoreboard().getObjective(DisplaySlot.PLAYER_LIST).getRenderType());
        assertEquals(RenderType.HEARTS, p.getScoreboard().getObjective(DisplaySlot.BELOW_NAME).getRenderType());
        choosePosition(p, setting, "Tablist");
        // Going back to "Tablist" removes the below-name objective again.
        assertNull(p.getScoreboard().getObjective(DisplaySlot.BELOW_NAME));
    }

    /** Clicks the position property (it cycles its values) until it holds the value. */
    private static void choosePosition(StandInPlayer p, ScoreboardSetting setting, String position) {
        // Three clicks at most reach any value of a cycle of up to four, and the loop stops as
        // soon as the value matches; the assert fails if it never does.
        for (int i = 0; i < 3 && !position.equals(setting.getConfig().getString("properties.position")); i++) {
            host.click(p, 22, ClickType.LEFT);
        }
        assertEquals(position, setting.getConfig().getString("properties.position"));
    }

    @Test
    void damageMessageSettingAnnouncesEachDamageWithItsCauseAndAttacker() {
        StandInPlayer p = player(100, 0);
        switchOnAndResume(p, DamageMessageSetting.class);
        host.damage(p, DamageCause.FALL, 5);
        // Damage is shown in hearts, half the points, so 5 points read as 2.5 hearts, with the
        // cause written as "Fall".
        assertTrue(got(p, p.getName() + " took 2.5 hearts of damage (Fall)"), p.messages().toString());

        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 101, 64, 0), EntityType.ZOMBIE);
        host.fire(new EntityDamageByEntityEvent(zombie, p, DamageCause.ENTITY_ATTACK, 4));
        // An attacker is named after "from", and 4 points read as 2 hearts.
        assertTrue(got(p, p.getName() + " took 2 hearts of damage from Zombie (Entity Attack)"), p.messages().toString());

        // damage dealt by a mod names the mod, on that very hit
        switchOn(p, DamageOnSneakChallenge.class);
        host.sneak(p);
        // The mod's own hit of 0.5 hearts names the mod as "Sneaking" with the cause Custom.
        assertTrue(got(p, p.getName() + " took 0.5 hearts of damage from Sneaking (Custom)"), p.messages().toString());
    }

    @Test
    void backpackSettingSharesOneInventoryOpenedWithBackpack() {
        StandInPlayer p1 = player(200, 0);
        StandInPlayer p2 = player(202, 0);
        // The command still returns true while the backpack is off, and answers with the
        // not-active line.
        assertTrue(host.command(p1, "backpack"));
        assertTrue(got(p1, "The backpack is not active."));

        switchOn(p1, BackpackSetting.class);
        assertTrue(host.command(p1, "backpack"));
        assertEquals("Backpack", plain(p1.getOpenInventory().getTitle()));
        assertEquals(27, p1.getOpenInventory().getTopInventory().getSize());
        p1.getOpenInventory().getTopInventory().setItem(4, new ItemStack(Material.DIAMOND, 3));
        p1.closeInventory();

        assertTrue(host.command(p2, "backpack"));
        // The second player sees the diamonds the first one left in slot 4, so both open the same
        // inventory.
        assertEquals(new ItemStack(Material.DIAMOND, 3), p2.getOpenInventory().getTopInventory().getItem(4));
        // The shared inventory outlives this test, so it is emptied before the next test opens it.
        p2.getOpenInventory().getTopInventory().clear();
        p2.closeInventory();
    }

    @Test
    void switchingTheBackpackOffEmptiesIt() {
        StandInPlayer p = player(204, 0);
        BackpackSetting backpack = switchOn(p, BackpackSetting.class);
        host.command(p, "backpack");
        p.getOpenInventory().getTopInventory().setItem(4, new ItemStack(Material.DIAMOND, 3));
        p.closeInventory();

        click(p, backpack);
        switchOn(p, BackpackSetting.class);
        host.command(p, "backpack");
        // After switching off and on again, slot 4 is empty although three diamonds were left
        // there.
        assertNull(p.getOpenInventory().getTopInventory().getItem(4));
        p.closeInventory();
    }

    @Test
    void unbreakableSettingCancelsToolWear() {
        StandInPlayer p = player(300, 0);
        switchOnAndResume(p, UnbreakableSetting.class);
        // Wear on any tool is cancelled, here 1 point on an iron pickaxe.
        assertTrue(host.fire(new PlayerItemDamageEvent(p, new ItemStack(Material.IRON_PICKAXE), 1)).isCancelled());
    }

    @Test
    void instantRespawnSettingRespawnsADeadPlayerOneTickLater() {
        StandInPlayer p = player(400, 0);
        switchOn(p, InstantRespawnSetting.class);
        p.setHealth(0);
        host.tick(1);
        // The player is dead after the first tick and alive again after the second, with full
        // health of 20 at the world spawn's x.
        assertTrue(p.isDead());
        host.tick(1);
        assertFalse(p.isDead());
        assertEquals(20, p.getHealth());
        assertEquals(world.getSpawnLocation().getBlockX(), p.getLocation().getBlockX());
    }

    @Test
    void pickUpRangeSettingPullsItemsWithinThreeBlocksOntoThePlayer() {
        StandInPlayer p = player(500, 0);
        switchOnAndResume(p, PickUpRangeSetting.class);
        // Measured from block (500, 0), near lies 2 blocks out on both x and z, about 2.8 blocks
        // diagonally, and far lies 4 blocks out on x.
        Item near = world.dropItem(new Location(world, 502.5, 64, 2.5), new ItemStack(Material.STICK));
        Item far = world.dropItem(new Location(world, 504.5, 64, 0.5), new ItemStack(Material.STICK));

        host.tick(5);
        // Within 5 ticks the near item is moved onto the player's exact location, while far stays
        // at x 504.5.
        assertEquals(p.getLocation(), near.getLocation());
        assertEquals(504.5, far.getLocation().getX());
    }

    @Test
    void oldPvpSettingLiftsTheAttackCooldownAndCancelsSweepDamage() {
        StandInPlayer p = player(600, 0);
        OldPvpSetting setting = switchOnAndResume(p, OldPvpSetting.class);
        // A base attack speed of 32 takes effect at switch-on and also for a player who joins
        // later.
        assertEquals(32, p.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());
        StandInPlayer late = player(602, 0);
        assertEquals(32, late.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());

        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 601, 64, 0), EntityType.ZOMBIE);
        // Sweep damage is cancelled, while a plain attack of the same 3 points is not.
        assertTrue(host.fire(new EntityDamageByEntityEvent(zombie, p, DamageCause.ENTITY_SWEEP_ATTACK, 3)).isCancelled());
        assertFalse(host.fire(new EntityDamageByEntityEvent(zombie, p, DamageCause.ENTITY_ATTACK, 3)).isCancelled());

        click(p, setting);
        // Switching off sets the base attack speed back to 4.
        assertEquals(4, p.getAttribute(Attribute.GENERIC_ATTACK_SPEED).getBaseValue());
    }
}
