/*
 * Starts a host in a temporary folder, switches inventory drop on through the challenges menu and
 * stops it. A second host is then started on the same folder. The challenge must come back on its
 * own: items stay while the timer is paused and are gone within 600 ticks of resuming.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.io.File;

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

	@Test
	void inventoryDropRunsAgainAfterARestart() throws Exception {
		Host first = Host.start(dir);
		first.loadClasspath();
		StandInPlayer admin = first.join("Admin");
		admin.setOp(true);
		Menus.systemAndTimerOn(first, admin);
		first.command(admin, "gui challenges");
		// Four clicks on slot 35 and then the wooden pickaxe, the item ItemChallengesTest toggles
		// on page 5 for inventory drop.
		for (int i = 1; i < 5; i++)
			first.click(admin, 35, ClickType.LEFT);
		first.click(admin, Menus.slotOf(admin, Material.WOODEN_PICKAXE), ClickType.LEFT);
		first.stop();

		Menus.restarted(dir, second -> {
			StandInPlayer p = second.join("Admin");
			p.setOp(true);
			p.getInventory().addItem(new ItemStack(Material.BONE, 3));
			second.tick(1);
			assertTrue(p.getInventory().contains(Material.BONE), "dropped while the timer is paused");
			second.command(p, "timer resume");
			second.tick(600);
			assertFalse(p.getInventory().contains(Material.BONE));
		});
	}
}
