package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.Dratelor.ss.Timer.Timer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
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
 * One SS server per test class: an operator "Admin" who switches the challenge system and the
 * timer on through their menus; before each test the timer runs and Admin plays in survival.
 * A SEVERE log line (an exception in a listener or task) fails the test.
 */
abstract class Menus6a {

	@TempDir
	static File dir;

	static Host host;

	static StandInPlayer admin;

	private final List<StandInPlayer> joined = new ArrayList<>();

	static final List<LogRecord> severe = new CopyOnWriteArrayList<>();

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

	/** A player in survival who leaves after the test. */
	StandInPlayer join(String name) {
		StandInPlayer p = host.join(name);
		joined.add(p);
		return p;
	}

	static World world() {
		return host.server().getWorlds().get(0);
	}

	/** Herausforderungen page n (1 to 5), opened by Admin through /gui challenges and the next-page slot. */
	static void page(int n) {
		host.command(admin, "gui challenges");
		for (int i = 1; i < n; i++)
			host.click(admin, 35, ClickType.LEFT);
	}

	/** Admin clicks the item of that material on page n. */
	static void click(int page, Material type, ClickType click) {
		page(page);
		host.click(admin, slotOf(admin, type), click);
	}

	/** Admin left-clicks the item of that material on page n. */
	static void toggle(int page, Material type) {
		click(page, type, ClickType.LEFT);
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

	/** The challenge was lost: every player a spectator, the timer paused, and the reason told. */
	static void assertLost(StandInPlayer p, String reason) {
		assertEquals(GameMode.SPECTATOR, p.getGameMode());
		assertTrue(Timer.isPaused());
		assertGot(p, reason);
	}

	static void assertGot(StandInPlayer p, String text) {
		List<String> plain = new ArrayList<>();
		for (String m : new ArrayList<>(p.messages()))
			plain.add(m.replaceAll("\u00a7.", ""));
		assertTrue(plain.stream().anyMatch(m -> m.contains(text)), "\"" + text + "\" not in " + plain);
	}
}
