/*
 * Runs the force challenges of page 2 with the admin in creative mode. forceOn sets a wait of zero
 * minutes before an instruction and one minute to fulfil it. Part of this goes through the config
 * and part through a right click on the settings screen. Each test joins its player at its own x
 * coordinate, 200 or more blocks apart. Tests read the instruction from the boss bar title, meet
 * it or not, tick the rest of the minute, and check the message and game mode.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.Dratelor.ss.challenges.force.ForceEntityListener;
import de.Dratelor.ss.challenges.listener.WissenListener;

import java.util.ArrayList;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInBossBar;
import standin.StandInPlayer;

/**
 * The force family on page 2: no wait before the first instruction, one minute to fulfil it (set
 * in the config and, for the task time, through the settings screen), a boss bar counting down.
 */
class ForceChallengesTest extends Menus {

	@Override
	GameMode adminMode() {
		return GameMode.CREATIVE;
	}

	/** Zero minutes of waiting, one minute per instruction; on through its item, MaxMinutesE 2 to 1 on the screen. */
	static void forceOn(Material item, String key) {
		set(key + ".MinMinutes", 0);
		set(key + ".MaxMinutes", 0);
		set(key + ".MinMinutesE", 1);
		set(key + ".MaxMinutesE", 2);
		// The config holds MaxMinutesE 2, and the right click on screen slot 24 lowers it to 1,
		// which the assertion confirms.
		toggle(2, item);
		setting(2, item, 24, ClickType.RIGHT);
		assertEquals(1, config(key + ".MaxMinutesE"));
	}

	/** The text after "start" up to the bar's " |". */
	static String barValue(StandInPlayer p, String start) {
		// For a title "Block: Stone | x" and start "Block: " this gives "Stone". Without " |" in
		// the title, indexOf gives -1 and substring throws.
		String title = plain(bar(p, start).getTitle());
		return title.substring(start.length(), title.indexOf(" |"));
	}

	static Material material(String enumName) {
		// Turns a shown name such as "Oak Planks" into OAK_PLANKS. valueOf throws when no constant
		// matches.
		return Material.valueOf(enumName.toUpperCase().replace(' ', '_'));
	}

	@Test
	void forceBiomeLosesWhenThePlayerIsOutsideTheBiomeWhenTheTimeEnds() {
		StandInPlayer p = join("Biomer", 4000.5, 0.5);
		world().setBiome(4000, 64, 0, Biome.THE_VOID);
		forceOn(Material.OAK_SAPLING, "ForceBiome");
		host.tick(20);
		assertGot(p, "Neue Anweisung!");
		// After the first 20 ticks bring the instruction, 600 ticks are 30 s of the 60 s task:
		// progress 0.5 and a yellow bar. The next 30 s end the task with the player expected to
		// lose.
		host.tick(20 * 30);
		StandInBossBar b = bar(p, "Biome: ");
		assertEquals(0.5, b.getProgress(), 0.001);
		assertEquals(BarColor.YELLOW, b.getColor());
		host.tick(20 * 30);
		toggle(2, Material.OAK_SAPLING);
		assertLost(p, "war nicht im Biom");
	}

	@Test
	void forceBlockIsMetByStandingOnTheNamedBlock() {
		StandInPlayer p = join("Blocker", 4200.5, 0.5);
		forceOn(Material.BRICKS, "ForceBlock");
		host.tick(40);
		// Puts the named block at y 63 under the player's spot before the minute runs out.
		world().setType(4200, 63, 0, material(barValue(p, "Block: ")));
		host.tick(20 * 59);
		toggle(2, Material.BRICKS);
		assertGot(p, "Alle standen auf dem Block");
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
	}

	@Test
	void forceHeightIsMetAtTheNamedHeight() {
		StandInPlayer p = join("Climber", 4400.5, 0.5);
		forceOn(Material.COMPASS, "ForceHight");
		host.tick(40);
		// Parses the named height and teleports the player there while time is left.
		p.teleport(new Location(world(), 4400.5, Integer.parseInt(barValue(p, "Höhe: ")), 0.5));
		host.tick(20 * 59);
		toggle(2, Material.COMPASS);
		assertGot(p, "Alle standen auf der Höhe");
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
	}

	@Test
	void forceCoordsLosesWhenNobodyStandsOnTheCoordinates() {
		StandInPlayer p = join("Walker", 4600.5, 0.5);
		forceOn(Material.MAP, "ForceCoords");
		host.tick(40);
		StandInBossBar b = bar(p, "Koordinaten: ");
		// After 40 ticks the bar is expected at 1/60 and green. The player then does nothing, so
		// at the end they are not on the coordinates.
		assertEquals(1 / 60.0, b.getProgress(), 0.001);
		assertEquals(BarColor.GREEN, b.getColor());
		host.tick(20 * 59);
		toggle(2, Material.MAP);
		assertLost(p, "stand nicht auf");
	}

	@Test
	void forceEntityIsMetByAKillOfTheNamedType() {
		StandInPlayer p = join("Hunter", 4800.5, 0.5);
		forceOn(Material.COW_SPAWN_EGG, "ForceEntity");
		host.tick(20);
		// Spawns the type held in ForceEntityListener.entity and fires its death directly, without
		// a killer.
		LivingEntity mob = (LivingEntity) world().spawnEntity(new Location(world(), 4802, 64, 0), ForceEntityListener.entity);
		host.fire(new EntityDeathEvent(mob, new ArrayList<>()));
		host.tick(20);
		toggle(2, Material.COW_SPAWN_EGG);
		assertGot(p, "wurde besiegt");
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
	}

	@Test
	void wissenNamesAnEntityWhenItsFirstWaitRunsOut() {
		set("Quiz.Enabled", true);
		// Drives the quiz by hand: 420 calls of onSecond outlast the longest first wait. The
		// listener is then disabled and the flag cleared so later tests see it off.
		WissenListener.onEnable();
		// the first wait is at most 419 seconds
		for (int second = 0; second < 420; second++)
			WissenListener.onSecond();
		WissenListener.onDisable();
		set("Quiz.Enabled", false);
		assertGot(admin, "Besiege das Entity");
	}

	@Test
	void forceItemIsMetByPickingTheItemUp() {
		StandInPlayer p = join("Finder", 5000.5, 0.5);
		forceOn(Material.STICK, "ForceItem");
		host.tick(40);
		Item drop = world().dropItem(p.getLocation(), new ItemStack(material(barValue(p, "Item: "))));
		// Picking up the named item announces the finder at once, and a second later the notice
		// for the next instruction follows.
		host.fire(new PlayerPickupItemEvent(p, drop, 0));
		assertGot(p, "wurde von Finder gefunden");
		host.tick(20);
		toggle(2, Material.STICK);
		assertGot(p, "Nächste Anweisung in frühestens");
		assertEquals(GameMode.SURVIVAL, p.getGameMode());
	}
}
