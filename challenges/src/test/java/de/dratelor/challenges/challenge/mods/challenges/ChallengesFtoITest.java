/*
 * JUnit tests for the challenge mods Fly to ItemRemember on one server and world, shared by the
 * class. Each test sets up its players and items at its own x coordinate and switches the mod on.
 * It then fires damage, moves, sneaks, game-mode commands or eating, or lets ticks pass. It checks
 * potion effects, freeze ticks, velocity, blocks, inventories or dropped items. Tests with random
 * outcomes check bounds or sets of types rather than exact values.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Challenges Fly to ItemRemember, each switched on through the settings menu. */
class ChallengesFtoITest extends ModHarness {

    @BeforeAll
    static void startServer() {
        start();
    }

    @Test
    void flyLevitatesSlowFallsWhileSneakingAndStopsOnPause() {
        StandInPlayer p = player(2000, 0);
        // Switching on starts levitation at once.
        switchOnAndResume(p, FlyChallenge.class);
        assertTrue(p.hasPotionEffect(PotionEffectType.LEVITATION));

        // Each sneak press swaps the effects: slow falling while sneaking, levitation after
        // release.
        host.sneak(p);
        assertTrue(p.hasPotionEffect(PotionEffectType.SLOW_FALLING));
        assertFalse(p.hasPotionEffect(PotionEffectType.LEVITATION));
        host.sneak(p);
        assertTrue(p.hasPotionEffect(PotionEffectType.LEVITATION));
        assertFalse(p.hasPotionEffect(PotionEffectType.SLOW_FALLING));

        // Creative mode removes the levitation and survival brings it back; pausing the timer
        // removes it as well.
        host.command(p, "gamemode 1");
        assertFalse(p.hasPotionEffect(PotionEffectType.LEVITATION));
        host.command(p, "gamemode 0");
        assertTrue(p.hasPotionEffect(PotionEffectType.LEVITATION));

        assertTrue(host.command(p, "timer pause"));
        assertFalse(p.hasPotionEffect(PotionEffectType.LEVITATION));
    }

    @Test
    void foodFlyPushesTheEaterUpByAFifthOfTheValue() {
        StandInPlayer p = player(2100, 0);
        switchOnAndResume(p, FoodFlyChallenge.class);

        host.fire(new PlayerItemConsumeEvent(p, new ItemStack(Material.APPLE)));

        // An apple sets the eater's upward velocity to exactly 10.
        assertEquals(10, p.getVelocity().getY());
    }

    @Test
    void freezeChillsAtNightUnlessAWarmBlockIsNear() {
        StandInPlayer p = player(2200, 0);
        switchOnAndResume(p, FreezeChallenge.class);
        // Time 1000 is day, so no freezing; at 14000, night, four ticks give 20 freeze ticks.
        world.setTime(1000);
        host.tick(4);
        assertEquals(0, p.getFreezeTicks());

        world.setTime(14000);
        host.tick(4);
        assertEquals(20, p.getFreezeTicks());

        // A campfire three blocks away stops the count from growing past 20.
        world.getBlockAt(2203, 64, 0).setType(Material.CAMPFIRE);
        host.tick(4);
        assertEquals(20, p.getFreezeTicks());
        // The world is shared with later tests, so its time is set back to day.
        world.setTime(1000);
    }

    @Test
    void freezeOnDamageSlowsForThirtySecondsPerPointAndStopsWalkingNotTurning() {
        StandInPlayer p = player(2300, 0);
        switchOnAndResume(p, FreezeOnDamageChallenge.class);

        // Two points of damage give 2 * 30 * 20 = 1200 ticks of slowness at amplifier 255 and the
        // freeze count at its maximum.
        host.damage(p, DamageCause.FALL, 2);
        PotionEffect slow = p.getPotionEffect(PotionEffectType.SLOW);
        assertEquals(255, slow.getAmplifier());
        assertEquals(2 * 30 * 20, slow.getDuration());
        assertEquals(p.getMaxFreezeTicks(), p.getFreezeTicks());

        // A move into another block is cancelled and the player stays at x 2300.5, while a turn on
        // the spot goes through.
        assertTrue(host.move(p, new Location(world, 2301.5, 64, 0.5)).isCancelled());
        assertEquals(2300.5, p.getLocation().getX());
        Location turned = p.getLocation();
        turned.setYaw(120);
        assertFalse(host.move(p, turned).isCancelled());
    }

    @Test
    void headRotateTurnsTheViewOnDamageAndKeepsThePosition() {
        StandInPlayer p = player(2400, 0);
        switchOnAndResume(p, HeadRotateChallenge.class);
        Location before = p.getLocation();

        host.damage(p, DamageCause.FALL, 1);

        Location after = p.getLocation();
        assertEquals(before.toVector(), after.toVector());
        // The position is kept; the new view lies within yaw 1 to 360 and pitch -90 to 89.
        assertTrue(after.getYaw() >= 1 && after.getYaw() <= 360, "yaw " + after.getYaw());
        assertTrue(after.getPitch() >= -90 && after.getPitch() <= 89, "pitch " + after.getPitch());
    }

    @Test
    void iceFloorFreezesTheGroundAroundAndSneakingPausesIt() {
        StandInPlayer p = player(2500, 0);
        switchOnAndResume(p, IceFloorChallenge.class);

        // The checked 3 by 3 square at y 63, x 2499 to 2501 and z -1 to 1, is centred on x 2500,
        // where the move started.
        host.move(p, new Location(world, 2501.5, 64, 0.5));
        for (int x = 2499; x <= 2501; x++) {
            for (int z = -1; z <= 1; z++) assertEquals(Material.PACKED_ICE, world.getBlockAt(x, 63, z).getType(), x + " " + z);
        }

        // While sneaking, the move from 2501.5 leaves x 2502, next to where it starts, as grass.
        host.sneak(p);
        host.move(p, new Location(world, 2505.5, 64, 0.5));
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(2502, 63, 0).getType());
    }

    @Test
    void inventoryClearOnDamageClearsEveryPlayersInventoryAndArmourByDefault() {
        StandInPlayer p = player(2600, 0);
        StandInPlayer q = player(2610, 0);
        p.getInventory().addItem(new ItemStack(Material.DIAMOND, 5));
        q.getInventory().addItem(new ItemStack(Material.EMERALD, 5));
        q.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        switchOnAndResume(p, InventoryClearOnDamageChallenge.class);

        // Just after the damage q still has its emerald; one tick later every player's inventory
        // and q's helmet are empty, so the clearing comes a tick after the hit.
        host.damage(p, DamageCause.FALL, 1);
        assertTrue(q.getInventory().contains(Material.EMERALD));
        host.tick(1);

        assertFalse(p.getInventory().contains(Material.DIAMOND));
        assertFalse(q.getInventory().contains(Material.EMERALD));
        assertNull(q.getInventory().getHelmet());
    }

    @Test
    void inventoryDropDropsTheWholeInventoryOnActivation() {
        StandInPlayer p = player(2700, 0);
        p.getInventory().addItem(new ItemStack(Material.STONE, 10), new ItemStack(Material.BREAD, 3));
        switchOnAndResume(p, InventoryDropChallenge.class);

        host.tick(20);

        // After one second every slot, armour included, is empty.
        assertTrue(Arrays.stream(p.getInventory().getContents()).allMatch(i -> i == null));
        Map<Material, Integer> dropped = new HashMap<>();
        for (Item item : world.getEntitiesByClass(Item.class)) {
            // Items within 2 blocks are summed by type, as a type may drop in several stacks; they
            // must add up to exactly the 10 stone and 3 bread.
            if (item.getLocation().distance(p.getLocation()) < 2) dropped.merge(item.getItemStack().getType(), item.getItemStack().getAmount(), Integer::sum);
        }
        assertEquals(Map.of(Material.STONE, 10, Material.BREAD, 3), dropped);
    }

    @Test
    void inventoryShuffleMovesTheStoredItemsAroundOnActivation() {
        StandInPlayer p = player(2800, 0);
        Material[] types = {Material.STONE, Material.BREAD, Material.APPLE, Material.DIAMOND, Material.EMERALD, Material.DIRT};
        // Six distinct types in slots 0 to 5, so any move among them shows in the first six slots.
        for (int i = 0; i < types.length; i++) p.getInventory().setItem(i, new ItemStack(types[i]));
        switchOnAndResume(p, InventoryShuffleChallenge.class);

        host.tick(20);

        List<Material> first = new ArrayList<>();
        List<Material> all = new ArrayList<>();
        // Slots 0 to 35 are storage: the first six must no longer match the start, yet the whole
        // storage still holds exactly the six types.
        for (int i = 0; i < 36; i++) {
            ItemStack item = p.getInventory().getItem(i);
            if (i < types.length) first.add(item == null ? null : item.getType());
            if (item != null) all.add(item.getType());
        }
        assertNotEquals(Arrays.asList(types), first);
        assertTrue(all.containsAll(Arrays.asList(types)) && all.size() == types.length, all.toString());
    }

    @Test
    void invisibleHidesLivingEntitiesThereAndSpawnedLater() {
        // The zombie exists before the switch-on and the cow is spawned after it, so mobs already
        // present and new ones are both covered.
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 2905.5, 64, 0.5), EntityType.ZOMBIE);
        StandInPlayer p = player(2900, 0);
        switchOnAndResume(p, InvisibleChallenge.class);

        assertTrue(zombie.hasPotionEffect(PotionEffectType.INVISIBILITY));
        assertTrue(p.hasPotionEffect(PotionEffectType.INVISIBILITY));
        LivingEntity cow = (LivingEntity) world.spawnEntity(new Location(world, 2906.5, 64, 0.5), EntityType.COW);
        assertTrue(cow.hasPotionEffect(PotionEffectType.INVISIBILITY));

        // Creative mode lifts the effect; one tick after the return to survival it is back, and
        // likewise after death and respawn.
        host.command(p, "gamemode 1");
        assertFalse(p.hasPotionEffect(PotionEffectType.INVISIBILITY));
        host.command(p, "gamemode 0");
        host.tick(1);
        assertTrue(p.hasPotionEffect(PotionEffectType.INVISIBILITY));

        p.setHealth(0);
        host.tick(1);
        host.respawn(p);
        host.tick(1);
        assertTrue(p.hasPotionEffect(PotionEffectType.INVISIBILITY));
    }

    @Test
    void itemBreakRemovesAboutOneDropInTwentyByDefault() {
        StandInPlayer p = player(3000, 0);
        switchOnAndResume(p, ItemBreakChallenge.class);

        int removed = 0;
        for (int i = 0; i < 400; i++) {
            // Counts sticks that are dead right after being dropped, out of 400; the bounds 1 to
            // 59 leave room for chance around the expected 20.
            if (world.dropItem(new Location(world, 3000.5, 64, 0.5), new ItemStack(Material.STICK)).isDead()) removed++;
        }

        // 95 % survive: 20 of 400 expected
        assertTrue(removed > 0 && removed < 60, "removed " + removed);
    }

    @Test
    void itemRememberTakesAnItemAsksForItViaGuiAndGivesItBackOnTheRightPick() {
        StandInPlayer p = player(3100, 0);
        // A stack of 7 golden carrots sits alone in slot 4, the item that will be taken.
        ItemStack taken = new ItemStack(Material.GOLDEN_CARROT, 7);
        p.getInventory().setItem(4, taken);
        switchOnAndResume(p, ItemRememberChallenge.class);

        // the first question comes 5 to 15 minutes after the start
        for (int i = 0; i < 15 * 60 && !ChatColor.stripColor(p.getOpenInventory().getTitle()).equals("Which item was it?"); i++) host.tick(20);
        // The loop ticks one second at a time, for at most 900 seconds, until the question screen
        // opens; by then slot 4 is empty and the player has been asked.
        assertTrue(got(p, "Which item was taken from you?"), p.messages().toString());
        assertNull(p.getInventory().getItem(4));

        // With the screen closed, the gui command must open the question again.
        p.closeInventory();
        assertTrue(host.command(p, "gui"));
        assertEquals("Which item was it?", ChatColor.stripColor(p.getOpenInventory().getTitle()));
        int slot = -1;
        // The question screen has 54 slots; the one holding a stack equal to the taken one is
        // clicked.
        for (int i = 0; i < 54 && slot < 0; i++) if (taken.equals(p.getOpenInventory().getItem(i))) slot = i;
        host.click(p, slot, ClickType.LEFT);

        // The right pick brings the 7 carrots back and the question screen is no longer open.
        assertTrue(got(p, p.getName() + " remembered the right item!"), p.messages().toString());
        assertTrue(p.getInventory().contains(Material.GOLDEN_CARROT, 7));
        assertNotEquals("Which item was it?", ChatColor.stripColor(p.getOpenInventory().getTitle()));
    }

    @Test
    void itemRememberGivesTheTakenItemBackWhenSwitchedOffBeforeTheAnswer() {
        StandInPlayer p = player(3200, 0);
        p.getInventory().setItem(4, new ItemStack(Material.GOLDEN_CARROT, 7));
        ItemRememberChallenge mod = switchOnAndResume(p, ItemRememberChallenge.class);
        // Waits up to 30 * 60 * 20 = 36000 ticks, 30 minutes, for the item to be taken.
        tickUntil(() -> p.getInventory().getItem(4) == null, 30 * 60 * 20);

        // Switching off before any answer must hand the carrots back.
        click(p, mod);

        assertFalse(mod.isEnabled());
        assertTrue(p.getInventory().contains(Material.GOLDEN_CARROT, 7));
    }
}
