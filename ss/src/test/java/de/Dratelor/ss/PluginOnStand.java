package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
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
 * and every logged exception (a failed enable, an exception in a command, listener or task) fails
 * the test that caused it.
 */
public abstract class PluginOnStand {

	@TempDir
	protected static File dir;

	protected static Host host;

	private static final List<LogRecord> severe = new CopyOnWriteArrayList<>();

	private static final Handler SEVERE_LOG = new Handler() {
		@Override
		public void publish(LogRecord record) {
			if (record.getLevel().intValue() >= Level.SEVERE.intValue() || record.getThrown() != null)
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
	protected static void enable() {
		Logger.getLogger("").addHandler(SEVERE_LOG);
		host = Host.start(dir);
		assertTrue(host.loadClasspath().isEnabled(), "SS did not enable on the stand-in");
		noSevere();
	}

	@AfterEach
	protected void noSevereLogged() {
		noSevere();
	}

	@AfterAll
	protected static void stop() {
		host.stop();
	}

	protected static void noSevere() {
		if (!severe.isEmpty()) {
			LogRecord r = severe.get(0);
			severe.clear();
			fail(r.getLevel() + ": " + r.getMessage(), r.getThrown());
		}
	}

	protected static FileConfiguration config() {
		return Main.getPlugin().getConfig();
	}

	/** Text without colour codes. */
	public static String plain(String s) {
		return s == null ? null : s.replaceAll("\u00a7.", "");
	}

	/** Whether the player got a chat line containing the text (colour codes ignored on both sides). */
	protected static boolean got(StandInPlayer p, String text) {
		String wanted = plain(text);
		for (String m : new ArrayList<>(p.messages())) {
			if (plain(m).contains(wanted))
				return true;
		}
		return false;
	}

	protected static void assertGot(StandInPlayer p, String text) {
		assertTrue(got(p, text), "\"" + plain(text) + "\" not in " + plain(String.join(" | ", new ArrayList<>(p.messages()))));
	}

	/** A joined operator with an empty chat log. */
	protected static StandInPlayer op(String name) {
		StandInPlayer p = host.join(name);
		p.setOp(true);
		p.messages().clear();
		return p;
	}

	protected static String title(StandInPlayer p) {
		return p.getOpenInventory().getTitle();
	}

	protected static void assertTitle(String expected, StandInPlayer p) {
		assertEquals(plain(expected), plain(title(p)));
	}

	/** The first top-inventory slot holding the material. */
	public static int slotOf(StandInPlayer p, Material type) {
		Inventory top = p.getOpenInventory().getTopInventory();
		for (int i = 0; i < top.getSize(); i++) {
			ItemStack item = top.getItem(i);
			if (item != null && item.getType() == type)
				return i;
		}
		return fail(type + " not in " + plain(title(p)));
	}

	/** Clicks the first item of that material in the open menu. */
	protected static void click(StandInPlayer p, Material type, ClickType click) {
		host.click(p, slotOf(p, type), click);
		noSevere();
	}

	protected static void click(StandInPlayer p, int slot, ClickType click) {
		host.click(p, slot, click);
		noSevere();
	}

	/** A restarted server is a new process: the plugin's own classes (and their static state) load afresh. */
	public static class FreshPluginClasses extends URLClassLoader {
		public FreshPluginClasses() {
			super(new URL[] { Main.class.getProtectionDomain().getCodeSource().getLocation() }, Main.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("de.Dratelor.ss."))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}
		}
	}
}
