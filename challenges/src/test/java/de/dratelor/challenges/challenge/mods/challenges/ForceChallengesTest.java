/*
 * Runs each force challenge on one server shared by the whole class. announced() shortens the
 * challenge's timings through its settings pages, switches it on with the timer resumed and ticks
 * until the task text reaches the player. The test then reads the drawn task from the mod's config
 * or from the chat text, changes the world or the player so the task is met, and checks the
 * achievement message with the timer still running. The last test instead checks the values that
 * saveAllMods writes for a running challenge.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceBiomeChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceBlockChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceCoordsChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceEntityChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceHeightChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceItemChallenge;
import de.dratelor.challenges.challenge.mods.goals.EnderdragonGoal;
import de.dratelor.challenges.challenge.types.IMod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWorld;

/**
 * The force challenges: after a random wait a task is announced, and doing it within its time is
 * announced as achieved; the challenge goes on. The waits are shortened on each one's settings
 * screen (wait 0 to 1 minute, time 2 to 3 minutes); switching it off once draws them anew.
 */
class ForceChallengesTest extends ModHarness {

    /** Longest wait plus longest time to succeed, in ticks. */
    private static final int ROUND = (60 + 180) * 20;

    /**
     * Mod switched on by the current test; announced() and the save test set it so the test body
     * can read the drawn task from its config.
     */
    private IMod on;

    @BeforeAll
    static void startServer() {
        start();
    }

    /** Switched on by a new player at x, then ticked until the task is announced. */
    private StandInPlayer announced(int x, Class<? extends IMod> type, String announcement) {
        StandInPlayer p = player(x, 0);
        // A right click on the mod's slot opens its properties, and a shift-right click on each of
        // slots 10, 19 and 20 moves a timing setting.
        int slot = openPageOf(p, mod(type));
        host.click(p, slot, ClickType.RIGHT);
        for (int property : new int[] {10, 19, 20}) host.click(p, property, ClickType.SHIFT_RIGHT);
        // Two left clicks switch the mod on and off again, so the first round after
        // switchOnAndResume uses the shortened timings.
        slot = openPageOf(p, mod(type));
        host.click(p, slot, ClickType.LEFT);
        host.click(p, slot, ClickType.LEFT);
        on = switchOnAndResume(p, type);
        // ROUND ticks cover the longest possible wait before the announcement.
        tickUntil(() -> got(p, announcement), ROUND);
        return p;
    }

    /**
     * Waits up to a full round for the message, then checks the success left the timer running.
     */
    private void assertAchieved(StandInPlayer p, String achieved) {
        tickUntil(() -> got(p, achieved), ROUND);
        assertFalse(Challenge.isTimerPaused());
    }

    @Test
    void forceBiomeIsAchievedByStandingInTheBiome() {
        StandInPlayer p = announced(0, ForceBiomeChallenge.class, "Find the biome");
        // The drawn biome is read back as the enum name saved in the config.
        Biome biome = Biome.valueOf(on.getConfig().getString("values.biome"));

        ((StandInWorld) world).setBiome(0, 64, 0, biome);
        host.move(p, p.getLocation());

        host.tick(20);
        assertTrue(got(p, p.getName() + " found the biome"), p.messages().toString());
        assertFalse(Challenge.isTimerPaused());
    }

    @Test
    void forceBiomeIsAchievedByOneStepIntoTheBiome() {
        StandInPlayer p = announced(700, ForceBiomeChallenge.class, "Find the biome");
        Biome biome = Biome.valueOf(on.getConfig().getString("values.biome"));
        ((StandInWorld) world).setBiome(700, 64, 0, biome == Biome.PLAINS ? Biome.DESERT : Biome.PLAINS);
        ((StandInWorld) world).setBiome(701, 64, 0, biome);
        // Stone at x 701 gives the step somewhere to stand.
        world.getBlockAt(701, 63, 0).setType(Material.STONE);

        host.move(p, p.getLocation().add(1, 0, 0));

        host.tick(20);
        assertTrue(got(p, p.getName() + " found the biome"), p.messages().toString());
    }

    @Test
    void forceBlockIsAchievedWhenEveryoneStandsOnTheBlock() {
        StandInPlayer p = announced(100, ForceBlockChallenge.class, "Everyone has to stand on");
        // The block under the player at y 63 becomes the forced material named in the config.
        world.getBlockAt(100, 63, 0).setType(Material.getMaterial(on.getConfig().getString("values.material")));

        assertAchieved(p, "Everyone stood on");
    }

    @Test
    void forceCoordinatesIsAchievedAtTheAnnouncedBlock() {
        StandInPlayer p = announced(200, ForceCoordsChallenge.class, "Everyone has to reach");
        // The coordinates exist only in the chat text, read without formatting; the pattern takes
        // three integers, each possibly negative.
        String task = p.messages().stream().map(m -> plain(m)).filter(m -> m.contains("Everyone has to reach")).findFirst().orElseThrow();
        Matcher at = Pattern.compile("reach (-?\\d+) (-?\\d+) (-?\\d+)").matcher(task);
        assertTrue(at.find(), task);

        // Adding 0.5 to x and z puts the player in the middle of the announced block.
        p.teleport(new Location(world, Integer.parseInt(at.group(1)) + 0.5, Integer.parseInt(at.group(2)), Integer.parseInt(at.group(3)) + 0.5));

        assertAchieved(p, "Everyone reached");
    }

    @Test
    void forceEntityIsAchievedByAKillNearAPlayer() {
        // The announcement is matched only on " within ", with the mob read from the config.
        StandInPlayer p = announced(300, ForceEntityChallenge.class, " within ");
        EntityType type = EntityType.valueOf(on.getConfig().getString("values.entity"));
        host.tick(20);
        // Twenty ticks later a bar whose plain title starts with "Kill " is shown to p.
        assertTrue(host.server().bossBars().stream().anyMatch(b -> b.getPlayers().contains(p) && plain(b.getTitle()).startsWith("Kill ")));

        // the forced mob may be an ender dragon: with the dragon goal (on by default) its death would end the challenge
        EnderdragonGoal dragonGoal = mod(EnderdragonGoal.class);
        dragonGoal.disable(true);
        ((LivingEntity) world.spawnEntity(new Location(world, 302, 64, 0), type)).setHealth(0);

        host.tick(21);
        // Switched back on before the assertions, so a failed assertion cannot leave the goal off
        // for later tests.
        dragonGoal.enable(true);
        assertTrue(got(p, p.getName() + " killed"), p.messages().toString());
        assertFalse(Challenge.isTimerPaused());
    }

    @Test
    void forceHeightIsAchievedAtTheHeight() {
        StandInPlayer p = announced(400, ForceHeightChallenge.class, "Everyone has to be at height");
        String task = p.messages().stream().map(m -> plain(m)).filter(m -> m.contains("at height")).findFirst().orElseThrow();
        Matcher at = Pattern.compile("height (-?\\d+)").matcher(task);
        assertTrue(at.find(), task);

        // Teleported straight to the announced y in the middle of the block.
        p.teleport(new Location(world, 400.5, Integer.parseInt(at.group(1)), 0.5));

        assertAchieved(p, "Everyone was at height");
    }

    @Test
    void forceItemIsAchievedByPickingTheItemUp() {
        StandInPlayer p = announced(500, ForceItemChallenge.class, " within ");
        Material type = Material.getMaterial(on.getConfig().getString("values.item"));
        // The item is dropped at the player and picked up through a fired event with 0 items left
        // over.
        Item item = world.dropItem(p.getLocation(), new ItemStack(type));

        host.fire(new EntityPickupItemEvent(p, item, 0));

        host.tick(20);
        assertTrue(got(p, p.getName() + " got"), p.messages().toString());
        assertFalse(Challenge.isTimerPaused());
    }

    @Test
    void aRunningForceChallengeSavesItsTaskWhenTheServerStops() {
        // No timings are shortened here and nothing is ticked, so the task is saved straight after
        // switch-on.
        StandInPlayer p = player(600, 0);
        on = switchOnAndResume(p, ForceHeightChallenge.class);

        // what the plugin's shutdown does for the enabled mods
        Challenge.getChallengeManager().saveAllMods();

        int height = on.getConfig().getInt("values.height");
        // The saved height must lie within 10 to 250, and the time to succeed must be set as well.
        assertTrue(height >= 10 && height <= 250, "height " + height);
        assertTrue(on.getConfig().isSet("values.timeToSucceed"));
    }
}
