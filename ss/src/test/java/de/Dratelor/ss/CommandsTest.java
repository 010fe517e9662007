/*
 * Runs the plugin's commands one by one with two players who stay online for the whole class, and
 * checks their effect on players, worlds and the plugin config. Several tests set back what they
 * change, such as the maximum health, the language, flight and vanish. Players joined for a single
 * test leave again at its end.
 */
package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.program.lang;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The player and admin commands Main registers, each run by an operator on the stand-in. */
class CommandsTest extends PluginOnStand {

	static StandInPlayer alex;
	static StandInPlayer bob;
	/**
	 * The world named "world", where every location of these tests lies.
	 */
	static World world;

	@BeforeAll
	static void players() {
		world = host.server().getWorld("world");
		alex = op("Alex");
		bob = op("Bob");
	}

	@BeforeEach
	void clearChat() {
		alex.messages().clear();
		bob.messages().clear();
	}

	@Test
	void setspawnThenSpawnBringsThePlayerBack() {
		// Half-block coordinates and a yaw of 90 check that /spawn returns the exact spot, not
		// just the block.
		Location spot = new Location(world, 20.5, 64, -7.5, 90, 0);
		alex.teleport(spot);
		host.command(alex, "setspawn");
		assertEquals("world", config().getString("Spawn.world"));
		assertEquals(20.5, config().getDouble("Spawn.X"));

		alex.teleport(new Location(world, 100, 64, 100));
		host.command(alex, "spawn");
		// Location equality covers world, coordinates, yaw and pitch, so this holds only if
		// SpawnCommand read back every Spawn key.
		assertEquals(spot, alex.getLocation());
	}

	@Test
	void gamemodeSetsTheModeByNumberAndExplainsOtherwise() {
		host.command(alex, "gamemode 1");
		assertEquals(GameMode.CREATIVE, alex.getGameMode());
		// 7 is no game mode, so the mode stays creative and the usage line is sent.
		host.command(alex, "gamemode 7");
		assertEquals(GameMode.CREATIVE, alex.getGameMode());
		assertGot(alex, "/gamemode [0/1/2/3]");
		host.command(alex, "gamemode 0");
		assertEquals(GameMode.SURVIVAL, alex.getGameMode());
	}

	@Test
	void healAndFeedFillHealthAndHungerOfSelfOrAnother() {
		bob.setHealth(5);
		bob.setFoodLevel(3);
		host.command(alex, "heal Bob");
		assertEquals(bob.getMaxHealth(), bob.getHealth());
		// /heal also fills hunger, to 20.
		assertEquals(20, bob.getFoodLevel());

		alex.setFoodLevel(4);
		host.command(alex, "feed");
		assertEquals(20, alex.getFoodLevel());
		assertGot(alex, lang.FEEDown);
	}

	@Test
	void opAndDeopChangeTheTargetsOperatorStatus() {
		StandInPlayer cleo = host.join("Cleo");
		host.command(alex, "op Cleo");
		assertTrue(cleo.isOp());
		assertGot(alex, lang.OP_PLAYER_OWN.replace("%player%", "Cleo"));
		host.command(alex, "deop Cleo");
		assertFalse(cleo.isOp());
		// Cleo quits so that later tests start with the same players online.
		host.quit(cleo);
	}

	@Test
	void opNamesThePlayerWhoIsNotOnline() {
		host.command(alex, "op Nobody");
		// A name no online player has gets pnotonline with that name filled in.
		assertGot(alex, lang.pnotonline.replace("%player%", "Nobody"));
	}

	@Test
	void pingShowsTheConnectionsRoundTrip() {
		alex.setPing(42);
		host.command(alex, "ping");
		// The ping set on the player is shown in milliseconds.
		assertGot(alex, "42ms");
	}

	@Test
	void sethealthSetsEveryonesMaximumAndTheConfig() {
		host.command(alex, "sethealth 30");
		assertEquals(30, config().getInt("Health"));
		assertEquals(30, bob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
		// Without an argument, the command reports the current value, 30.
		host.command(alex, "sethealth");
		assertGot(alex, "30");
		// Sets the maximum back to 20, the value sethealthAnswersAWordWithTheUsage expects to find
		// unchanged.
		host.command(alex, "sethealth 20");
	}

	@Test
	void sethealthAnswersAWordWithTheUsage() {
		host.command(alex, "sethealth ten");
		// A word is no number, so the config keeps 20.
		assertEquals(20, config().getInt("Health"));
		assertGot(alex, lang.touse + " §c/sethealth");
	}

	@Test
	void flyAllowsFlight() {
		host.command(alex, "fly");
		assertTrue(alex.getAllowFlight());
		assertGot(alex, lang.FLYon);
		// The second /fly turns flight off even while the player is flying.
		alex.setFlying(true);
		host.command(alex, "fly");
		assertFalse(alex.getAllowFlight());
	}

	@Test
	void dayAndNightSetTheTimeOfTheSendersWorld() {
		host.command(alex, "night");
		// Night and day set the fixed times of 13000 and 1000 ticks.
		assertEquals(13000, world.getTime());
		host.command(alex, "day");
		assertEquals(1000, world.getTime());
		assertGot(alex, lang.TIMEday.replace("world", "world"));
	}

	@Test
	void clearEmptiesOwnOrNamedInventory() {
		bob.getInventory().addItem(new ItemStack(Material.DIRT, 5));
		// Clearing another player's inventory is reported to the sender by name.
		host.command(alex, "clear Bob");
		assertFalse(bob.getInventory().contains(Material.DIRT));
		assertGot(alex, lang.CLEARother.replace("%player%", "Bob"));

		alex.getInventory().addItem(new ItemStack(Material.STONE));
		host.command(alex, "clear");
		assertFalse(alex.getInventory().contains(Material.STONE));
	}

	@Test
	void kickSendsThePlayerAwayWithTheReason() {
		StandInPlayer cleo = host.join("Cleo");
		host.command(alex, "kick Cleo spam");
		assertFalse(cleo.isOnline());
		// The kick reason carries the words after the name.
		assertTrue(plain(cleo.kickReason()).contains("spam"));
	}

	@Test
	void vanishHidesFromOthersAndShowvanishLetsThemSee() {
		host.command(alex, "vanish");
		assertFalse(bob.canSee(alex));
		// showvanish toggles as well, so the second call below undoes it before Alex unhides.
		host.command(bob, "showvanish");
		assertTrue(bob.canSee(alex));
		host.command(bob, "showvanish");
		host.command(alex, "vanish");
		assertTrue(bob.canSee(alex));
	}

	@Test
	void aVanishedPlayerLeavesAndRejoinsHiddenAndUnannounced() {
		StandInPlayer vera = host.join("Vera");
		host.command(alex, "vanish Vera");
		// Cleared after the vanish, so only the quit and join lines are checked.
		bob.messages().clear();
		host.quit(vera);
		// Quit lines show « and join lines show » before the name, and a vanished player gets
		// neither.
		assertFalse(got(bob, "« Vera"));
		vera = host.join("Vera");
		// Vanish outlasts a rejoin, so Vera is still hidden from Bob.
		assertFalse(bob.canSee(vera));
		assertFalse(got(bob, "» Vera"));
		host.command(alex, "vanish Vera");
		host.quit(vera);
	}

	@Test
	void tpMovesToAPlayerOrMovesAPlayerToCoordinates() {
		bob.teleport(new Location(world, 40, 64, 40));
		host.command(alex, "tp Bob");
		assertEquals(40, alex.getLocation().getBlockX());
		// With coordinates, the named player is moved, not the sender.
		host.command(alex, "tp Bob 5 70 -5");
		assertEquals(new Location(world, 5, 70, -5), bob.getLocation());
	}

	@Test
	void upTakesThePlayerOnTopOfItsColumn() {
		alex.teleport(new Location(world, 3.5, 30, 3.5));
		host.command(alex, "up");
		// The player must end standing one block above the highest block of column x 3, z 3.
		assertEquals(world.getHighestBlockYAt(3, 3) + 1, alex.getLocation().getBlockY());
		assertGot(alex, lang.UPworld);
	}

	@Test
	void specTogglesSpectatorMode() {
		host.command(alex, "spec");
		assertEquals(GameMode.SPECTATOR, alex.getGameMode());
		host.command(alex, "spec");
		assertEquals(GameMode.SURVIVAL, alex.getGameMode());
		assertGot(alex, lang.SPECoff);
	}

	@Test
	void positionIsSavedTeleportedToAndDeleted() {
		alex.teleport(new Location(world, 12, 64, 34));
		host.command(alex, "position set base");
		// A position is stored under Positions.<name> with block coordinates and announced to all
		// players.
		assertEquals(12, config().getInt("Positions.base.X"));
		assertGot(bob, "base");

		alex.teleport(new Location(world, 0, 64, 0));
		host.command(alex, "position tp base");
		assertEquals(34, alex.getLocation().getBlockZ());

		host.command(alex, "position delete base");
		assertNull(config().get("Positions.base"));
		// Loading a deleted name gets POSITIONno_exists.
		host.command(alex, "position load base");
		assertGot(alex, lang.POSITIONno_exists);
	}

	@Test
	void languageIsWrittenToTheConfig() {
		host.command(alex, "language EN_en");
		assertEquals("EN_en", config().getString("Language"));
		host.command(alex, "language DE_de");
		assertEquals("DE_de", config().getString("Language"));
	}

	@Test
	void suggestionsTellWhereToSendIdeas() {
		host.command(alex, "suggestions");
		assertGot(alex, lang.suggestions);
	}

	@Test
	void challengesystemShowsInfoHelpAndReloads() {
		host.command(alex, "challengesystem");
		// Without arguments, the command prints info that includes the plugin version.
		assertGot(alex, "Version: " + lang.VERSION);
		host.command(alex, "challengesystem help timer");
		assertGot(alex, "/timer reverse");

		config().set("PermInfo", true);
		host.command(alex, "challengesystem reload");
		// Reload reads the config file again and drops the unsaved true, so PermInfo falls back to
		// its saved false.
		assertFalse(config().getBoolean("PermInfo"));
		assertGot(alex, lang.CONFIGreloaded);
	}

	@Test
	void devAnswersAsAnUnknownCommandWhateverKeyIsSet() {
		config().set("DevKey", "0000-0000");
		host.command(alex, "dev");
		// Removed right after the command, so no DevKey reaches other tests.
		config().set("DevKey", null);
		assertGot(alex, lang.error + " Der Befehl");
		// The answer names /dev, and no developer menu opens.
		assertTrue(got(alex, "/dev") && !alex.getOpenInventory().getTitle().contains("Developer"));
	}

	@Test
	void aPlayerWithoutThePermissionIsRefused() {
		// Guest lacks the permission for /heal, so the health stays 4 and norights is sent, since
		// PermInfo is off.
		StandInPlayer guest = host.join("Guest");
		guest.setHealth(4);
		host.command(guest, "heal");
		assertEquals(4, guest.getHealth());
		assertGot(guest, lang.norights);
		host.quit(guest);
	}

	@Test
	void theConsoleIsToldOnlyPlayersCanUseIt() {
		((standin.StandInConsole) host.server().getConsoleSender()).messages().clear();
		// /day is for players only, so the console gets noconsole.
		host.command(host.server().getConsoleSender(), "day");
		assertTrue(((standin.StandInConsole) host.server().getConsoleSender()).messages().stream().anyMatch(m -> m.equals(lang.noconsole)));
	}
}
