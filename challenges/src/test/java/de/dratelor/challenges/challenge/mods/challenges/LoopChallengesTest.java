/*
 * Checks that the Loops challenge repeats a player's action once a second, 20 ticks, and stops
 * when someone sneaks. Each test gets a player from switchedOn at its own x column and fires an
 * event, a placement or a break through the harness host. It then advances ticks in steps of 20
 * and asserts the world and inventory after each repeat. The server is started once for the class,
 * so every test shares one world and keeps to its own columns.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.challenges.loop.LoopChallenge;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInItemMeta;
import standin.StandInPlayer;

/**
 * The Loops challenge: a hit, a placed block or a broken block repeats once a second until
 * someone sneaks.
 */
class LoopChallengesTest extends ModHarness {

    @BeforeAll
    static void startServer() {
        start();
    }

    /**
     * Gives each test a player at its own x so the blocks and mobs of one test never reach
     * another's loop.
     */
    private StandInPlayer switchedOn(int x) {
        StandInPlayer p = player(x, 0);
        switchOnAndResume(p, LoopChallenge.class);
        return p;
    }

    @Test
    void aHitRepeatsEverySecondUntilSomeoneSneaks() {
        StandInPlayer p = switchedOn(0);
        LivingEntity cow = (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 2.5), EntityType.COW);
        double health = cow.getHealth();

        // The fired event itself leaves the cow's health as it was, so every drop counted below
        // comes from the loop's repeats, each worth the 2 points of the original hit.
        host.fire(new EntityDamageByEntityEvent(p, cow, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 2));
        // After 19 of the 20 ticks nothing has repeated yet, which pins the first repeat to
        // exactly one second after the hit.
        host.tick(19);
        assertEquals(health, cow.getHealth());
        host.tick(1);
        assertEquals(health - 2, cow.getHealth());
        // Second repeat at tick 40 takes health to 2 × 2 = 4 below the start.
        host.tick(20);
        assertEquals(health - 4, cow.getHealth());

        // Sneaking ends every loop at once, and the message counts the loops it stopped, one here.
        host.sneak(p);
        assertTrue(got(p, "1 loops have been stopped."), p.messages().toString());
        // Two more seconds with no further damage prove the loop is gone and not just delayed.
        host.tick(40);
        assertEquals(health - 4, cow.getHealth());
    }

    @Test
    void aPlacedBlockIsPlacedAgainOneFurtherEachSecondFromTheInventory() {
        StandInPlayer p = switchedOn(100);
        // The repeats take their blocks from the main hand, so the stack of 5 is what the final
        // amount is measured against.
        p.getInventory().setItemInMainHand(new ItemStack(Material.STONE, 5));

        host.placeBlock(p, world.getBlockAt(100, 64, 2), Material.STONE);
        host.tick(20);
        // The first repeat lands one block above the placed one at y 64, and y 66 stays air until
        // the next second.
        assertEquals(Material.STONE, world.getBlockAt(100, 65, 2).getType());
        assertEquals(Material.AIR, world.getBlockAt(100, 66, 2).getType());
        host.tick(20);

        assertEquals(Material.STONE, world.getBlockAt(100, 66, 2).getType());
        // Three stones have left the hand over the first placement and its two repeats, so 2 of
        // the 5 remain.
        assertEquals(2, p.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void aBrokenBlockIsBrokenAgainOneDeeperEachSecond() {
        StandInPlayer p = switchedOn(200);
        // A row of four stones along z at y 65 gives the repeats something to break at z 4, 5 and
        // 6.
        for (int z = 3; z <= 6; z++) world.getBlockAt(200, 65, z).setType(Material.STONE);

        host.breakBlock(p, world.getBlockAt(200, 65, 3));
        host.tick(20);
        // Each repeat moves one block on along z, so after one second z 4 is gone while z 5 still
        // stands.
        assertEquals(Material.AIR, world.getBlockAt(200, 65, 4).getType());
        assertEquals(Material.STONE, world.getBlockAt(200, 65, 5).getType());
        host.tick(20);

        assertEquals(Material.AIR, world.getBlockAt(200, 65, 5).getType());
        assertEquals(Material.STONE, world.getBlockAt(200, 65, 6).getType());
    }

    @Test
    void aBrokenBlockWearsTheToolItWasBrokenWith() {
        StandInPlayer p = switchedOn(300);
        for (int z = 3; z <= 4; z++) world.getBlockAt(300, 65, z).setType(Material.STONE);
        ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
        StandInItemMeta meta = (StandInItemMeta) pickaxe.getItemMeta();
        // The extra attack-damage modifier gives the pickaxe non-default meta, and the wear check
        // below reads that same item's meta back.
        meta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeModifier(UUID.randomUUID(), "damage", 5, AttributeModifier.Operation.ADD_NUMBER));
        pickaxe.setItemMeta(meta);
        // Dirt in slot 0 and the pickaxe held in slot 1 let the asserts show that the repeat uses
        // the held slot and not the first slot.
        p.getInventory().setItem(0, new ItemStack(Material.DIRT, 10));
        p.getInventory().setItem(1, pickaxe);
        p.getInventory().setHeldItemSlot(1);

        host.breakBlock(p, world.getBlockAt(300, 65, 3));
        host.tick(20);

        assertEquals(Material.AIR, world.getBlockAt(300, 65, 4).getType());
        assertEquals(new ItemStack(Material.DIRT, 10), p.getInventory().getItem(0));
        // One repeat adds exactly one point of damage to the pickaxe, and the dirt stack stays at
        // 10.
        assertEquals(1, ((Damageable) p.getInventory().getItem(1).getItemMeta()).getDamage());
    }
}
