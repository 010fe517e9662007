/*
 * Switches Herausforderungen that act on mobs on through their menu pages. Each test then provokes
 * their effect on spawned mobs or joined players and switches them off again.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Herausforderungen about mobs: speed, Wolfi, Corona, max entity kills. */
class MobChallengesTest extends Menus {

	/**
	 * Puts the entity dx blocks along x from the player at the same height; the cast needs a
	 * living entity type.
	 */
	static LivingEntity spawn(StandInPlayer near, double dx, EntityType type) {
		return (LivingEntity) world().spawnEntity(near.getLocation().add(dx, 0, 0), type);
	}

	@Test
	void speedGivesMobsNowAndLaterTheSpeedEffect() {
		// The zombie spawned before the switch shows sugar reaches existing mobs, the one after
		// shows it reaches new spawns; only the earlier one is checked after switching off.
		LivingEntity before = spawn(admin, 50, EntityType.ZOMBIE);
		toggle(1, Material.SUGAR);
		LivingEntity after = spawn(admin, 60, EntityType.ZOMBIE);
		assertTrue(before.hasPotionEffect(PotionEffectType.SPEED));
		assertTrue(after.hasPotionEffect(PotionEffectType.SPEED));
		toggle(1, Material.SUGAR);
		assertFalse(before.hasPotionEffect(PotionEffectType.SPEED));
		before.remove();
		after.remove();
	}

	@Test
	void wolfiLosesWhenAPlayersWolfDies() {
		StandInPlayer p = join("Owner");
		// Owner joins before Wolfi is switched on and so gets a tamed wolf whose name ends in
		// "Wolfi von Owner", found here by that ending.
		toggle(4, Material.BONE);
		Wolf wolf = world().getEntitiesByClass(Wolf.class).stream()
				.filter(w -> w.getCustomName().endsWith("Wolfi von Owner")).findFirst().get();
		assertTrue(wolf.isTamed());
		wolf.setHealth(0);
		host.tick(1);
		toggle(4, Material.BONE);
		host.tick(1);
		assertLost(p, "Wolfi von Owner ist gestorben");
	}

	@Test
	void coronaKillsAPlayerWithoutMaskNextToAMob() {
		toggle(5, Material.LEATHER_HELMET);
		StandInPlayer p = join("Patient");
		// Patient moves 20 blocks along x and the zombie comes 1 block further, far from Admin,
		// who must stay alive.
		host.move(p, p.getLocation().add(20, 0, 0));
		LivingEntity zombie = spawn(p, 1, EntityType.ZOMBIE);
		host.tick(10);
		toggle(5, Material.LEATHER_HELMET);
		assertTrue(p.isDead());
		assertTrue(zombie.isDead());
		assertFalse(admin.isDead());
		assertGot(p, "war zu nah an");
		host.tick(1);
	}

	@Test
	void maxEntityKillsLosesOnOneDeathMoreThanAllowed() {
		toggle(5, Material.SKELETON_SKULL);
		click(5, Material.SKELETON_SKULL, ClickType.RIGHT);
		// After this left click on slot 24 of the settings screen, a single cow kill has to be
		// enough to lose.
		host.click(admin, 24, ClickType.LEFT);
		StandInPlayer p = join("Hunter");
		spawn(p, 5, EntityType.COW).setHealth(0);
		host.tick(1);
		toggle(5, Material.SKELETON_SKULL);
		assertLost(p, "hat ein Entity zu viel getötet");
	}
}
