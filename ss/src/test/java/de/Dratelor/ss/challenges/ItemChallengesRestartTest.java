package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/** Setup.activateLastChallenges: a repeating challenge switched on before a restart runs again after it. */
class ItemChallengesRestartTest {

	@TempDir
	static File dir;

	/** A restarted server is a new process: the plugin's own classes (and their static state) load afresh. */
	static class FreshPluginClasses extends URLClassLoader {
		FreshPluginClasses() {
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

	@Test
	void inventoryDropRunsAgainAfterARestart() throws Exception {
		Host first = Host.start(dir);
		first.loadClasspath();
		StandInPlayer admin = first.join("Admin");
		admin.setOp(true);
		Menus6a.systemAndTimerOn(first, admin);
		first.command(admin, "gui challenges");
		for (int i = 1; i < 5; i++)
			first.click(admin, 35, ClickType.LEFT);
		first.click(admin, Menus6a.slotOf(admin, Material.WOODEN_PICKAXE), ClickType.LEFT);
		first.stop();

		Thread thread = Thread.currentThread();
		ClassLoader before = thread.getContextClassLoader();
		try (FreshPluginClasses fresh = new FreshPluginClasses()) {
			thread.setContextClassLoader(fresh);
			Host second = Host.start(dir);
			assertTrue(second.loadClasspath().isEnabled());
			StandInPlayer p = second.join("Admin");
			p.setOp(true);
			p.getInventory().addItem(new ItemStack(Material.BONE, 3));
			second.tick(1);
			assertTrue(p.getInventory().contains(Material.BONE), "dropped while the timer is paused");
			second.command(p, "timer resume");
			second.tick(600);
			assertFalse(p.getInventory().contains(Material.BONE));
			second.stop();
		} finally {
			thread.setContextClassLoader(before);
		}
	}
}
