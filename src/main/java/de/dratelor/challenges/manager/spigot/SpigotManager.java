/*
 * Asks UpdateChecker for the published version and compares it, ignoring case, with the plugin's
 * declared version. The answer is kept in a static flag that join messages read. Any mismatch
 * counts as outdated and logs a warning, and the flag stays false until the callback runs.
 */
package de.dratelor.challenges.manager.spigot;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.language.Message;

import org.bukkit.Bukkit;

public class SpigotManager {

    private static UpdateChecker updateChecker;
    public static boolean isNewestVersion;

    public static void loadVersion() {
        ChallengeSystem main = ChallengeSystem.getPlugin();
        updateChecker = new UpdateChecker(main, 0);
        updateChecker.getVersion(version ->  {
            if (!(main.getDescription().getVersion().equalsIgnoreCase(version))) {
                Bukkit.getLogger().warning(Message.get("update-available").toString() + "https://plugins.example/resources/challenge-plugin/");
                isNewestVersion = false;
            } else {
                isNewestVersion = true;
            }
        });
    }

    public static UpdateChecker getUpdateChecker() {
        return updateChecker;
    }



    public boolean isNewestVersion() {
        return isNewestVersion;
    }



}
