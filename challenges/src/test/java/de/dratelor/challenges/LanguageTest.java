/*
 * Drives /language as the operator Alex and checks three places each switch must reach: the chat
 * reply, the language key in config.yml, and the titles of the settings menus. configLanguage
 * reads config.yml from disk again and menuTitle opens /settings anew, so both see the current
 * state rather than a cached one. Each test returns to EN_en, which the other tests expect.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * /language: listing, switching to German and back (config and menus follow), and refusing an
 * unknown name.
 */
class LanguageTest extends ModHarness {

    static StandInPlayer alex;

    @BeforeAll
    static void startServer() {
        start();
        alex = host.join("Alex");
        alex.setOp(true);
    }

    static String configLanguage() {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/ChallengeSystem/config.yml")).getString("language");
    }

    static String menuTitle() {
        // Leaves the menu open, which the clicks after each call rely on.
        host.command(alex, "settings");
        return ChatColor.stripColor(alex.getOpenInventory().getTitle());
    }

    @Test
    void listsSwitchesToGermanAndBack() {
        // Without an argument the available languages are listed.
        assertTrue(run(alex, "language").contains("Available languages: DE_de, EN_en"));

        assertTrue(run(alex, "language DE_de").contains("Die Sprache ist jetzt DE_de."));
        assertEquals("DE_de", configLanguage());
        assertEquals("Menü", menuTitle());
        // Slot 16 of the menu opens the Settings category, whose page title must be German too.
        host.click(alex, 16, ClickType.LEFT);
        assertEquals("Einstellungen ● Seite 1", ChatColor.stripColor(alex.getOpenInventory().getTitle()));

        assertTrue(run(alex, "language EN_en").contains("The language is now EN_en."));
        assertEquals("EN_en", configLanguage());
        assertEquals("Menu", menuTitle());
    }

    @Test
    void anEditedLanguageFileIsKeptOnTheNextLoad() throws IOException {
        File en = new File(dir, "plugins/ChallengeSystem/language/EN_en.yml");
        String bundled = Files.readString(en.toPath());
        // Edits the language file on disk and loads again; the edited wording is shown, so load
        // keeps an existing file instead of writing the bundled text over it.
        Files.writeString(en.toPath(), bundled.replace("Available languages", "Languages"));
        ChallengeSystem.getLanguageManager().load();
        String told = run(alex, "language");
        // The bundled text is restored and reloaded before asserting, so a failed assertion still
        // leaves the file intact for other tests.
        Files.writeString(en.toPath(), bundled);
        ChallengeSystem.getLanguageManager().load();
        assertTrue(told.contains("Languages: DE_de, EN_en"), told);
    }

    @Test
    void unknownLanguageIsRefused() {
        String told = run(alex, "language XX_xx");
        assertTrue(told.contains("The language XX_xx doesn't exist."));
        assertTrue(told.contains("Available languages: DE_de, EN_en"));
        // An unknown name changes neither the language in memory nor the one in config.yml.
        assertEquals("EN_en", ChallengeSystem.getLanguageManager().getLanguage());
        assertEquals("EN_en", configLanguage());
    }

    @Test
    void oneClickTogglesAModOnceAfterTheMenusWereRebuilt() {
        // Switching to German and back rebuilds the menus.
        run(alex, "language DE_de");
        run(alex, "language EN_en");
        menuTitle();
        host.click(alex, 16, ClickType.LEFT);
        // Slot 16 opens Settings and slot 10 there is the Timer; if one click counted twice, the
        // Timer would go off and on again and the file would still read true.
        host.click(alex, 10, ClickType.LEFT);
        File timer = new File(dir, "plugins/ChallengeSystem/mods/timer.yml");
        assertFalse(YamlConfiguration.loadConfiguration(timer).getBoolean("enabled"));
        host.click(alex, 10, ClickType.LEFT);
        // The second click turns the Timer on again, leaving it enabled for later tests.
        assertTrue(YamlConfiguration.loadConfiguration(timer).getBoolean("enabled"));
    }
}
