package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * /language: listing, switching to German and back (config and menus follow), and refusing an
 * unknown name.
 */
class LanguageTest {

    @TempDir
    static File dir;
    static Host host;
    static StandInPlayer alex;

    @BeforeAll
    static void start() {
        host = Host.start(dir);
        host.loadClasspath();
        alex = host.join("Alex");
        alex.setOp(true);
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    static String run(String line) {
        alex.messages().clear();
        host.command(alex, line);
        return alex.messages().stream().map(ChatColor::stripColor).collect(Collectors.joining("\n"));
    }

    static String configLanguage() {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/ChallengeSystem/config.yml")).getString("language");
    }

    static String menuTitle() {
        host.command(alex, "settings");
        return ChatColor.stripColor(alex.getOpenInventory().getTitle());
    }

    @Test
    void listsSwitchesToGermanAndBack() {
        assertTrue(run("language").contains("Available languages: DE_de, EN_en"));

        assertTrue(run("language DE_de").contains("Die Sprache ist jetzt DE_de."));
        assertEquals("DE_de", configLanguage());
        assertEquals("Menü", menuTitle());
        host.click(alex, 16, ClickType.LEFT);
        assertEquals("Einstellungen ● Seite 1", ChatColor.stripColor(alex.getOpenInventory().getTitle()));

        assertTrue(run("language EN_en").contains("The language is now EN_en."));
        assertEquals("EN_en", configLanguage());
        assertEquals("Menu", menuTitle());
    }

    @Test
    void unknownLanguageIsRefused() {
        String told = run("language XX_xx");
        assertTrue(told.contains("The language XX_xx doesn't exist."));
        assertTrue(told.contains("Available languages: DE_de, EN_en"));
        assertEquals("EN_en", ChallengeSystem.getLanguageManager().getLanguage());
        assertEquals("EN_en", configLanguage());
    }

    @Test
    void oneClickTogglesAModOnceAfterTheMenusWereRebuilt() {
        run("language DE_de");
        run("language EN_en");
        menuTitle();
        host.click(alex, 16, ClickType.LEFT);
        host.click(alex, 10, ClickType.LEFT);
        File timer = new File(dir, "plugins/ChallengeSystem/mods/timer.yml");
        assertFalse(YamlConfiguration.loadConfiguration(timer).getBoolean("enabled"));
        host.click(alex, 10, ClickType.LEFT);
        assertTrue(YamlConfiguration.loadConfiguration(timer).getBoolean("enabled"));
    }
}
