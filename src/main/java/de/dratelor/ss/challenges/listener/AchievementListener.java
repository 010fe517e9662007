/*
 * Damages a player who completes an advancement by the whole-number DmgOnAchieve setting, but only
 * while a challenge is enabled and started; a setting of zero or less turns the damage off.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class AchievementListener implements Listener {

    @EventHandler
    public static void onAchievement(PlayerAdvancementDoneEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") > 0) {
                event.getPlayer().damage(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve"));
            }
        }
    }
}
