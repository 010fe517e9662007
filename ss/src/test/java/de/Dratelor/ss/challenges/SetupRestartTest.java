package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.configs.AllItemsConfig;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInBossBar;
import standin.StandInPlayer;

/**
 * Setup: removeOldChallengeSaves stops the goals switched on when the server stops, and
 * activateLastChallenges starts them again from the saved config on the next start.
 */
class SetupRestartTest {

	@TempDir
	static File dir;

	/** A restarted server is a new process: the plugin's own classes (and their static state) load afresh. */
	static class FreshPluginClasses6c extends URLClassLoader {
		FreshPluginClasses6c() {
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

	static void click(Host host, StandInPlayer p, Material type, ClickType click) {
		host.click(p, Menus6c.slotOf(p, type), click);
	}

	static List<String> bars(Host host, StandInPlayer p) {
		return host.server().bossBars().stream().filter(b -> b.getPlayers().contains(p)).map(StandInBossBar::getTitle).map(Menus6c::plain)
				.collect(Collectors.toList());
	}

	@Test
	void goalsSwitchedOnBeforeAStopRunAgainAfterTheRestart() throws Exception {
		Host first = Host.start(dir);
		first.loadClasspath();
		StandInPlayer admin = first.join("Admin");
		admin.setOp(true);
		first.command(admin, "gui menu");
		click(first, admin, Material.IRON_PICKAXE, ClickType.LEFT);
		first.command(admin, "gui settings");
		click(first, admin, Material.ENDER_CHEST, ClickType.LEFT);
		first.command(admin, "gui success");
		click(first, admin, Material.CRAFTING_TABLE, ClickType.LEFT);
		first.click(admin, 35, ClickType.LEFT);
		click(first, admin, Material.STONE_PICKAXE, ClickType.LEFT);
		first.tick(1);
		String target = Utils.getEnumName(AllItemsConfig.getConfig().getString("Current-item"));
		assertEquals(2, bars(first, admin).size());
		first.stop();
		assertTrue(first.server().bossBars().stream().allMatch(b -> b.getPlayers().isEmpty()), "a goal still shows its bar");

		Thread thread = Thread.currentThread();
		ClassLoader before = thread.getContextClassLoader();
		try (FreshPluginClasses6c fresh = new FreshPluginClasses6c()) {
			thread.setContextClassLoader(fresh);
			Host second = Host.start(dir);
			assertTrue(second.loadClasspath().isEnabled());
			for (World w : second.server().getWorlds())
				assertEquals(true, w.getGameRuleValue(GameRule.KEEP_INVENTORY), w.getName());
			StandInPlayer p = second.join("Admin");
			second.tick(1);
			List<String> bars = bars(second, p);
			assertTrue(bars.contains("Items: 0 | Items zum Sieg: 1"), bars.toString());
			assertTrue(bars.stream().anyMatch(b -> b.startsWith("Item: " + target + " | 0/")), bars.toString());
			second.stop();
		} finally {
			thread.setContextClassLoader(before);
		}
	}
}
