/*
 * Each call builds a new 27-slot menu and reads both statuses from the config at that moment. The
 * lore therefore shows the state as it was when the menu opened and is not refreshed while it
 * stays open.
 */
package de.Dratelor.ss.challenges.dev.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * The Developer Utils menu: TNT toggles the explosion test, green terracotta the jump and run.
 * DevGuiListener finds it by its exact title.
 */
public class DevGUI {

	public static void open(Player p) {
		// Changing this title also means changing the title match in DevGuiListener.
		Inventory menu = Bukkit.createInventory(null, 27, "§7» §b§lDeveloper Utils");

		boolean explosion = Main.getPlugin().getConfig().getBoolean("Challenges.Dev.explosion");
		// 27 slots make three rows of nine, so slots 11 and 15 sit in the middle row, two to the
		// left and right of the centre slot 13.
		menu.setItem(11, new ItemBuilder(Material.TNT).setName("§bDev: §eExplosion")
				.setLore(" ", "§7Status: " + (explosion ? "§a" + lang.TRANSLATION__word_an : "§c" + lang.TRANSLATION__word_aus), " ", lang.KLICK_STANDART)
				.toItemStack());

		boolean jumpAndRun = Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun");
		menu.setItem(15, new ItemBuilder(Material.GREEN_TERRACOTTA).setName("§eJump And Run")
				.setLore(" ", "§7Status: " + (jumpAndRun ? "§a" + lang.TRANSLATION__word_an : "§c" + lang.TRANSLATION__word_aus), " ", lang.KLICK_STANDART)
				.toItemStack());

		// This runs after the two status items are placed, so only the 25 empty slots get the
		// placeholder.
		for (int i = 0; i < 27; i++) {
			if (menu.getItem(i) == null)
				menu.setItem(i, new ItemBuilder(lang.placeholder).setName(" ").toItemStack());
		}

		p.openInventory(menu);
	}

}
