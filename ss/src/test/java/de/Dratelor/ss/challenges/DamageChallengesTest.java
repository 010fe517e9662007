/*
 * Switches each damage challenge on through its page and item, joins a player and causes damage
 * through the host. It then checks the resulting health, which is taken from a start of 20. Some
 * tests first change a value with extra clicks on the item and on screen slots. Later clicks in
 * the same test undo them before the next test.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Herausforderungen about damage: on sneak, reversed, on advancement, on walk, inventory clear, double. */
class DamageChallengesTest extends Menus {

	@Test
	void damageOnSneakHurtsEachToggle() {
		toggle(1, Material.LEATHER_BOOTS);
		StandInPlayer p = join("Sneaker");
		host.sneak(p);
		toggle(1, Material.LEATHER_BOOTS);
		assertEquals(19, p.getHealth());
	}

	@Test
	void reverseDamageAtHundredPercentHurtsTheAttackerInstead() {
		// A right click on the item and five left clicks on slot 15 come before switching on; by
		// the test's name this sets reverse damage to 100 percent.
		click(1, Material.WOODEN_SWORD, ClickType.RIGHT);
		for (int i = 0; i < 5; i++)
			host.click(admin, 15, ClickType.LEFT);
		toggle(1, Material.WOODEN_SWORD);
		StandInPlayer attacker = join("Attacker");
		StandInPlayer victim = join("Victim");
		// The 4 damage lands on the attacker (20 - 4 = 16) and the hit on the victim is cancelled.
		EntityDamageByEntityEvent hit = host.fire(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, 4));
		toggle(1, Material.WOODEN_SWORD);
		assertEquals(16, attacker.getHealth());
		assertTrue(hit.isCancelled());
	}

	@Test
	void damageOnAchievementHurtsByTheSetAmount() {
		// Two left clicks come before the advancement and two right clicks after it undo them. The
		// expected 18 is 20 minus 2.
		click(3, Material.NETHER_STAR, ClickType.LEFT);
		click(3, Material.NETHER_STAR, ClickType.LEFT);
		StandInPlayer p = join("Achiever");
		host.fire(new PlayerAdvancementDoneEvent(p, null));
		click(3, Material.NETHER_STAR, ClickType.RIGHT);
		click(3, Material.NETHER_STAR, ClickType.RIGHT);
		assertEquals(18, p.getHealth());
	}

	@Test
	void damageOnWalkHurtsOnlyWhenTheBlockChanges() {
		click(4, Material.LEATHER_BOOTS, ClickType.LEFT);
		StandInPlayer p = join("Walker");
		Location start = p.getLocation();
		// A 0.3 block move stays on the same block and costs nothing. The full block step then
		// costs 1, leaving 19.
		host.move(p, start.clone().add(0.3, 0, 0));
		assertEquals(20, p.getHealth());
		host.move(p, start.clone().add(1, 0, 0));
		click(4, Material.LEATHER_BOOTS, ClickType.RIGHT);
		assertEquals(19, p.getHealth());
	}

	@Test
	void inventoryClearOnDamageEmptiesEverySurvivorsInventory() {
		toggle(3, Material.LEATHER_CHESTPLATE);
		StandInPlayer hurt = join("Hurt");
		StandInPlayer other = join("Other");
		hurt.getInventory().addItem(new ItemStack(Material.DIRT));
		other.getInventory().addItem(new ItemStack(Material.STONE));
		host.damage(hurt, DamageCause.FALL, 2);
		toggle(3, Material.LEATHER_CHESTPLATE);
		assertFalse(hurt.getInventory().contains(Material.DIRT));
		assertFalse(other.getInventory().contains(Material.STONE));
		assertGot(other, "Alle Inventare wurden geleert");
	}

	@Test
	void doubleDamageDoublesWhatSurvivorsTake() {
		toggle(1, Material.GOLDEN_SWORD);
		StandInPlayer p = join("Double");
		// 3 fall damage doubled is 6, so 20 - 6 = 14.
		host.damage(p, DamageCause.FALL, 3);
		toggle(1, Material.GOLDEN_SWORD);
		assertEquals(14, p.getHealth());
	}
}
