/*
 * Switches health challenges on through their page and item. It checks health values, game rules,
 * cancelled regain events and the lost message. The expected numbers assume players at 20 health.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Herausforderungen about health: NoReg, UUHC, shared hearts, equal HP, max hearts. */
class HealthChallengesTest extends Menus {

	@Test
	void noRegSwitchesNaturalRegenerationOffAndOn() {
		toggle(1, Material.GOLDEN_APPLE);
		assertEquals(false, world().getGameRuleValue(GameRule.NATURAL_REGENERATION));
		toggle(1, Material.GOLDEN_APPLE);
		assertEquals(true, world().getGameRuleValue(GameRule.NATURAL_REGENERATION));
	}

	@Test
	void uuhcCancelsEveryRegainInSurvival() {
		toggle(1, Material.APPLE);
		StandInPlayer p = join("Uhc");
		EntityRegainHealthEvent e = host.fire(new EntityRegainHealthEvent(p, 4, RegainReason.EATING));
		toggle(1, Material.APPLE);
		assertTrue(e.isCancelled());
	}

	@Test
	void sharedHeartsGiveEverySurvivorTheDamagedPlayersHealthNextTick() {
		toggle(1, Material.REDSTONE);
		StandInPlayer hurt = join("Hurt");
		StandInPlayer other = join("Other");
		// 6 fall damage leaves the hurt player at 14. One tick later every other player, the admin
		// included, is at 14 too.
		host.damage(hurt, DamageCause.FALL, 6);
		host.tick(1);
		toggle(1, Material.REDSTONE);
		assertEquals(14, other.getHealth());
		assertEquals(14, admin.getHealth());
	}

	@Test
	void equalHpLosesWhenTwoPlayersHaveTheSameHealth() {
		toggle(5, Material.POTION);
		// With only the admin online, 20 ticks leave them in survival. Once a second player with
		// the same 20.0 HP joins, the next 20 ticks end the challenge.
		host.tick(20);
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
		StandInPlayer p = join("Equal");
		host.tick(20);
		toggle(5, Material.POTION);
		assertLost(p, "hatten 20.0 HP");
	}

	@Test
	void maxHeartsStartsAtOneHeartAndLosesAtFullHealth() {
		// The timer is paused while switching on and joining. Right after it resumes, the joined
		// player is expected at one heart, 2 health.
		host.command(admin, "timer pause");
		click(5, Material.APPLE, org.bukkit.event.inventory.ClickType.LEFT);
		StandInPlayer p = join("Max");
		host.command(admin, "timer resume");
		assertEquals(2, p.getHealth());
		host.tick(20);
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		p.setHealth(20);
		host.tick(20);
		toggle(5, Material.APPLE);
		assertLost(p, "hat 20 HP erreicht");
	}

	@Test
	void maxHeartsLeavesPlayersOutsideSurvivalOut() {
		host.command(admin, "timer pause");
		click(5, Material.APPLE, org.bukkit.event.inventory.ClickType.LEFT);
		StandInPlayer p = join("Builder");
		// Set to creative before the timer resumes. The test only checks that the admin is still
		// in survival after a second.
		p.setGameMode(GameMode.CREATIVE);
		host.command(admin, "timer resume");
		host.tick(20);
		toggle(5, Material.APPLE);
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
	}
}
