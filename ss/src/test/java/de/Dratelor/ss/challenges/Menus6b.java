package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.main.Main;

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
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInBossBar;
import standin.StandInPlayer;
import standin.StandInWorld;

/**
 * One SS server per test class: an operator "Admin" in creative mode (so the terrain and timed
 * challenges leave him alone) switches the challenge system, the timer and each mod on through
 * the menus; each test joins its own survival player. An exception in a listener or task fails
 * the test.
 */
abstract class Menus6b {

	@TempDir
	static File dir;

	static Host host;

	static StandInPlayer admin;

	private final List<StandInPlayer> joined = new ArrayList<>();

	static final List<LogRecord> errors = new CopyOnWriteArrayList<>();

	private static final Handler ERRORS = new Handler() {
		@Override
		public void publish(LogRecord record) {
			if (record.getLevel().intValue() >= Level.SEVERE.intValue() || record.getThrown() != null)
				errors.add(record);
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
		Logger.getLogger("").addHandler(ERRORS);
		host = Host.start(dir);
		assertTrue(host.loadClasspath().isEnabled());
		admin = host.join("Admin");
		admin.setOp(true);
		host.command(admin, "gui menu");
		host.click(admin, slotOf(Material.IRON_PICKAXE), ClickType.LEFT);
		host.command(admin, "gui settings");
		host.click(admin, slotOf(Material.CLOCK), ClickType.LEFT);
		admin.closeInventory();
	}

	@BeforeEach
	void running() {
		admin.setGameMode(GameMode.CREATIVE);
		if (Timer.isPaused())
			host.command(admin, "timer resume");
	}

	@AfterEach
	void leave() {
		admin.closeInventory();
		for (StandInPlayer p : joined)
			host.quit(p);
		if (!errors.isEmpty()) {
			LogRecord r = errors.get(0);
			errors.clear();
			fail("Logged: " + r.getMessage(), r.getThrown());
		}
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	/** A survival player standing on the grass at x, z of the main world, who leaves after the test. */
	StandInPlayer join(String name, double x, double z) {
		StandInPlayer p = host.join(name);
		joined.add(p);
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

	/** Admin opens Herausforderungen page n (1 to 5) through /gui challenges and the next-page slot. */
	static void page(int n) {
		host.command(admin, "gui challenges");
		for (int i = 1; i < n; i++)
			host.click(admin, 35, ClickType.LEFT);
	}

	/** Admin clicks the item of that material on page n. */
	static void click(int page, Material type, ClickType click) {
		page(page);
		host.click(admin, slotOf(type), click);
	}

	/** Admin left-clicks the item of that material on page n. */
	static void toggle(int page, Material type) {
		click(page, type, ClickType.LEFT);
	}

	/** Admin right-clicks the item on page n to open its settings screen, then clicks a slot there. */
	static void setting(int page, Material type, int slot, ClickType click) {
		click(page, type, ClickType.RIGHT);
		host.click(admin, slot, click);
		admin.closeInventory();
	}

	static int slotOf(Material type) {
		Inventory top = admin.getOpenInventory().getTopInventory();
		for (int i = 0; i < top.getSize(); i++) {
			ItemStack item = top.getItem(i);
			if (item != null && item.getType() == type)
				return i;
		}
		return fail(type + " not in " + admin.getOpenInventory().getTitle());
	}

	/** The boss bar the player sees with a title starting with the text (colour codes ignored). */
	static StandInBossBar bar(StandInPlayer p, String start) {
		for (StandInBossBar b : host.server().bossBars()) {
			if (b.getPlayers().contains(p) && plain(b.getTitle()).startsWith(start))
				return b;
		}
		return fail("no boss bar \"" + start + "\" for " + p.getName());
	}

	static String plain(String s) {
		return s.replaceAll("\u00a7.", "");
	}

	/** The challenge was lost: the player a spectator, the timer paused, and the reason told. */
	static void assertLost(StandInPlayer p, String reason) {
		assertEquals(GameMode.SPECTATOR, p.getGameMode());
		assertTrue(Timer.isPaused());
		assertGot(p, reason);
	}

	static void assertGot(StandInPlayer p, String text) {
		assertTrue(got(p, text), "\"" + text + "\" not in " + plain(String.join(" | ", p.messages())));
	}

	static boolean got(StandInPlayer p, String text) {
		for (String m : new ArrayList<>(p.messages())) {
			if (plain(m).contains(text))
				return true;
		}
		return false;
	}
}
