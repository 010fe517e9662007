/*
 * Checks in a fixed order that enabling the plugin wires its commands, worlds and console banner,
 * then that stopping and restarting on the same folder restores a backpack item, the timer and a
 * challenge toggle. The second test stops the server the base class started and assigns a new one
 * to host, which the base class's after-all step then stops. The restart goes through a fresh
 * class loader so the plugin's static state starts empty, and any remembered value must come from
 * the files written on stop.
 */
package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.main.Main;

import java.io.File;

import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Host;
import standin.StandInPlayer;

/** onEnable runs through; onDisable saves what a restart on the same folder brings back. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest extends PluginOnStand {

	@Test
	@Order(1)
	void enableSetsEveryCommandTheWorldsAndTheBanner() {
		// Each declared command must have an executor other than the plugin object itself.
		for (String name : Main.getPlugin().getDescription().getCommands().keySet())
			assertNotSame(Main.getPlugin(), Main.getPlugin().getCommand(name).getExecutor(), name + " has no executor");
		for (String name : new String[] { "watermlg", "jumpandrun" }) {
			World flat = host.server().getWorld(name);
			assertNotNull(flat, name);
			assertEquals(false, flat.getGameRuleValue(GameRule.DO_MOB_SPAWNING));
		}
		// Colour codes are stripped first, so the banner matches "activated" however it is
		// coloured.
		assertTrue(((standin.StandInConsole) host.server().getConsoleSender()).messages().stream().anyMatch(m -> plain(m).contains("activated")));
	}

	@Test
	@Order(2)
	void disableSavesTimerChallengesAndBackpackForTheNextStart() throws Exception {
		StandInPlayer alex = op("Alex");
		// Switched on before /backpack, so the open top inventory is the backpack written to.
		config().set("ChallengeSettings.BackPack", true);
		host.command(alex, "backpack");
		alex.getOpenInventory().getTopInventory().setItem(4, new ItemStack(Material.DIAMOND, 3));
		// Must come back as 300 seconds from both the saved Timer.Time and the reloaded timer, so
		// the third field counts minutes: 5 × 60 = 300.
		host.command(alex, "timer set 0:0:5:0");
		host.command(alex, "gui lost");
		click(alex, Material.SKELETON_SKULL, ClickType.LEFT);
		// Stopping runs the plugin's disable step, and noSevere makes any failed save fail here.
		host.stop();
		noSevere();

		File data = new File(dir, "plugins/SS");
		assertEquals(new ItemStack(Material.DIAMOND, 3), YamlConfiguration.loadConfiguration(new File(data, "backpack.yml")).getItemStack("Items.4"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
		assertEquals(300, saved.getInt("Timer.Time"));
		assertTrue(saved.getBoolean("Challenges.Gescheitert.Tod"));

		// This loader defines the plugin's classes again, so statics such as the timer's seconds
		// are not carried over in memory.
		ClassLoader fresh = new FreshPluginClasses();
		Thread.currentThread().setContextClassLoader(fresh);
		// The shared host field now points to the restarted server.
		host = Host.start(dir);
		Plugin again = host.loadClasspath();
		noSevere();
		assertTrue(again.isEnabled());
		// A different class from the imported Main proves the plugin was loaded again, not reused.
		assertNotSame(Main.class, again.getClass());
		// Reflection is needed because the imported Timer is the old class; invoke(null) calls the
		// static method.
		assertEquals(300, fresh.loadClass("de.Dratelor.ss.Timer.Timer").getMethod("getCurrentSeconds").invoke(null));
		assertTrue(again.getConfig().getBoolean("Challenges.Gescheitert.Tod"));

		alex = host.join("Alex");
		// The rejoined player is a new object and needs operator again before /backpack.
		alex.setOp(true);
		host.command(alex, "backpack");
		assertEquals(new ItemStack(Material.DIAMOND, 3), alex.getOpenInventory().getTopInventory().getItem(4));
	}
}
