/*
 * Starts a first server on a temporary folder. Through the menus it switches on the challenge
 * system, the ender chest setting and two success goals, then stops that server. It then starts a
 * second server on the same folder with fresh plugin classes and expects both goal bars back. The
 * folder is static so both servers within the one test share it.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.configs.AllItemsConfig;
import de.Dratelor.ss.utils.Utils;

import java.io.File;
import java.util.List;

import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * Setup: removeOldChallengeSaves stops the goals switched on when the server stops, and
 * activateLastChallenges starts them again from the saved config on the next start.
 */
class SetupRestartTest {

	@TempDir
	static File dir;

	static void click(Host host, StandInPlayer p, Material type, ClickType click) {
		host.click(p, Menus.slotOf(p, type), click);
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
		// Slot 35 turns the success menu to page 2, where the stone pickaxe goal is.
		first.click(admin, 35, ClickType.LEFT);
		click(first, admin, Material.STONE_PICKAXE, ClickType.LEFT);
		first.tick(1);
		// The current target item is read before the stop so the second server's bar can be
		// matched against it.
		String target = Utils.getEnumName(AllItemsConfig.getConfig().getString("Current-item"));
		assertEquals(2, Menus.bars(first, admin).size());
		first.stop();
		// After the stop no bar may still hold a player.
		assertTrue(first.server().bossBars().stream().allMatch(b -> b.getPlayers().isEmpty()), "a goal still shows its bar");

		Menus.restarted(dir, second -> {
			// Keep-inventory must be true in every world of the restarted server, besides the two
			// bars returning.
			for (World w : second.server().getWorlds())
				assertEquals(true, w.getGameRuleValue(GameRule.KEEP_INVENTORY), w.getName());
			StandInPlayer p = second.join("Admin");
			second.tick(1);
			List<String> bars = Menus.bars(second, p);
			assertTrue(bars.contains("Items: 0 | Items zum Sieg: 1"), bars.toString());
			assertTrue(bars.stream().anyMatch(b -> b.startsWith("Item: " + target + " | 0/")), bars.toString());
		});
	}
}
