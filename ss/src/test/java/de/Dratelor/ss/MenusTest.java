/*
 * Walks the plugin's inventory menus as one shared operator, opening them with /gui or /settings
 * and clicking slots or the first item of a material. Titles are compared without colour codes,
 * and in paged menus slot 35 turns forward and slot 27 back. Tests that change config restore it
 * at their end, because all tests in the class share one server and config. Clicks below a menu
 * use raw slot numbers: with a 36-slot top, player inventory slot k (9 to 35) is raw slot 36 + k −
 * 9.
 */
package de.Dratelor.ss;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.RIGHT;
import static org.bukkit.event.inventory.ClickType.SHIFT_LEFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The menus: where each click leads, and the config values their clicks change. */
class MenusTest extends PluginOnStand {

	/**
	 * The menus' back button; clicking by material hits the first pane in the menu.
	 */
	static final Material PANE = Material.BLACK_STAINED_GLASS_PANE;

	static StandInPlayer alex;

	@BeforeAll
	static void player() {
		alex = op("Alex");
	}

	/** Opens the menu with /gui and turns to the page by its next-page button in slot 35. */
	static void page(String gui, int page) {
		host.command(alex, "gui " + gui);
		for (int i = 1; i < page; i++)
			click(alex, 35, LEFT);
	}

	/**
	 * One left click by material, then the title the click must lead to.
	 */
	static void step(Material item, String expectedTitle) {
		click(alex, item, LEFT);
		assertTitle(expectedTitle, alex);
	}

	/**
	 * The same as the material version, but for buttons found by slot.
	 */
	static void step(int slot, String expectedTitle) {
		click(alex, slot, LEFT);
		assertTitle(expectedTitle, alex);
	}

	@Test
	void theMenusLeadToEachOtherAndBack() {
		config().set("Timer.Eneabled", true);
		host.command(alex, "settings");
		assertTitle(lang.GUI_NAME_menu, alex);
		step(Material.DIAMOND_PICKAXE, lang.GUI_NAME_CHALLENGESMENU);

		// Forward through all five challenge pages with slot 35, then back to the first with slot
		// 27.
		step(Material.LAVA_BUCKET, lang.GUI_NAME_HERAUSFORDERUNGEN1);
		step(35, lang.GUI_NAME_HERAUSFORDERUNGEN2);
		step(35, lang.GUI_NAME_HERAUSFORDERUNGEN3);
		step(35, lang.GUI_NAME_HERAUSFORDERUNGEN4);
		step(35, lang.GUI_NAME_HERAUSFORDERUNGEN5);
		step(27, lang.GUI_NAME_HERAUSFORDERUNGEN4);
		step(27, lang.GUI_NAME_HERAUSFORDERUNGEN3);
		step(27, lang.GUI_NAME_HERAUSFORDERUNGEN2);
		step(27, lang.GUI_NAME_HERAUSFORDERUNGEN1);
		// The pane on the first page returns to the challenges menu, not the main menu.
		step(PANE, lang.GUI_NAME_CHALLENGESMENU);

		step(Material.DIAMOND_SWORD, lang.GUI_NAME_GESCHAFFT1);
		step(35, lang.GUI_NAME_GESCHAFFT2);
		step(27, lang.GUI_NAME_GESCHAFFT1);
		step(PANE, lang.GUI_NAME_CHALLENGESMENU);

		step(Material.SKELETON_SKULL, lang.GUI_NAME_GESCHEITERT1);
		step(35, lang.GUI_NAME_GESCHEITERT2);
		step(27, lang.GUI_NAME_GESCHEITERT1);
		step(PANE, lang.GUI_NAME_CHALLENGESMENU);

		// Redstone in the challenges menu opens the heart settings, where redstone opens the
		// own-hearts screen and glowstone dust opens the split screen.
		step(Material.REDSTONE, lang.GUI_NAME_HERZSETTINGS);
		step(Material.REDSTONE, lang.GUI_NAME_HERZSETTINGS_OWN);
		step(PANE, lang.GUI_NAME_CHALLENGESMENU);
		step(Material.REDSTONE, lang.GUI_NAME_HERZSETTINGS);
		step(Material.GLOWSTONE_DUST, lang.GUI_NAME_HERZSETTINGS_SPLIT);
		step(PANE, lang.GUI_NAME_CHALLENGESMENU);

		step(Material.REDSTONE_TORCH, lang.GUI_NAME_settings);
		// A right click on an entry in the settings menu opens its sub-screen, while a left click
		// uses the entry in place.
		click(alex, Material.REDSTONE_TORCH, RIGHT);
		assertTitle(lang.GUI_NAME_scoreboard, alex);
		step(PANE, lang.GUI_NAME_settings);
		click(alex, Material.CLOCK, RIGHT);
		assertTitle(lang.GUI_NAME_TIMER, alex);
		step(PANE, lang.GUI_NAME_settings);
		click(alex, Material.IRON_INGOT, RIGHT);
		assertTitle(lang.GUI_NAME_cutclean, alex);
		step(PANE, lang.GUI_NAME_settings);
		// Each pane leads one level up: settings, then challenges menu, then main menu.
		step(PANE, lang.GUI_NAME_CHALLENGESMENU);
		step(PANE, lang.GUI_NAME_menu);

		step(Material.COMMAND_BLOCK, lang.GUI_NAME_plsettings);
		step(PANE, lang.GUI_NAME_menu);
		step(Material.GRASS_BLOCK, lang.GUI_NAME_settings);
		config().set("Timer.Eneabled", false);
	}

	@Test
	void everyChallengeSettingsScreenOpensFromItsPageAndLeadsBack() {
		// Each row is the /gui name, the page, the item right-clicked and the title of the screen
		// it opens.
		Object[][] screens = {
				{ "challenges", 1, Material.WOODEN_SWORD, lang.GUI_CHSETTINGS_NAME_REVERSEDAMAGE },
				{ "challenges", 1, Material.LEATHER_BOOTS, lang.GUI_CHSETTINGS_NAME_DAMAGEONSNEAK },
				{ "challenges", 2, Material.OAK_SAPLING, lang.GUI_CHSETTINGS_NAME_FORCEBIOME },
				{ "challenges", 2, Material.BRICKS, lang.GUI_CHSETTINGS_NAME_FORCEBLOCK },
				{ "challenges", 2, Material.MAP, lang.GUI_CHSETTINGS_NAME_FORCECOORDS },
				{ "challenges", 2, Material.COW_SPAWN_EGG, lang.GUI_CHSETTINGS_NAME_FORCEENTITY },
				{ "challenges", 2, Material.COMPASS, lang.GUI_CHSETTINGS_NAME_FORCEHIGH },
				{ "challenges", 2, Material.STICK, lang.GUI_CHSETTINGS_NAME_FORCEITEM },
				{ "challenges", 2, Material.BEDROCK, lang.GUI_CHSETTINGS_NAME_BEDROCKWALL },
				{ "challenges", 2, Material.WHITE_STAINED_GLASS, lang.GUI_CHSETTINGS_NAME_NOGROUND },
				{ "challenges", 3, Material.WATER_BUCKET, lang.GUI_CHSETTINGS_NAME_WATERMLG },
				{ "challenges", 4, Material.STONE, lang.GUI_CHSETTINGS_NAME_MAXBLOCKS },
				{ "challenges", 4, Material.WOODEN_PICKAXE, lang.GUI_CHSETTINGS_NAME_MAXITEMS },
				{ "challenges", 4, Material.IRON_PICKAXE, lang.GUI_CHSETTINGS_NAME_CHUNKDESTRUCTION },
				{ "challenges", 5, Material.FIRE_CHARGE, lang.GUI_CHSETTINGS_NAME_RANDOMINV },
				{ "challenges", 5, Material.GREEN_WOOL, lang.GUI_CHSETTINGS_NAME_AMPEL },
				{ "challenges", 5, Material.BARRIER, lang.GUI_CHSETTINGS_NAME_ITEMBREAK },
				{ "challenges", 5, Material.DIAMOND_PICKAXE, lang.GUI_CHSETTINGS_NAME_BROKENCHUNKS },
				{ "challenges", 5, Material.GREEN_TERRACOTTA, lang.GUI_CHSETTINGS_NAME_JUMPANDRUN },
				{ "challenges", 5, Material.SKELETON_SKULL, lang.GUI_CHSETTINGS_NAME_MAXENTITYKILLS },
				{ "success", 1, Material.STICK, lang.GUI_CHSETTINGS_NAME_COLLECTITEMS },
		};
		for (Object[] s : screens) {
			page((String) s[0], (Integer) s[1]);
			// Kept so the back pane can be checked to return to this exact page, not to page 1.
			String pageTitle = title(alex);
			click(alex, (Material) s[2], RIGHT);
			assertTitle((String) s[3], alex);
			click(alex, PANE, LEFT);
			assertEquals(plain(pageTitle), plain(title(alex)), "back from " + plain((String) s[3]));
		}
	}

	@Test
	void aToggleClickFlipsTheConfigValueItNames() {
		// Each row is the /gui name, the page, the item left-clicked and the boolean config key it
		// flips; two clicks restore the value.
		Object[][] toggles = {
				{ "menu", 1, Material.CHEST, "ChallengeSettings.BackPack" },
				{ "challenges", 1, Material.CRAFTING_TABLE, "Challenges.Herausforderungen.NoCrafting" },
				{ "challenges", 2, Material.WOODEN_SWORD, "Challenges.Herausforderungen.OneDurability" },
				{ "challenges", 3, Material.COOKED_BEEF, "Challenges.Herausforderungen.OneEat" },
				{ "challenges", 4, Material.OAK_PLANKS, "Challenges.Herausforderungen.NoSameBlock" },
				{ "challenges", 5, Material.HOPPER, "Challenges.Herausforderungen.CarefulItems" },
				{ "success", 1, Material.DRAGON_EGG, "Challenges.Geschafft.Enderdragon" },
				{ "success", 2, Material.STONE_PICKAXE, "Challenges.Geschafft.AllItems" },
				{ "lost", 1, Material.SKELETON_SKULL, "Challenges.Gescheitert.Tod" },
				{ "lost", 2, Material.EXPERIENCE_BOTTLE, "Challenges.Gescheitert.NoExp" },
				{ "settings", 1, Material.MUSHROOM_STEW, "ChallengeSettings.Soup" },
				{ "pluginsettings", 1, Material.NETHER_STAR, "SpawnAtSpawn" },
		};
		for (Object[] t : toggles) {
			String key = (String) t[3];
			boolean before = config().getBoolean(key);
			page((String) t[0], (Integer) t[1]);
			Material item = (Material) t[2];
			// For the nether star the toggle sits in the slot right after it, e.g. star in slot 10
			// means clicking slot 11.
			int slot = item == Material.NETHER_STAR ? slotOf(alex, item) + 1 : slotOf(alex, item);
			click(alex, slot, LEFT);
			assertEquals(!before, config().getBoolean(key), key);
			click(alex, slot, LEFT);
			assertEquals(before, config().getBoolean(key), key);
		}
	}

	@Test
	void aClickInTheOwnInventoryBelowAChallengePageChangesNothing() {
		Object[][] pages = {
				{ "challenges", 1, Material.CRAFTING_TABLE, "Challenges.Herausforderungen.NoCrafting" },
				{ "challenges", 2, Material.WOODEN_SWORD, "Challenges.Herausforderungen.OneDurability" },
				{ "challenges", 3, Material.COOKED_BEEF, "Challenges.Herausforderungen.OneEat" },
				{ "challenges", 4, Material.OAK_PLANKS, "Challenges.Herausforderungen.NoSameBlock" },
				{ "challenges", 5, Material.HOPPER, "Challenges.Herausforderungen.CarefulItems" },
				{ "success", 1, Material.DRAGON_EGG, "Challenges.Geschafft.Enderdragon" },
				{ "success", 2, Material.STONE_PICKAXE, "Challenges.Geschafft.AllItems" },
				{ "lost", 1, Material.SKELETON_SKULL, "Challenges.Gescheitert.Tod" },
				{ "lost", 2, Material.EXPERIENCE_BOTTLE, "Challenges.Gescheitert.NoExp" },
		};
		for (Object[] t : pages) {
			String key = (String) t[3];
			boolean before = config().getBoolean(key);
			// With a 36-slot top, raw slots 54 and 62 are these player slots: 36 + 27 − 9 = 54 and
			// 36 + 35 − 9 = 62. They hold the toggle's own material, under the top slot numbers of
			// the back and next buttons.
			alex.getInventory().setItem(27, new ItemStack((Material) t[2]));
			alex.getInventory().setItem(35, new ItemStack((Material) t[2]));
			page((String) t[0], (Integer) t[1]);
			String pageTitle = title(alex);
			click(alex, 54, LEFT);
			click(alex, 62, LEFT);
			// Neither the page nor the value may change from those clicks.
			assertEquals(plain(pageTitle), plain(title(alex)), key);
			assertEquals(before, config().getBoolean(key), key);
		}
		// Removes the placed items so later slot searches and clicks are unaffected.
		alex.getInventory().clear();
	}

	@Test
	void choiceScreensStepThroughTheirValues() {
		host.command(alex, "gui pluginsettings");
		// Slot 28 steps DeathMessage: one click from the start gives OFF, and after two more it is
		// STANDARD again.
		click(alex, 28, LEFT);
		assertEquals("OFF", config().getString("DeathMessage"));
		click(alex, 28, LEFT);
		click(alex, 28, LEFT);
		assertEquals("STANDARD", config().getString("DeathMessage"));

		host.command(alex, "gui settings");
		click(alex, Material.REDSTONE_TORCH, RIGHT);
		// In the scoreboard screen, lapis sets the hearts display to NAME and redstone sets how
		// hearts are shown to NUMBER.
		click(alex, Material.LAPIS_LAZULI, LEFT);
		assertEquals("NAME", config().getString("Scoreboard.Hearts"));
		click(alex, Material.REDSTONE, LEFT);
		assertEquals("NUMBER", config().getString("Scoreboard.HeartsDisplayed"));

		host.command(alex, "gui settings");
		click(alex, Material.LIME_DYE, LEFT);
		// The lime dye sets the first world's difficulty to NORMAL.
		assertEquals(Difficulty.NORMAL, host.server().getWorlds().get(0).getDifficulty());
	}

	@Test
	void aPlusMinusScreenChangesItsNumberWithinItsBounds() {
		page("challenges", 1);
		click(alex, Material.LEATHER_BOOTS, RIGHT);
		String key = "Challenges.Herausforderungen.DamageOnSneak.Damage";
		config().set(key, 1);
		// Slot 14 adds one: 1 → 2; slot 23 subtracts one, so three clicks go 2 → 1 → 0 and then
		// stay at 0.
		click(alex, 14, LEFT);
		assertEquals(2, config().getInt(key));
		click(alex, 23, LEFT);
		click(alex, 23, LEFT);
		click(alex, 23, LEFT);
		assertEquals(0, config().getInt(key));
		config().set(key, 1);
	}

	@Test
	void aClickInTheOwnInventoryBelowAPlusMinusScreenChangesNothing() {
		page("challenges", 1);
		click(alex, Material.LEATHER_BOOTS, RIGHT);
		String key = "Challenges.Herausforderungen.DamageOnSneak.Damage";
		config().set(key, 1);
		alex.getInventory().setItem(14, new ItemStack(Material.DIRT));
		// Raw slot 41 is player slot 14 (36 + 14 − 9), which holds dirt; the value must stay 1
		// even though top slot 14 is the plus button.
		click(alex, 36 + 14 - 9, LEFT);
		assertEquals(1, config().getInt(key));
		alex.getInventory().setItem(14, null);
	}

	@Test
	void aLeftRightScreenRaisesAndLowersItsMinutesKeepingMinBelowMax() {
		page("challenges", 2);
		click(alex, Material.BRICKS, RIGHT);
		String min = "Challenges.Herausforderungen.ForceBlock.MinMinutes";
		// From 2, a left click on slot 14 raises the minimum to 3 and a right click lowers it back
		// to 2.
		click(alex, 14, LEFT);
		assertEquals(3, config().getInt(min));
		click(alex, 14, RIGHT);
		assertEquals(2, config().getInt(min));

		config().set(min, 5);
		// At 5 the raise is refused and the minimum-time warning is sent; the value is restored to
		// 2 afterwards.
		click(alex, 14, LEFT);
		assertEquals(5, config().getInt(min));
		assertGot(alex, lang.SCSETTINGS_WARNING_MINTIME);
		config().set(min, 2);
	}

	@Test
	void theHeartScreensChangeHealthAndTheSharedMaximum() {
		host.command(alex, "gui heartsettings");
		// Glowstone dust opens the split screen, where the bucket changes the shared maximum by
		// one: right gives 21, left gives 20 again, in both Health and the player's maximum.
		click(alex, Material.GLOWSTONE_DUST, LEFT);
		click(alex, Material.BUCKET, RIGHT);
		assertEquals(21, config().getInt("Health"));
		assertEquals(21, alex.getMaxHealth());
		click(alex, Material.BUCKET, LEFT);
		assertEquals(20, config().getInt("Health"));

		host.command(alex, "gui heartsettings");
		// The first redstone click opens the own-hearts screen; the second lowers Alex's health by
		// one, from 20 to 19.
		click(alex, Material.REDSTONE, LEFT);
		click(alex, Material.REDSTONE, LEFT);
		assertEquals(19, alex.getHealth());
		alex.setHealth(20);
	}

	@Test
	void theSplitHeartButtonsKeepEveryonesHealthWithinZeroAndTheMaximum() {
		StandInPlayer cleo = host.join("Cleo");
		cleo.setHealth(0.5);
		host.command(alex, "gui heartsettings");
		click(alex, Material.GLOWSTONE_DUST, LEFT);
		// A right click gives every player one more health point: Alex stays at his maximum of 20,
		// and Cleo goes 0.5 → 1.5.
		click(alex, Material.REDSTONE, RIGHT);
		assertEquals(20, alex.getHealth());
		assertEquals(1.5, cleo.getHealth());
		// Two left clicks take Cleo 1.5 → 0.5 → 0, stopping at zero instead of going negative.
		click(alex, Material.REDSTONE, LEFT);
		click(alex, Material.REDSTONE, LEFT);
		assertEquals(0, cleo.getHealth());
		cleo.setHealth(20);
		host.quit(cleo);
		alex.setHealth(20);
	}

	@Test
	void theSplitBucketLeavesAMaximumHealthOfOneAsItIs() {
		StandInPlayer cleo = host.join("Cleo");
		cleo.setMaxHealth(1);
		double max = alex.getMaxHealth();
		host.command(alex, "gui heartsettings");
		click(alex, Material.GLOWSTONE_DUST, LEFT);
		// Lowering the shared maximum by one takes Alex and Health to max − 1, but Cleo stays at
		// 1; the right click afterwards raises it again.
		click(alex, Material.BUCKET, LEFT);
		assertEquals(1, cleo.getMaxHealth());
		assertEquals(max - 1, alex.getMaxHealth());
		assertEquals(max - 1, config().getDouble("Health"));
		click(alex, Material.BUCKET, RIGHT);
		cleo.setMaxHealth(20);
		host.quit(cleo);
	}

	@Test
	void settingsScreensSaveTheirValueBeforeTheirChallengeWasEverOn() {
		// Each row is the page, the item right-clicked, the slot that adds one and the key under
		// Challenges.Herausforderungen. The value must be saved even though the challenge was
		// never on.
		Object[][] screens = {
				{ 4, Material.STONE, 13, "MaxBlocks.blocks" },
				{ 4, Material.WOODEN_PICKAXE, 14, "MaxItems.items" },
				{ 5, Material.FIRE_CHARGE, 23, "RandomInv.MaxMinutes" },
		};
		for (Object[] s : screens) {
			String key = "Challenges.Herausforderungen." + s[3];
			int before = config().getInt(key);
			page("challenges", (Integer) s[0]);
			click(alex, (Material) s[1], RIGHT);
			click(alex, (Integer) s[2], LEFT);
			assertEquals(before + 1, config().getInt(key), key);
			config().set(key, before);
		}
		page("success", 1);
		click(alex, Material.CRAFTING_TABLE, RIGHT);
		// Opening the craft-items screen on the success page leaves its counter at 0.
		assertEquals(0, config().getInt("Challenges.Geschafft.Craftitems"));
	}

	@Test
	void aMinusTenStepThatStopsAtZeroSavesTheZero() {
		String key = "Challenges.Herausforderungen.MaxBlocks.blocks";
		int before = config().getInt(key);
		config().set(key, 5);
		// Saving before and reloading after the click means the 0 can only come from a value the
		// menu wrote to the file: 5 − 10 stops at 0.
		Main.getPlugin().saveConfig();
		page("challenges", 4);
		click(alex, Material.STONE, RIGHT);
		click(alex, 23, LEFT);
		Main.getPlugin().reloadConfig();
		assertEquals(0, config().getInt(key));
		config().set(key, before);
		Main.getPlugin().saveConfig();
	}

	@Test
	void theCraftItemsCounterSavesItsStepToZero() {
		String key = "Challenges.Geschafft.Craftitems";
		config().set(key, 1);
		Main.getPlugin().saveConfig();
		page("success", 1);
		// The right click steps the counter from 1 to 0, and the reload shows that 0 reached the
		// file.
		click(alex, Material.CRAFTING_TABLE, RIGHT);
		Main.getPlugin().reloadConfig();
		assertEquals(0, config().getInt(key));
	}

	@Test
	void theTimerMenuRunsAndSetsTheTimer() {
		config().set("Timer.Eneabled", true);
		// Starting from zero, a left click and a shift-left click on slot 13 together make 3660
		// seconds, one hour and one minute.
		host.command(alex, "timer reset");
		host.command(alex, "gui settings");
		click(alex, Material.CLOCK, RIGHT);
		click(alex, 13, LEFT);
		click(alex, 13, SHIFT_LEFT);
		assertEquals(3660, config().getInt("Timer.Time"));
		// Slot 16 flips Timer.effects on and, clicked again, back; slot 10 starts the timer and
		// slot 19 pauses it.
		click(alex, 16, LEFT);
		assertTrue(config().getBoolean("Timer.effects"));
		click(alex, 16, LEFT);
		click(alex, 10, LEFT);
		assertTrue(!Timer.isPaused());
		click(alex, 19, LEFT);
		assertTrue(Timer.isPaused());
		config().set("Timer.Eneabled", false);
	}
}
