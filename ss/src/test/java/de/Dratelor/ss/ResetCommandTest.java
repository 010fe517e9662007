/*
 * Drives /reset as an operator and checks both steps. The bare command must only ask for
 * confirmation and leave the server running. The test then creates state: a saved position, a
 * timer value and a backpack item. It checks that /reset confirm kicks with the resetter's name
 * and stops the server. The saved config, the backpack file and the five world folders must come
 * out empty or gone.
 */
package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.program.lang;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** /reset asks first; /reset confirm kicks everyone, stops the server and wipes worlds and progress on the way down. */
class ResetCommandTest extends PluginOnStand {

	@Test
	void resetConfirmKicksStopsAndWipes() {
		StandInPlayer alex = op("Alex");
		host.command(alex, "reset");
		assertGot(alex, lang.RESETconfirm);
		assertFalse(host.server().isStopped());

		// Creates something for the reset to erase: a saved position, a timer of 0:0:1:40 (100
		// seconds) and an apple in backpack slot 0.
		host.command(alex, "position set home");
		host.command(alex, "timer set 0:0:1:40");
		config().set("ChallengeSettings.BackPack", true);
		host.command(alex, "backpack");
		alex.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.APPLE));

		host.command(alex, "reset confirm");
		assertEquals(plain(lang.RESETkick.replace("%reseter%", "Alex")), plain(alex.kickReason()));
		assertTrue(host.server().isStopped());

		File data = new File(dir, "plugins/SS");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
		assertFalse(saved.getBoolean("reset"));
		assertEquals(0, saved.getInt("Timer.Time"));
		assertNull(saved.get("Positions.home"));
		assertNull(YamlConfiguration.loadConfiguration(new File(data, "backpack.yml")).get("Items.0"));
		for (String world : new String[] { "world", "world_nether", "world_the_end", "watermlg", "jumpandrun" })
			assertFalse(new File(dir, world).exists(), world + " is still there");
	}
}
