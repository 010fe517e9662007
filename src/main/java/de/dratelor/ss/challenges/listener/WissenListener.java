/*
 * Runs a repeating kill-an-entity task and shows it on one boss bar shared by all players. Each
 * onSecond call first counts timeUntilNew down from a wait of 300 to 419. It then picks a random
 * entity name and a time limit of 240 to 419 seconds and announces the task. While a task is
 * active, each call advances count, colors the bar by the share of time used and, when count
 * reaches time, ends the challenge if a task entity is still set. onEnable has to run first,
 * because it creates the random generators and the bar.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.RandomizerUtil;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class WissenListener implements Listener {

    private static BossBar bossBar;

    /**
     * time is the limit for the current task and count is the number of calls since it was
     * announced. timeUntilNew is the wait before the next task, and -1 means a task is active.
     */
    private static int time, count, timeUntilNew;

    private static Random maxRandom, questionRandom, newRandom;

    private final static List<String> questions = new ArrayList<>();

    private static String question;

    public static void onEnable() {
        maxRandom = new Random();
        newRandom = new Random();
        questionRandom = new Random();

        // nextInt(120) + 300 gives a wait of 300 to 419 calls.
        timeUntilNew = newRandom.nextInt(120) + 300;


        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);

        addAllPlayersToBossBar();
    }

    public static void onDisable() {
        maxRandom = null;
        newRandom = null;
        question = null;
        timeUntilNew = 0;

        bossBar.removeAll();
    }

    public static void onSecond() {
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Quiz.Enabled")) {
            // Until the challenge is started, the bar shows the paused title and nothing is
            // counted.
            if (!Challenge.isStarted()) {
                bossBar.setColor(BarColor.RED);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                bossBar.setProgress(1);
                return;
            }

            if (Challenge.isStarted()) {

                // Any value other than -1 is the remaining wait, and during the wait the bar shows
                // the waiting title.
                if (timeUntilNew != -1) {
                    timeUntilNew--;

                    if (timeUntilNew <= 0) {
                        timeUntilNew = -1;
                        // The limit is drawn from 240 to 419.
                        time = maxRandom.nextInt(180) + 240;
                        // The list is emptied after each task, so it is filled with the force entity types first.
                        if (questions.isEmpty())
                            for (EntityType type : RandomizerUtil.getForceEntityEntities())
                                questions.add(Utils.getEnumName(type.name()));
                        // Picks one name with equal chance from the list.
                        question = questions.get(questionRandom.nextInt(questions.size()));

                        // count is reset only here, so each new task starts from zero.
                        count = 0;

                        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de") ? " §a§lNeue Anweisung! §7Besiege das Entity §c§l" + question + " §7in §c§l" + Timer.getTimeDisplay(time) + "§7!" : " §a§lNew instruction! §7You have §c§l" + Timer.getTimeDisplay(time) + " §7 to kill the entity §c§l" + question + "§7!"));
                    }
                    bossBar.setColor(BarColor.WHITE);
                    bossBar.setProgress(1);
                    bossBar.setTitle(lang.FORCEbossbarWaitingForEntity);
                    // The announcing call also returns here, so count first goes up on the call
                    // after that.
                    return;
                }
                count++;
                // With time 240, this check fires on the 240th counted call.
                if (count >= time) {
                    // Running out of time with a task set loses the challenge.
                    if (!question.isEmpty()) {
                        Timer.pause(false);
                        for (Player p : Bukkit.getOnlinePlayers())
                            Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);

                        Bukkit.broadcastMessage(lang.FORCE_ENTITY_messageOnFail.replace("%entity%", question));
                        Challenge.EndMessage();
                        try {
                            // Exceptions while switching players to spectator are ignored, so the
                            // flow still goes on to reset the task.
                            for (Player p : Bukkit.getOnlinePlayers()) p.setGameMode(GameMode.SPECTATOR);
                        } catch (Exception ignore) {
                        }
                    } else
                        Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de") ? " Das Entity §c§l" + question + " §7wurde §abesiegt§7!" : " The Entity §c§l" + question + " §7was §akilled§7!"));

                    // Clearing the list makes the next task rebuild it from RandomizerUtil, and
                    // the new wait restarts the cycle. The bar update below still runs once with
                    // count equal to time.
                    questions.clear();
                    timeUntilNew = newRandom.nextInt(120) + 300;
                }
                // The thresholds split the limit into thirds; for example, count 100 of time 240
                // is about 0.42 and shows yellow.
                if (((double) count / time) > 0.66) {
                    bossBar.setColor(BarColor.RED);
                } else if (((double) count / time) > 0.33) {
                    bossBar.setColor(BarColor.YELLOW);
                } else {
                    bossBar.setColor(BarColor.GREEN);
                }
                bossBar.setTitle("§7Entity: §e" + question + " §8| §7" + lang.TRANSLATION_word_time + ": §a" + Timer.getTimeDisplay(time - count));
                // This line is reached only after a task has set time to at least 240, so the
                // division is never by zero.
                bossBar.setProgress((double) count / time);
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Quiz.Enabled")) {
            // Joining players are added only while the Quiz mode is enabled.
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @EventHandler
    public void onKill(EntityDeathEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Quiz")) {
                return;
            }
        }
    }

    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }
}
