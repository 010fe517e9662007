package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.program.lang;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * One SS server per test class. The operator "Admin" switches the challenge system (main menu)
 * and the timer (settings) on; before each test the timer runs and Admin plays in survival. Each
 * test's own players leave after it. A SEVERE log line (an exception in a listener, command or
 * task) fails the test.
 */
abstract class Menus6c {

	@TempDir
	static File dir;

	static Host host;

	static StandInPlayer admin;

	private final List<StandInPlayer> joined = new ArrayList<>();

	private static final List<LogRecord> severe = new CopyOnWriteArrayList<>();

	private static final Handler SEVERE_LOG = new Handler() {
		@Override
		public void publish(LogRecord record) {
			if (record.getLevel().intValue() >= Level.SEVERE.intValue())
				severe.add(record);
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@BeforeAll
	static void enable() {
		Logger.getLogger("").addHandler(SEVERE_LOG);
		host = Host.start(dir);
		assertTrue(host.loadClasspath().isEnabled());
		admin = host.join("Admin");
		admin.setOp(true);
		open("menu");
		click(Material.IRON_PICKAXE, ClickType.LEFT);
		open("settings");
		click(Material.CLOCK, ClickType.LEFT);
		admin.closeInventory();
	}

	@BeforeEach
	void running() {
		if (admin.isDead())
			host.respawn(admin);
		admin.setGameMode(GameMode.SURVIVAL);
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
		if (!severe.isEmpty()) {
			LogRecord r = severe.get(0);
			severe.clear();
			fail("SEVERE: " + r.getMessage(), r.getThrown());
		}
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/** A survival player at x, z on the surface, who leaves after the test. */
	StandInPlayer join(String name, int x, int z) {
		StandInPlayer p = host.join(name);
		joined.add(p);
		p.setGameMode(GameMode.SURVIVAL);
		p.teleport(new Location(world(), x + 0.5, 64, z + 0.5));
		return p;
	}

	static World world() {
		return host.server().getWorlds().get(0);
	}

	/** Admin opens a menu with /gui (menu, settings, success, lost, challenges). */
	static void open(String gui) {
		host.command(admin, "gui " + gui);
	}

	/** Admin clicks the first item of that material in the open menu. */
	static void click(Material type, ClickType click) {
		host.click(admin, slotOf(admin, type), click);
	}

	/** Admin opens the menu, turns to the page through slot 35 and left-clicks the item. */
	static void toggle(String gui, int page, Material type) {
		open(gui);
		for (int i = 1; i < page; i++)
			host.click(admin, 35, ClickType.LEFT);
		click(type, ClickType.LEFT);
	}

	static int slotOf(StandInPlayer p, Material type) {
		Inventory top = p.getOpenInventory().getTopInventory();
		for (int i = 0; i < top.getSize(); i++) {
			ItemStack item = top.getItem(i);
			if (item != null && item.getType() == type)
				return i;
		}
		return fail(type + " not in " + p.getOpenInventory().getTitle());
	}

	static String plain(String s) {
		return s.replaceAll("\u00a7.", "");
	}

	static boolean got(StandInPlayer p, String text) {
		return new ArrayList<>(p.messages()).stream().anyMatch(m -> plain(m).contains(plain(text)));
	}

	static void assertGot(StandInPlayer p, String text) {
		assertTrue(got(p, text), "\"" + plain(text) + "\" not in " + plain(String.join(" | ", new ArrayList<>(p.messages()))));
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
}
