/*
 * Holds the shared challenge checks and announcements. isEneabled and isStarted together gate
 * running effects such as the explosion task: the system flag must be set in the config and, when
 * the timer is enabled, the timer must not be paused. endChallenge and EndMessage report a lost
 * run. sendChanges broadcasts a title whenever a challenge, setting, win or loss condition is
 * switched.
 */
package de.Dratelor.ss.challenges.events;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Challenge {

    public static void endChallenge() {

            Timer.pause(false);

                // Every online player is moved to spectator and shown the loss title, whatever
                // their current game mode.
                for(Player p : Bukkit.getOnlinePlayers()) {

                    p.setGameMode(GameMode.SPECTATOR);
                    Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);

                }

            // Two blank broadcast lines set off the following chat from earlier messages.
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");

    }

    public static void EndMessage() {

        Bukkit.broadcastMessage(lang.CHALLENGE_LOST_mess);
        // Each %time% placeholder in the localized text is replaced by the timer's display string
        // for its current seconds.
        Bukkit.broadcastMessage(lang.CHALLENGE_LOST_time.replace("%time%", Timer.getTimeDisplay(Timer.getCurrentSeconds())));
        Bukkit.broadcastMessage(" ");
        Bukkit.broadcastMessage(" ");

    }


    public static boolean isEneabled() {

        boolean eneabled;

        // The config is read on each call, so a changed flag counts at the next check without any
        // caching.
        if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.ChallengeSystem")) {

            eneabled = true;

        } else {

            eneabled = false;

        }

        return eneabled;

    }

    public static boolean isStarted() {

        // With the timer disabled, the challenge counts as always running; with it enabled,
        // running means not paused.
        if (Timer.isEnabled()) {

            return !Timer.isPaused();

        } else {return true;}


    }

    /**
     * changedChallenge is the name shown, enabled picks the activated or disabled suffix, and type
     * picks the prefix word and colour. type must match one of the four upper-case strings
     * exactly, or nothing is sent.
     */
    public static void sendChanges(String changedChallenge, boolean enabled, String type) {

        switch(type) {

            case "CHALLENGE":
                if(enabled) {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        // Example: changedChallenge "Hunger" with enabled true gives "§7Challenge
                        // ", the challenge colour, "Hunger", and then the activated suffix, shown
                        // to every online player.
                        Title.send(p, " ", "§7Challenge " + lang.COLOR_ITEM_CHALLENGES + changedChallenge + lang.GUI_CHALLENGES_ACTIVATED, 1, 1, 1);

                    }

                } else {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        Title.send(p, " ", "§7Challenge " + lang.COLOR_ITEM_CHALLENGES + changedChallenge + lang.GUI_CHALLENGES_DISABLED, 1, 1, 1);

                    }

                }

                break;

            case "SETTINGS":
                if(enabled) {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        // Settings titles insert the translated word for settings and a space
                        // before the colour, unlike the challenge case.
                        Title.send(p, " ", "§7" + lang.TRANSLATION__word_settings + " " + lang.COLOR_ITEM_SETTINGS + changedChallenge + lang.GUI_CHALLENGES_ACTIVATED, 1, 1, 1);

                    }

                } else {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        Title.send(p, " ", "§7" + lang.TRANSLATION__word_settings + " " + lang.COLOR_ITEM_SETTINGS + changedChallenge + lang.GUI_CHALLENGES_DISABLED, 1, 1, 1);


                    }

                }

                break;
            case "WIN":
                if(enabled) {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        Title.send(p, " ", "§7" + lang.TRANSLATION__word_win + " " + lang.COLOR_ITEM_WIN + changedChallenge + lang.GUI_CHALLENGES_ACTIVATED, 1, 1, 1);

                    }

                } else {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        Title.send(p, " ", "§7" + lang.TRANSLATION__word_win + " " + lang.COLOR_ITEM_WIN + changedChallenge + lang.GUI_CHALLENGES_DISABLED, 1, 1, 1);

                    }

                }
                break;

            case "LOST":
                if(enabled) {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        // The enabled LOST title is the only one here that passes 3 rather than 1
                        // as its middle number.
                        Title.send(p, " ", "§7" + lang.TRANSLATION__word_loss + " " + lang.COLOR_ITEM_LOST + changedChallenge + lang.GUI_CHALLENGES_ACTIVATED, 1, 3, 1);

                    }

                } else {

                    for(Player p : Bukkit.getOnlinePlayers()) {

                        Title.send(p, " ", "§7" + lang.TRANSLATION__word_loss + " " + lang.COLOR_ITEM_LOST + changedChallenge + lang.GUI_CHALLENGES_DISABLED, 1, 1, 1);

                    }

                }
                break;

        }

    }

}
