package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * One server per test class with the SS plugin enabled from the class path; every SEVERE log line
 * (a failed enable, an exception in a command or listener) fails the test that caused it.
 */
abstract class PluginOnStand {

	@TempDir
	static File dir;

	static Host host;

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
		assertTrue(host.loadClasspath().isEnabled(), "SS did not enable on the stand-in");
		noSevere();
	}

	@AfterEach
	void noSevereLogged() {
		noSevere();
	}

	@AfterAll
	static void stop() {
		host.stop();
	}

	static void noSevere() {
		if (!severe.isEmpty()) {
			LogRecord r = severe.get(0);
			severe.clear();
			fail("SEVERE: " + r.getMessage(), r.getThrown());
		}
	}

	static FileConfiguration config() {
		return Main.getPlugin().getConfig();
	}

	/** Text without colour codes. */
	static String plain(String s) {
		return s == null ? null : s.replaceAll("\u00a7.", "");
	}

	/** Whether the player got a chat line containing the text (colour codes ignored on both sides). */
	static boolean got(StandInPlayer p, String text) {
		String wanted = plain(text);
		for (String m : new ArrayList<>(p.messages())) {
			if (plain(m).contains(wanted))
				return true;
		}
		return false;
	}

	static void assertGot(StandInPlayer p, String text) {
		assertTrue(got(p, text), "\"" + plain(text) + "\" not in " + plain(String.join(" | ", new ArrayList<>(p.messages()))));
	}

	/** A joined operator with an empty chat log. */
	static StandInPlayer op(String name) {
		StandInPlayer p = host.join(name);
		p.setOp(true);
		p.messages().clear();
		return p;
	}

	static String title(StandInPlayer p) {
		return p.getOpenInventory().getTitle();
	}

	static void assertTitle(String expected, StandInPlayer p) {
		assertEquals(plain(expected), plain(title(p)));
	}

	/** The first top-inventory slot holding the material. */
	static int slotOf(StandInPlayer p, Material type) {
		Inventory top = p.getOpenInventory().getTopInventory();
		for (int i = 0; i < top.getSize(); i++) {
			ItemStack item = top.getItem(i);
			if (item != null && item.getType() == type)
				return i;
		}
		return fail(type + " not in " + plain(title(p)));
	}

	/** Clicks the first item of that material in the open menu. */
	static void click(StandInPlayer p, Material type, ClickType click) {
		host.click(p, slotOf(p, type), click);
		noSevere();
	}

	static void click(StandInPlayer p, int slot, ClickType click) {
		host.click(p, slot, click);
		noSevere();
	}
}
