package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.Dratelor.ss.PluginOnStand;
import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;
import standin.StandInBossBar;
import standin.StandInPlayer;
import standin.StandInWorld;

/**
 * The SS server of PluginOnStand with an operator "Admin" who switches the challenge system (main
 * menu) and the timer (settings) on through their menus; before each test the timer runs and Admin
 * plays in adminMode() with full health, an empty inventory and an empty chat. Each test's own
 * players leave after it.
 */
abstract class Menus extends PluginOnStand {

	static StandInPlayer admin;

	private final List<StandInPlayer> joined = new ArrayList<>();

	@BeforeAll
	static void adminSwitchesOn() {
		admin = op("Admin");
		systemAndTimerOn(host, admin);
	}

	/** Main menu: the challenge system switch; settings: the timer switch. */
	static void systemAndTimerOn(Host host, StandInPlayer p) {
		host.command(p, "gui menu");
		host.click(p, slotOf(p, Material.IRON_PICKAXE), ClickType.LEFT);
		host.command(p, "gui settings");
		host.click(p, slotOf(p, Material.CLOCK), ClickType.LEFT);
		p.closeInventory();
	}

	/** Survival; creative where the terrain and timed challenges should leave Admin alone. */
	GameMode adminMode() {
		return GameMode.SURVIVAL;
	}

	@BeforeEach
	void running() {
		if (admin.isDead())
			host.respawn(admin);
		admin.setGameMode(adminMode());
		admin.setHealth(admin.getMaxHealth());
		admin.getInventory().clear();
		if (Timer.isPaused())
			host.command(admin, "timer resume");
		admin.messages().clear();
		admin.titles().clear();
	}

	@AfterEach
	void leave() {
		admin.closeInventory();
		for (StandInPlayer p : joined)
			host.quit(p);
	}

	/** A player who leaves after the test. */
	StandInPlayer join(String name) {
		StandInPlayer p = host.join(name);
		joined.add(p);
		return p;
	}

	/** A survival player with an empty chat at x, z on the surface, who leaves after the test. */
	StandInPlayer join(String name, double x, double z) {
		StandInPlayer p = join(name);
		p.setGameMode(GameMode.SURVIVAL);
		p.teleport(new Location(world(), x, 64, z));
		p.messages().clear();
		return p;
	}

	static StandInWorld world() {
		return (StandInWorld) host.server().getWorlds().get(0);
	}

	static int config(String key) {
		return Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + key);
	}

	static void set(String key, Object value) {
		Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + key, value);
	}

	/** Admin opens a menu with /gui (menu, settings, success, lost, challenges). */
	static void open(String gui) {
		host.command(admin, "gui " + gui);
	}

	/** Admin opens the menu and turns to page n (from 1) through the next-page slot 35. */
	static void page(String gui, int n) {
		open(gui);
		for (int i = 1; i < n; i++)
			host.click(admin, 35, ClickType.LEFT);
	}

	/** Admin clicks the first item of that material in the open menu. */
	static void click(Material type, ClickType click) {
		click(admin, type, click);
	}

	/** Admin clicks the item of that material on Herausforderungen page n. */
	static void click(int page, Material type, ClickType click) {
		page("challenges", page);
		click(type, click);
	}

	/** Admin left-clicks the item of that material on Herausforderungen page n. */
	static void toggle(int page, Material type) {
		click(page, type, ClickType.LEFT);
	}

	/** Admin left-clicks the item of that material on page n of the menu. */
	static void toggle(String gui, int page, Material type) {
		page(gui, page);
		click(type, ClickType.LEFT);
	}

	/** Admin right-clicks the item on page n to open its settings screen, then clicks a slot there. */
	static void setting(int page, Material type, int slot, ClickType click) {
		click(page, type, ClickType.RIGHT);
		host.click(admin, slot, click);
		admin.closeInventory();
	}

	/** The boss bar the player sees with a title starting with the text (colour codes ignored). */
	static StandInBossBar bar(StandInPlayer p, String start) {
		for (StandInBossBar b : host.server().bossBars()) {
			if (b.getPlayers().contains(p) && plain(b.getTitle()).startsWith(start))
				return b;
		}
		return fail("no boss bar \"" + start + "\" for " + p.getName());
	}

	/** The titles of the boss bars the player sees, without colour codes. */
	static List<String> bars(Host host, StandInPlayer p) {
		return host.server().bossBars().stream().filter(b -> b.getPlayers().contains(p)).map(StandInBossBar::getTitle).map(PluginOnStand::plain)
				.collect(Collectors.toList());
	}

	/** The type of the item in Admin's open menu whose name is the text (colour codes ignored). */
	static Material overviewItem(String mob) {
		for (ItemStack item : admin.getOpenInventory().getTopInventory().getContents()) {
			if (item != null && item.hasItemMeta() && plain(item.getItemMeta().getDisplayName()).equals(mob))
				return item.getType();
		}
		return null;
	}

	/** The challenge was won: the winning message, the win title and the timer paused. */
	static void assertWon(StandInPlayer p, String message) {
		assertGot(p, message);
		assertGot(p, lang.CHALLENGE_WON_WON);
		assertTrue(p.titles().stream().anyMatch(t -> t.title().equals(lang.CHALLENGE_WON_TITLE1)), p.titles().toString());
		assertTrue(Timer.isPaused());
	}

	/** The challenge was lost: the player a spectator, the timer paused and the reason told. */
	static void assertLost(StandInPlayer p, String reason) {
		assertEquals(GameMode.SPECTATOR, p.getGameMode());
		assertTrue(Timer.isPaused());
		assertGot(p, reason);
		assertGot(p, lang.CHALLENGE_LOST_mess);
	}

	/** Starts a server on dir again with fresh plugin classes, runs the test on it with SS enabled, and stops it. */
	static void restarted(File dir, Consumer<Host> test) throws IOException {
		Thread thread = Thread.currentThread();
		ClassLoader before = thread.getContextClassLoader();
		try (FreshPluginClasses fresh = new FreshPluginClasses()) {
			thread.setContextClassLoader(fresh);
			Host second = Host.start(dir);
			assertTrue(second.loadClasspath().isEnabled());
			test.accept(second);
			second.stop();
		} finally {
			thread.setContextClassLoader(before);
		}
	}
}
