/*
 * Exercises each challenge from SameHeight to XpBorder on one server started once for the class
 * and shared by every test. Each test spawns its players at its own x offset, switches its
 * challenge on through the harness, then moves, damages, ticks or fires events and checks the
 * outcome. A loss is recognised by the timer being paused together with the LOST text reaching a
 * player. Tests run in annotation order, so the restart test, ordered with Integer.MAX_VALUE, runs
 * after all the unordered ones.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.types.IMod;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.protocol.game.ClientboundSetBorderCenterPacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderSizePacket;

import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInBossBar;
import standin.StandInPlayer;

/**
 * Challenges SameHeight to XpBorder, each switched on through the settings menu with the timer
 * resumed, then driven by the events or ticks it reacts to.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChallengesStoZTest extends ModHarness {

    /**
     * Chat text that every losing test looks for through got(...).
     */
    private static final String LOST = "The challenge has been lost!";

    @BeforeAll
    static void startServer() {
        // Runs once for the class, so the world, the players and the mods' state carry over from
        // one test to the next.
        start();
    }

    /**
     * Relative step along x and y through host.move; z and the facing are kept.
     */
    private void moveBy(StandInPlayer p, double dx, double dy) {
        host.move(p, p.getLocation().add(dx, dy, 0));
    }

    @Test
    void sameHeightLosesWhenPlayersStandAtDifferentHeights() {
        StandInPlayer p = player(0, 0);
        StandInPlayer q = player(10, 0);
        StandInPlayer builder = player(20, 0);
        builder.setGameMode(GameMode.CREATIVE);
        builder.teleport(builder.getLocation().add(0, 5, 0));
        switchOnAndResume(p, SameHeightChallenge.class);

        // a creative player higher up is left out on both sides of the comparison
        host.tick(5);
        // Five ticks with p, q and the raised creative builder must not count as a height
        // difference.
        assertFalse(Challenge.isTimerPaused());

        // Lifting q three blocks leaves two survival players at different heights, and the loss
        // shows within the next five ticks.
        q.teleport(q.getLocation().add(0, 3, 0));
        host.tick(5);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void snakeColoursTheTrailAndLosesWhenSteppingBackOnIt() {
        StandInPlayer p = player(100, 0);
        world.getBlockAt(101, 63, 0).setType(Material.STONE);
        switchOnAndResume(p, SnakeChallenge.class);

        // One step east colours both the block left at x 100 and the stone stepped onto at x 101.
        moveBy(p, 1, 0);
        assertEquals(Material.RED_TERRACOTTA, world.getBlockAt(100, 63, 0).getType());
        assertEquals(Material.RED_TERRACOTTA, world.getBlockAt(101, 63, 0).getType());
        assertFalse(Challenge.isTimerPaused());

        // Stepping back onto the coloured block at x 100 loses.
        moveBy(p, -1, 0);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void speedGivesPlayersAndNewMobsTheSpeedLevelOfItsValue() {
        StandInPlayer p = player(200, 0);
        switchOnAndResume(p, SpeedChallenge.class);

        assertEquals(10, p.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        // A mob spawned after switch-on gets the same amplifier as the players.
        LivingEntity cow = (LivingEntity) world.spawnEntity(new Location(world, 205, 64, 0), EntityType.COW);
        assertEquals(10, cow.getPotionEffect(PotionEffectType.SPEED).getAmplifier());

        // back from creative: the change event fires before the mode changes
        p.setGameMode(GameMode.CREATIVE);
        assertFalse(p.hasPotionEffect(PotionEffectType.SPEED));
        p.setGameMode(GameMode.SURVIVAL);
        // One tick in survival is what gives the effect back.
        host.tick(1);
        assertEquals(10, p.getPotionEffect(PotionEffectType.SPEED).getAmplifier());

        // a respawn drops the effects after its event
        p.setHealth(0);
        // The death is processed on a tick before the respawn, and the tick after the respawn puts
        // the effect back.
        host.tick(1);
        host.respawn(p);
        host.tick(1);
        assertEquals(10, p.getPotionEffect(PotionEffectType.SPEED).getAmplifier());

        // disable(true) takes the effect off the online player at once.
        mod(SpeedChallenge.class).disable(true);
        assertFalse(p.hasPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    void splitHeartsCopiesDamageToTheOtherPlayers() {
        StandInPlayer p = player(300, 0);
        StandInPlayer q = player(310, 0);
        switchOnAndResume(p, SplitHeartsChallenge.class);

        host.damage(p, EntityDamageEvent.DamageCause.FALL, 6);
        // The copied damage is not applied within the damage event itself.
        assertEquals(20, q.getHealth());
        host.tick(1);

        // After one tick q has lost the same 6 points, 20 to 14.
        assertEquals(14, q.getHealth());
    }

    @Test
    void theFloorIsAirRemovesTheColumnLeftAfterTenSeconds() {
        StandInPlayer p = player(400, 0);
        switchOnAndResume(p, TheFloorIsAirChallenge.class);

        // The player leaves the column at x 400 for x 401.
        moveBy(p, 1, 0);
        // 199 ticks is one short of ten seconds at 20 ticks each, so the column is still there.
        host.tick(199);
        assertEquals(Material.STONE, world.getBlockAt(400, 63, 0).getType());

        // The 200th tick clears the whole column, checked from the world's minimum height up to
        // the surface block at 63.
        host.tick(1);
        for (int y : new int[] {world.getMinHeight(), 0, 63}) assertEquals(Material.AIR, world.getBlockAt(400, y, 0).getType());
        // The column now stood on at x 401 is untouched, since its own ten seconds have just
        // begun.
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(401, 63, 0).getType());
    }

    @Test
    void trafficLightLosesOnAMoveWhileRed() {
        StandInPlayer p = player(500, 0);
        switchOnAndResume(p, TrafficLightChallenge.class);
        host.tick(20);
        // The light is the boss bar shown to p whose title contains that block character, picked
        // out from every other bar on the server.
        StandInBossBar bar = host.server().bossBars().stream()
                .filter(b -> b.getPlayers().contains(p) && b.getTitle().contains("\u2588")).findFirst().orElseThrow();
        assertEquals("GREEN", bar.getColor().name());

        // Moving while the light is green keeps the run going.
        moveBy(p, 1, 0);
        assertFalse(Challenge.isTimerPaused());

        // green for one to two minutes, then yellow for two seconds
        tickUntil(() -> bar.getColor().name().equals("RED"), 130 * 20);
        moveBy(p, 1, 0);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void uhcTurnsNaturalRegenerationOffInEveryWorld() {
        StandInPlayer p = player(600, 0);
        switchOnAndResume(p, UHCChallenge.class);
        // Checked in every loaded world, with the world name as the failure message.
        for (World w : host.server().getWorlds()) assertEquals(Boolean.FALSE, w.getGameRuleValue(GameRule.NATURAL_REGENERATION), w.getName());

        // Switching the mod off sets the rule back to true in every world.
        mod(UHCChallenge.class).disable(true);
        for (World w : host.server().getWorlds()) assertEquals(Boolean.TRUE, w.getGameRuleValue(GameRule.NATURAL_REGENERATION), w.getName());
    }

    @Test
    void walkDownLosesWhenThePlayerStandsHigherThanBefore() {
        StandInPlayer p = player(700, 0);
        switchOnAndResume(p, WalkDownChallenge.class);

        // A step down and forward is allowed.
        moveBy(p, 1, -1);
        assertFalse(Challenge.isTimerPaused());

        // Climbing back up one block puts the player higher than the last position, which loses.
        moveBy(p, 1, 1);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    void walkUpAllowsJumpsButLosesOnAStepDown() {
        StandInPlayer p = player(800, 0);
        // Stone at y 64 gives the step up a block to land on.
        world.getBlockAt(801, 64, 0).setType(Material.STONE);
        switchOnAndResume(p, WalkUpChallenge.class);

        // The step up and a jump from there are both allowed.
        moveBy(p, 1, 1);
        host.jump(p);
        assertFalse(Challenge.isTimerPaused());

        // Stepping down a block loses.
        moveBy(p, 1, -1);
        assertTrue(Challenge.isTimerPaused());
        assertTrue(got(p, LOST));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void walkUpKeepsTheStrengthOfItsDamagePunishmentAcrossARestart() throws IOException {
        StandInPlayer p = player(850, 0);
        // Switched on without resuming, so the timer stays paused while the properties are edited.
        IMod walkUp = switchOn(p, WalkUpChallenge.class);
        openProperties(p, walkUp);
        // Clicks slot 16 until the saved punishment reads "Damage Player", with at most six clicks
        // in case that value never appears.
        for (int i = 0; i < 6 && !"Damage Player".equals(modFile("walk-up").getString("properties.punishment")); i++) {
            host.click(p, 16, ClickType.LEFT);
        }
        // shift-left steps the damage from 2 to 3
        host.click(p, 16, ClickType.SHIFT_LEFT);

        // The lambda runs on a fresh server that loads the saved mod files, so nothing set before
        // this point survives except what was written to disk.
        restarted(server -> {
            StandInPlayer again = server.join(p.getName());
            again.setOp(true);
            World w = server.server().getWorld("world");
            // Stone under the start and the x 851 floor lowered from 63 to 62 turn the move below
            // into a one-block step down.
            w.getBlockAt(850, 63, 0).setType(Material.STONE);
            w.getBlockAt(851, 62, 0).setType(Material.STONE);
            w.getBlockAt(851, 63, 0).setType(Material.AIR);
            again.teleport(new Location(w, 850.5, 64, 0.5));
            server.command(again, "timer resume");
            server.move(again, new Location(w, 851.5, 63, 0.5));
            server.tick(1);
            // Full health of 20 minus the damage of 3 is 17, so the strength set before the
            // restart was kept.
            assertEquals(17, again.getHealth());
        });
    }

    @Test
    void xpBorderSendsABorderThatGrowsWithTheSharedXpLevel() {
        StandInPlayer p = player(900, 0);
        StandInPlayer q = player(910, 0);
        switchOnAndResume(p, XpBorderChallenge.class);

        // Switching on sends p the border centre.
        assertTrue(p.packets().stream().anyMatch(o -> o instanceof ClientboundSetBorderCenterPacket));
        // q receives exactly one size packet, the minimum size of 1.
        assertEquals(List.of(1.0), borderSizes(q));
        // p was created at x 900 and now stands at the spawn's x, so switching on moved it.
        assertEquals(world.getSpawnLocation().getBlockX(), p.getLocation().getBlockX());

        p.setLevel(3);
        host.fire(new PlayerExpChangeEvent(p, 10));
        host.tick(5);

        // min-size 1 plus level 3 times increase 1, and q's level follows p's
        assertEquals(3, q.getLevel());
        // The earlier size packet stays in the list, so the new size 4 follows the first 1.
        assertEquals(List.of(1.0, 4.0), borderSizes(q));
        assertEquals(List.of(1.0, 4.0), borderSizes(p));
    }

    /**
     * Sizes from every border-size packet the player received, in the order they were sent.
     */
    private static List<Double> borderSizes(StandInPlayer p) {
        return p.packets().stream().filter(o -> o instanceof ClientboundSetBorderSizePacket)
                .map(o -> ((ClientboundSetBorderSizePacket) o).getSize()).collect(Collectors.toList());
    }
}
