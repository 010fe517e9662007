/*
 * Checks the commands that open menus and the commands of four challenges against the running
 * plugin. Each challenge test first expects the not-active refusal. It then switches the win goal
 * on by clicking its item in the win menu, checks the command, and clicks again to switch it off,
 * so the shared plugin config ends as it started.
 */
package de.Dratelor.ss;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.program.lang;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The commands that open menus and the ones that serve a challenge, off and switched on in its menu. */
class ChallengeCommandsTest extends PluginOnStand {

	/**
	 * Static and created once in players(), so both players stay online across all tests of the
	 * class.
	 */
	static StandInPlayer alex;
	static StandInPlayer bob;

	@BeforeAll
	static void players() {
		alex = op("Alex");
		bob = op("Bob");
	}

	/**
	 * Emptied before each test, so assertGot only finds messages sent during the current test.
	 */
	@BeforeEach
	void clearChat() {
		alex.messages().clear();
		bob.messages().clear();
	}

	/** Flips a win goal on page 1 or 2 of the win menu. */
	static void toggleWinGoal(int page, Material item) {
		host.command(alex, "gui success");
		if (page == 2)
			click(alex, 35, LEFT);
		click(alex, item, LEFT);
	}

	@Test
	void settingsOpensTheOverview() {
		host.command(alex, "settings");
		assertTitle(lang.GUI_NAME_menu, alex);
	}

	@Test
	void guiOpensTheNamedMenu() {
		String[][] menus = { { "pluginsettings", lang.GUI_NAME_plsettings }, { "menu", lang.GUI_NAME_CHALLENGESMENU },
				{ "settings", lang.GUI_NAME_settings }, { "heartsettings", lang.GUI_NAME_HERZSETTINGS },
				{ "success", lang.GUI_NAME_GESCHAFFT1 }, { "lost", lang.GUI_NAME_GESCHEITERT1 },
				{ "challenges", lang.GUI_NAME_HERAUSFORDERUNGEN1 } };
		for (String[] m : menus) {
			host.command(alex, "gui " + m[0]);
			assertTitle(m[1], alex);
		}
		// An unknown menu name gets the usage line, which is checked by its start.
		host.command(alex, "gui nothing");
		assertGot(alex, "/gui [pluginsettings/menu");
	}

	@Test
	void backpackIsRefusedWhileOffAndSharedWhileOn() {
		host.command(alex, "backpack");
		assertGot(alex, lang.BackpackError);

		config().set("ChallengeSettings.BackPack", true);
		host.command(alex, "backpack");
		assertEquals("\u00a76Backpack", title(alex));
		// The item Alex places is the one Bob sees, so the backpack is a single inventory shared
		// by all players.
		alex.getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.BREAD, 2));
		host.command(bob, "backpack");
		assertEquals(new ItemStack(Material.BREAD, 2), bob.getOpenInventory().getTopInventory().getItem(0));
		// Switched back off so that later tests find the backpack disabled.
		config().set("ChallengeSettings.BackPack", false);
	}

	@Test
	void bingoPicksTeamsShowsTheCardAndDrawsAgain() {
		host.command(alex, "bingo");
		assertGot(alex, "Bingo §7ist §cnicht aktiviert");

		toggleWinGoal(1, Material.YELLOW_WOOL);
		host.command(alex, "bingo team 2");
		// The team choice is broadcast, so Bob gets it with Alex's name and the team number filled
		// in.
		assertGot(bob, lang.BINGO_COMMAND_TEAM.replace("%player%", "Alex").replace("%team%", "2"));
		host.command(alex, "bingo");
		assertEquals("\u00a78» \u00a7e\u00a7lBingo", title(alex));
		// Nine filled slots, because the card holds nine items.
		assertEquals(9, java.util.Arrays.stream(alex.getOpenInventory().getTopInventory().getContents()).filter(i -> i != null).count());
		host.command(alex, "bingo reset");
		assertGot(bob, "Die Bingo-Items wurden §aneu gezogen");
		host.command(alex, "bingo team 9");
		// Team 9 is refused with the usage line.
		assertGot(alex, "/bingo [reset/team]");
		toggleWinGoal(1, Material.YELLOW_WOOL);
	}

	@Test
	void skipitemMarksTheCurrentAllItemsTargetFound() {
		host.command(alex, "skipitem");
		assertGot(alex, lang.ALLITEMS_NOTACTIVE);

		toggleWinGoal(2, Material.STONE_PICKAXE);
		host.command(alex, "skipitem");
		// The skipped item is announced to everyone as found by Alex.
		assertGot(bob, "§7wurde von §9Alex §7gefunden!");
		toggleWinGoal(2, Material.STONE_PICKAXE);
	}

	@Test
	void moboverviewListsTheMobsToKill() {
		host.command(alex, "moboverview");
		assertGot(alex, lang.KILLALLMOBS_NOTACTIVE);

		toggleWinGoal(2, Material.SKELETON_SKULL);
		host.command(alex, "moboverview");
		assertEquals("KillAllMobs » Overview 1", plain(title(alex)));
		// Slot 0 must hold an entry, so the overview lists at least one mob.
		assertTrue(alex.getOpenInventory().getTopInventory().getItem(0) != null);
		toggleWinGoal(2, Material.SKELETON_SKULL);
	}

	@Test
	void itemsShowsTheRareThingsChecklist() {
		host.command(alex, "items");
		assertGot(alex, lang.SDS_NOTACTIVE);

		toggleWinGoal(1, Material.LIME_STAINED_GLASS_PANE);
		host.command(alex, "items");
		assertEquals(plain(lang.TRANSLATION__seltenedingesuchen + " » Items"), plain(title(alex)));
		toggleWinGoal(1, Material.LIME_STAINED_GLASS_PANE);
	}
}
