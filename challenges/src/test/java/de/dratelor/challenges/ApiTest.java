package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.api.ChallengeApi;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.timer.Timer;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The API other plugins get from ChallengeSystem.getPlugin().getApi().
 */
class ApiTest extends ModHarness {

    static StandInPlayer alex;
    static ChallengeApi api;
    static Timer timer;

    @BeforeAll
    static void startServer() {
        start();
        alex = host.join("Alex");
        alex.setOp(true);
        api = ChallengeSystem.getPlugin().getApi();
        timer = Challenge.getTimer();
    }

    @Test
    void apiResumesAndPausesTheTimer() {
        assertSame(api, ChallengeApi.getApi());
        api.resumeTimer(false);
        assertFalse(timer.isPaused());
        alex.messages().clear();
        api.pauseTimer(true);
        assertTrue(timer.isPaused());
        assertTrue(ChatColor.stripColor(String.join("\n", alex.messages())).contains("The timer has been paused."));
    }

    @Test
    void apiSwitchesAMod() {
        File file = new File(dir, "plugins/ChallengeSystem/mods/timer.yml");
        api.setModStatus(timer, false);
        assertFalse(YamlConfiguration.loadConfiguration(file).getBoolean("enabled"));
        alex.messages().clear();
        host.command(alex, "timer resume");
        assertTrue(ChatColor.stripColor(String.join("\n", alex.messages())).contains("The timer is turned off."));

        api.setModStatus(timer, true);
        assertTrue(YamlConfiguration.loadConfiguration(file).getBoolean("enabled"));
        host.command(alex, "timer resume");
        assertFalse(timer.isPaused());
        api.pauseTimer(false);
    }
}
