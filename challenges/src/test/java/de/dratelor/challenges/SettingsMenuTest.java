/*
 * Opens /settings as Alex and clicks slots through host.click, reading the open view's title and
 * item names with colour codes stripped and each mod's YAML through modFile. In the menu, slots
 * 10, 11, 13, 15 and 16 are the categories and 27 is "Disable all"; on a category page slot 10
 * holds the first mod, 0 leads back to the menu, and 27 and 35 are the page arrows. The tests that
 * switch the Timer leave it enabled and counting up for the tests that follow.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * /settings: the menu, its category pages, toggling a mod, its property screen, the page arrows and
 * "disable all". The Timer (settings page 1, slot 10) is the mod that is switched.
 */
class SettingsMenuTest extends ModHarness {

    static StandInPlayer alex;

    @BeforeAll
    static void startServer() {
        start();
        alex = host.join("Alex");
        alex.setOp(true);
    }

    /**
     * The title of whatever view Alex has open, without colour codes.
     */
    static String title() {
        return ChatColor.stripColor(alex.getOpenInventory().getTitle());
    }

    /**
     * The display name of the item in that slot of the open view, without colour codes.
     */
    static String itemName(int slot) {
        ItemStack item = alex.getOpenInventory().getTopInventory().getItem(slot);
        return ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    /** Opens /settings and clicks a category of the menu. */
    static void openCategory(int slot) {
        host.command(alex, "settings");
        host.click(alex, slot, ClickType.LEFT);
    }

    @Test
    void menuAndEveryCategoryPageOpen() {
        host.command(alex, "settings");
        assertEquals("Menu", title());
        assertEquals("Disable all", itemName(27));
        // Map.of has no fixed order, but each category is opened from a fresh menu, so the order
        // does not matter.
        for (Map.Entry<Integer, String> category : Map.of(10, "Goals", 11, "Fails", 13, "Team VS",
                15, "Challenges", 16, "Settings").entrySet()) {
            openCategory(category.getKey());
            // Every category page opens on page 1.
            assertEquals(category.getValue() + " ● Page 1", title());
        }
        // a click on the glass of a page leads back to the menu
        host.click(alex, 0, ClickType.LEFT);
        assertEquals("Menu", title());
    }

    @Test
    void leftClickTogglesTheModAndItsFileRecordsIt() {
        openCategory(16);
        // The click event is cancelled, so the item stays in the menu while the mod is switched.
        assertTrue(host.click(alex, 10, ClickType.LEFT).isCancelled());
        // A left click turns the Timer off in its file and the item's name shows [OFF].
        assertFalse(modFile("timer").getBoolean("enabled"));
        assertEquals("Timer [OFF]", itemName(10));
        alex.messages().clear();
        host.command(alex, "timer resume");
        // The first reply to /timer resume is the refusal for a switched-off Timer.
        assertTrue(ChatColor.stripColor(alex.messages().get(0)).contains("The timer is turned off."));

        // A second left click switches the Timer back on.
        host.click(alex, 10, ClickType.LEFT);
        assertTrue(modFile("timer").getBoolean("enabled"));
        assertEquals("Timer [ON]", itemName(10));
    }

    @Test
    void rightClickOpensThePropertyScreenAndChangesAValue() {
        openCategory(16);
        // A right click opens the mod's property screen instead of switching it.
        host.click(alex, 10, ClickType.RIGHT);
        assertEquals("Timer ● Settings", title());

        // Slot 21 there switches the reversed property, both in the file and on the running Timer.
        host.click(alex, 21, ClickType.LEFT);
        assertTrue(modFile("timer").getBoolean("properties.reversed"));
        assertTrue(Challenge.getTimer().isReversed());

        // Switches it back so the Timer counts up again for other tests.
        host.click(alex, 21, ClickType.LEFT);
        assertFalse(modFile("timer").getBoolean("properties.reversed"));
        assertFalse(Challenge.getTimer().isReversed());
    }

    @Test
    void pageArrowsTurnThePages() {
        openCategory(15);
        // On page 1 slot 27 holds no head item, so there is no back arrow on the first page.
        assertFalse(alex.getOpenInventory().getTopInventory().getItem(27).getType().name().contains("HEAD"));
        // Slot 35 goes forward to page 2, where slot 27 goes back.
        host.click(alex, 35, ClickType.LEFT);
        assertEquals("Challenges ● Page 2", title());
        host.click(alex, 27, ClickType.LEFT);
        assertEquals("Challenges ● Page 1", title());
    }

    @Test
    void disableAllSwitchesOffEverythingButSettings() {
        // the Ender Dragon goal is on by default
        assertTrue(modFile("enderdragon").getBoolean("enabled"));
        host.command(alex, "settings");
        // "Disable all" switches off goals such as the Ender Dragon but leaves the Timer, which
        // belongs to the Settings category, on.
        host.click(alex, 27, ClickType.LEFT);
        assertFalse(modFile("enderdragon").getBoolean("enabled"));
        assertTrue(modFile("timer").getBoolean("enabled"));

        // The Goals page shows its first mod as off.
        openCategory(10);
        assertTrue(itemName(10).endsWith("[OFF]"));
    }
}
