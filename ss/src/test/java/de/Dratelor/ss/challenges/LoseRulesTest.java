/*
 * Checks each lose rule of the "lost" menu (pages 1 and 2). Each test left-clicks the rule's item
 * to switch it on and joins a survival player next to the spawn. It then triggers the action that
 * rule forbids, sometimes after a harmless case first, and uses assertLost to check the player's
 * loss and the German reason. Finally it clicks the same item again to switch the rule off. Admin
 * and the menus are static and shared by the class's tests, so a rule left on would still act in
 * the tests that follow.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The lose rules of Gescheitert pages 1 and 2, each switched on by its menu click. */
class LoseRulesTest extends Menus {

	@Test
	void dyingLoses() {
		toggle("lost", 1, Material.SKELETON_SKULL);
		StandInPlayer p = join("Dies", 10.5, 0.5);
		p.setHealth(0);
		// Setting health to 0 is not checked at once; the tick gives the server its turn to handle
		// the death before the loss is asserted.
		host.tick(1);
		assertLost(p, "Der Spieler Dies ist gestorben!");
		toggle("lost", 1, Material.SKELETON_SKULL);
	}

	@Test
	void sneakingLoses() {
		toggle("lost", 1, Material.LEATHER_BOOTS);
		StandInPlayer p = join("Sneaks", 10.5, 0.5);
		host.sneak(p);
		assertLost(p, "Der Spieler Sneaks hat gesneaked!");
		toggle("lost", 1, Material.LEATHER_BOOTS);
	}

	@Test
	void jumpingLoses() {
		toggle("lost", 1, Material.IRON_LEGGINGS);
		StandInPlayer p = join("Jumps", 10.5, 0.5);
		host.move(p, p.getLocation().add(0, 0, 1));
		// The step adds 1 on z with y unchanged, so it must not count as a jump; only the jump
		// call may trigger the rule.
		assertEquals(GameMode.SURVIVAL, p.getGameMode(), "a step is no jump");
		host.jump(p);
		assertLost(p, "Der Spieler Jumps ist gesprungen!");
		toggle("lost", 1, Material.IRON_LEGGINGS);
	}

	@Test
	void sprintingLoses() {
		toggle("lost", 1, Material.DIAMOND_BOOTS);
		StandInPlayer p = join("Sprints", 10.5, 0.5);
		host.fire(new PlayerToggleSprintEvent(p, true));
		assertLost(p, "Der Spieler Sprints ist gesprintet!");
		toggle("lost", 1, Material.DIAMOND_BOOTS);
	}

	@Test
	void anyDamageLoses() {
		toggle("lost", 1, Material.GOLDEN_APPLE);
		StandInPlayer p = join("Hurt", 10.5, 0.5);
		// Starvation is neither fall nor fire damage, so it shows the golden apple rule reacts to
		// any cause.
		host.damage(p, DamageCause.STARVATION, 1);
		assertLost(p, "Der Spieler Hurt hat Schaden genommen!");
		toggle("lost", 1, Material.GOLDEN_APPLE);
	}

	@Test
	void fallDamageLosesOtherDamageDoesNot() {
		toggle("lost", 1, Material.FEATHER);
		StandInPlayer p = join("Falls", 10.5, 0.5);
		// Fire damage comes first and must be ignored by the feather rule; only the FALL damage
		// afterwards may end the game.
		host.damage(p, DamageCause.FIRE, 1);
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.damage(p, DamageCause.FALL, 1);
		assertLost(p, "Der Spieler Falls hat Fallschaden genommen!");
		toggle("lost", 1, Material.FEATHER);
	}

	@Test
	void steppingOnAnythingButDirtLoses() {
		toggle("lost", 1, Material.DIRT);
		StandInPlayer p = join("Walks", 10.5, 0.5);
		// The ground lies at y 63 below the players' y 64, so z 1.5 stands on the dirt at 10,63,1
		// and z 2.5 on the stone at 10,63,2.
		world().getBlockAt(10, 63, 1).setType(Material.DIRT);
		world().getBlockAt(10, 63, 2).setType(Material.STONE);
		host.move(p, new Location(world(), 10.5, 64, 1.5));
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.move(p, new Location(world(), 10.5, 64, 2.5));
		assertLost(p, "Der Spieler Walks war nicht auf Dirt!");
		toggle("lost", 1, Material.DIRT);
	}

	@Test
	void gainingExperienceLoses() {
		toggle("lost", 2, Material.EXPERIENCE_BOTTLE);
		StandInPlayer p = join("Learns", 10.5, 0.5);
		// A change of 0 experience must not count; only the later change of 3 is a gain.
		host.fire(new PlayerExpChangeEvent(p, 0));
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
		host.fire(new PlayerExpChangeEvent(p, 3));
		assertLost(p, "Der Spieler Learns hat Exp aufgesammelt!");
		toggle("lost", 2, Material.EXPERIENCE_BOTTLE);
	}
}
