/*
 * JUnit tests for the challenge mods ChunkFlattener to EqualHp on one server and world, shared by
 * the class. Each test places its players at their own x coordinates, switches the mod on and then
 * places or breaks blocks, fires events or lets ticks pass. It checks blocks, health, messages,
 * titles, boss bars or the loss that follows. Chunk numbers in the comments are x / 16 rounded
 * down.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.mods.ModHarness;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInLivingEntity;
import standin.StandInPlayer;

/** Challenges ChunkFlattener to EqualHp, each switched on through the settings menu. */
class ChallengesCtoETest extends ModHarness {

    @BeforeAll
    static void startServer() {
        start();
    }

    @Test
    void chunkFlattenerRemovesTheTopLayerOfThePlayersChunkEverySecond() {
        StandInPlayer p = player(1000, 0);
        switchOnAndResume(p, ChunkFlattenerChallenge.class);

        // chunk 62 spans x 992 to 1007
        host.tick(20);
        assertEquals(Material.AIR, world.getBlockAt(992, 63, 0).getType());
        assertEquals(Material.AIR, world.getBlockAt(1007, 63, 15).getType());
        assertEquals(Material.DIRT, world.getBlockAt(1000, 62, 0).getType());
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(1008, 63, 0).getType());

        // Each further second takes the next layer down: y 62 goes, y 61 stays.
        host.tick(20);
        assertEquals(Material.AIR, world.getBlockAt(1000, 62, 0).getType());
        assertEquals(Material.DIRT, world.getBlockAt(1000, 61, 0).getType());
    }

    @Test
    void chunkSyncCopiesPlacedAndBrokenBlocksToEveryLoadedChunk() {
        StandInPlayer p = player(1100, 0);
        switchOnAndResume(p, ChunkSyncChallenge.class);
        // x 1100 lies 12 blocks into chunk 68; chunks 67 and 0 are loaded too
        host.placeBlock(p, world.getBlockAt(1100, 70, 5), Material.GLOWSTONE);

        assertEquals(Material.GLOWSTONE, world.getBlockAt(1084, 70, 5).getType());
        assertEquals(Material.GLOWSTONE, world.getBlockAt(12, 70, 5).getType());

        // Breaking the original clears every copy as well.
        host.breakBlock(p, world.getBlockAt(1100, 70, 5));
        assertEquals(Material.AIR, world.getBlockAt(1084, 70, 5).getType());
        assertEquals(Material.AIR, world.getBlockAt(12, 70, 5).getType());
    }

    @Test
    void coronaKillsPlayerAndMobNearbyUnlessThePlayerWearsTheCraftedMask() {
        StandInPlayer p = player(1200, 0);
        StandInPlayer masked = player(1300, 0);
        switchOnAndResume(p, CoronaChallenge.class);
        // The masks are read from the server's recipes: shaped recipes whose key starts with
        // corona, three of them; the first result goes on the masked player's head.
        List<ItemStack> masks = host.server().recipes().stream().filter(r -> r instanceof ShapedRecipe)
                .map(r -> (ShapedRecipe) r).filter(r -> r.getKey().getKey().startsWith("corona"))
                .map(ShapedRecipe::getResult).collect(Collectors.toList());
        assertEquals(3, masks.size());
        masked.getInventory().setHelmet(masks.get(0));
        // Each player gets a mob one block east: a zombie beside the unmasked player, a husk
        // beside the masked one.
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 1201.5, 64, 0.5), EntityType.ZOMBIE);
        LivingEntity husk = (LivingEntity) world.spawnEntity(new Location(world, 1301.5, 64, 0.5), EntityType.HUSK);

        host.tick(5);

        // Within five ticks the unmasked player and its zombie are dead and the player sees the
        // infection subtitle.
        assertEquals(0, p.getHealth());
        assertEquals(0, zombie.getHealth());
        assertTrue(p.titles().stream().anyMatch(t -> ChatColor.stripColor(t.subtitle()).equals("Infected...")));
        // The masked player is told of the other's infection, while neither it nor the husk beside
        // it loses health.
        assertTrue(got(masked, p.getName() + " was infected by Zombie."), masked.messages().toString());
        assertEquals(20, masked.getHealth());
        assertEquals(20, husk.getHealth());
    }

    @Test
    void damageOnAchievementHurtsByTheValueForEachAdvancementButNotForARecipe() {
        StandInPlayer p = player(1400, 0);
        switchOnAndResume(p, DamageOnAchievementChallenge.class);

        // A story advancement costs one point, 20 to 19; a key under recipes/ costs nothing.
        host.fire(new PlayerAdvancementDoneEvent(p, advancement("story/mine_stone")));
        assertEquals(19, p.getHealth());

        host.fire(new PlayerAdvancementDoneEvent(p, advancement("recipes/misc/charcoal")));
        assertEquals(19, p.getHealth());
    }

    /**
     * The lambda gives the advancement nothing but a key in the minecraft namespace.
     */
    private static Advancement advancement(String key) {
        return () -> new NamespacedKey("minecraft", key);
    }

    @Test
    void damageOnSneakHurtsOnPressingAndOnReleasing() {
        StandInPlayer p = player(1450, 0);
        switchOnAndResume(p, DamageOnSneakChallenge.class);

        // Pressing and releasing sneak each cost one point: 20, 19, 18.
        host.sneak(p);
        assertEquals(19, p.getHealth());
        host.sneak(p);
        assertEquals(18, p.getHealth());
    }

    @Test
    void differentFoodIsListedOnceAndLosesOnEatingAFoodASecondTime() {
        StandInPlayer p = player(1500, 0);
        // Counts the mod over every page of the challenge menu; it must appear once.
        long listed = Challenge.getGuiManager().getInventoriesWithPage(GuiMenu.CHALLENGE).values().stream()
                .flatMap(page -> page.getMods().stream()).filter(m -> m instanceof DifferentFoodChallenge).count();
        assertEquals(1, listed);
        DifferentFoodChallenge mod = switchOnAndResume(p, DifferentFoodChallenge.class);

        // Two different foods are allowed, and the save lists them in the order they were eaten.
        host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.BREAD)));
        host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.COOKED_BEEF)));
        assertFalse(Challenge.isTimerPaused());
        mod.onSaveValues();
        assertEquals(List.of("BREAD", "COOKED_BEEF"), modFile("different-food").getStringList("values.food"));

        host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.BREAD)));
        assertLost(p, p.getName() + " ate Bread a second time.");
    }

    private static long cows() {
        // Counts only cows that are alive, so dead ones still in the world are left out.
        return world.getEntitiesByClass(LivingEntity.class).stream().filter(e -> e.getType() == EntityType.COW && !e.isDead()).count();
    }

    @Test
    void entityDuplicationSpawnsTwiceAsManyCopiesEachKillDeeper() {
        StandInPlayer p = player(1600, 0);
        switchOnAndResume(p, EntityDuplicationChallenge.class);
        StandInLivingEntity cow = (StandInLivingEntity) world.spawnEntity(new Location(world, 1605.5, 64, 0.5), EntityType.COW);

        // setKiller credits the kill to the player before health drops to 0.
        cow.setKiller(p);
        cow.setHealth(0);
        host.tick(1);
        // The first kill leaves 2 cows; killing one of them adds 4 more, so 1 + 4 = 5.
        assertEquals(2, cows());

        StandInLivingEntity copy = (StandInLivingEntity) world.getEntitiesByClass(LivingEntity.class).stream()
                .filter(e -> e.getType() == EntityType.COW && !e.isDead()).findFirst().orElseThrow();
        copy.setKiller(p);
        copy.setHealth(0);
        host.tick(1);
        assertEquals(1 + 4, cows());
    }

    @Test
    void equalHpLosesOnceTwoPlayersShareTheirHealthAfterTheGraceMinute() {
        StandInPlayer p = player(1700, 0);
        StandInPlayer q = player(1710, 0);
        // q starts one point below p's 20, so the two differ from the start.
        q.setHealth(19);
        switchOnAndResume(p, EqualHpChallenge.class);
        host.tick(20);
        assertTrue(host.server().bossBars().stream().anyMatch(b -> b.getPlayers().contains(q)
                && ChatColor.stripColor(b.getTitle()).startsWith("Grace Time")));

        // 1200 more ticks end the grace minute; differing health keeps the challenge going.
        host.tick(60 * 20);
        assertFalse(Challenge.isTimerPaused());

        // Raising q to p's 20 loses within the next second.
        q.setHealth(20);
        host.tick(20);
        assertLost(p, p.getName() + " and " + q.getName() + " had the same health.");
    }
}
