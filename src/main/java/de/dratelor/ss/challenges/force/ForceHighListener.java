/*
 * Runs a timed height challenge: after a random wait, every survival player must stand at one
 * randomly drawn block height when a random deadline runs out, or the challenge is lost. The state
 * lives in static fields and moves in two phases. While timeUntilNew is positive it counts down
 * the wait. The value -1 marks a running instruction, whose elapsed seconds count counts up to
 * time. Each onSecond call advances this state by one step. onEnable must run first because it
 * creates the boss bar and the random generators that onSecond uses; onJoin adds late joiners to
 * that shared bar.
 */
package de.Dratelor.ss.challenges.force;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ForceHighListener implements Listener {

    /**
     * One bar shared by all players; created in onEnable and only emptied, not replaced, by
     * onDisable.
     */
    private static BossBar bossBar;
    /**
     * Seconds elapsed in the running instruction; compared against time to find the deadline.
     */
    private static int count;
    /**
     * Seconds left in the wait phase, or -1 while an instruction is running.
     */
    private static int timeUntilNew;
    private static int time;
    private static int height;
    private static Random highRandom;
    private static Random newRandom;
    private static Random playerRandom;
    /**
     * All four limits are in seconds (config minutes times 60): maxtime and mintime bound the
     * wait, the E pair bounds the instruction length.
     */
    private static int maxtime;
    private static int mintime;
    private static int maxtimeE;
    private static int mintimeE;

    public static void onEnable() {
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MaxMinutes") * 60;
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MinMinutes") * 60;
        maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MaxMinutesE") * 60;
        mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MinMinutesE") * 60;
        highRandom = new Random();
        playerRandom = new Random();
        newRandom = new Random();
        // nextInt(bound) returns 0..bound-1, so the wait lands in mintime..maxtime-1, e.g. 5 and
        // 10 minutes give 300..599 seconds; equal bounds take this branch because nextInt(0)
        // throws, and a minimum above the maximum gives a negative bound, which throws too.
        if (maxtime != mintime) {
            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
        } else {
            timeUntilNew = maxtime;
        }
        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        addAllPlayersToBossBar();
    }

    public static void onDisable() {
        highRandom = null;
        newRandom = null;
        playerRandom = null;
        timeUntilNew = 0;
        bossBar.removeAll();
    }

    /**
     * Rereads the four limits and draws a fresh wait, whatever phase is currently running.
     */
    public static void onTimeUpdate() {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {
            maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MaxMinutes") * 60;
            mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MinMinutes") * 60;
            maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MaxMinutesE") * 60;
            mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceHight.MinMinutesE") * 60;
            if (maxtime != mintime) {
                timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
            } else {
                timeUntilNew = maxtime;
            }
        }
    }

    public static void onSecond() {
        if (Challenge.isEneabled()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {
                // While the challenge is not started the bar shows the pause state and neither
                // counter moves, so both phases freeze in place.
                if (!Challenge.isStarted()) {
                    bossBar.setColor(BarColor.RED);
                    bossBar.setProgress(1);
                    bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                    return;
                }
                if (Challenge.isStarted()) {
                    if (timeUntilNew != -1) {
                        timeUntilNew--;
                        // The wait has run out: draw the deadline and the height, reset count, and
                        // set -1 so the next call takes the instruction branch; this call still
                        // shows the waiting bar.
                        if (timeUntilNew <= 0) {
                            timeUntilNew = -1;
                            if (maxtimeE != mintimeE) {
                                time = newRandom.nextInt(maxtimeE - mintimeE) + mintimeE;
                            } else {
                                time = maxtimeE;
                            }
                            List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // The height is drawn from the world of one random online player:
                            // nextInt(max-1)+1 gives 1..max-1, e.g. a max height of 320 gives
                            // 1..319; with nobody online, nextInt(0) throws.
                            height = highRandom.nextInt(players.get(playerRandom.nextInt(players.size())).getWorld().getMaxHeight()-1)+1;
                            if (height <= 0) {
                                height = Utils.randomIntBetween(1, 100);
                            }
                            count = 0;
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
                                    ? " §a§lNeue Anweisung! §7Stehe in §9§l" + Timer.getTimeDisplay(time) + " §7auf Höhe §c§l" + height + "§7."
                                    : " §a§lNew instruction! §7You have §9§l" + Timer.getTimeDisplay(time) + " §7to be on the height §c§l" + height + "§7."));
                        }
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setTitle(lang.FORCEbossbarWaitingForHeight);
                        bossBar.setProgress(1);
                        return;
                    }
                    // Instruction phase: one second per call until count reaches time.
                    count++;
                    if (count >= time) {
                        // A non-empty list means some survival player stood elsewhere; the first
                        // of them is named in the fail message.
                        List<Player> players = checkPlayersHeight(height);
                        if (!players.isEmpty()) {
                            Timer.pause(false);
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);
                            }
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(lang.FORCE_HIGHT_messageOnFail.replace("%player%", players.get(0).getPlayer().getName()).replace("%height%", height+""));
                            Challenge.EndMessage();
                            // An exception while switching game modes is swallowed, so the new
                            // wait below is still drawn.
                            try {
                                for (Player p : Bukkit.getOnlinePlayers()) {
                                    p.setGameMode(GameMode.SPECTATOR);
                                }
                            } catch (Exception exception) {
                            }
                            players.clear();
                        } else {
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de")
                                    ? "Alle standen auf der Höhe §c§l" + height + "§7."
                                    : "All players stood on the height §c§l" + height + "§7."));
                            // The earliest next start is shown as the current timer reading plus
                            // mintime, the shortest possible wait.
                            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
                                    ? " §aNächste Anweisung in frühestens §2" : " §aNext instruction in the earliest §2") + Timer
                                    .getTimeDisplay(Timer.getCurrentSeconds() + mintime));
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                            }
                        }
                        // Both outcomes start a new wait, which also ends the -1 phase. This pass
                        // still falls through to the bar update below with count/time at least 1,
                        // so the bar shows red and full until the next call.
                        if (maxtime != mintime) {
                            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
                        } else {
                            timeUntilNew = maxtime;
                        }
                    }
                    // Colour follows the elapsed fraction: with time 300, green up to count 99,
                    // yellow from 100 (0.333), red from 199 (0.663).
                    if ((double) count / (double) time > 0.66) {
                        bossBar.setColor(BarColor.RED);
                    } else if ((double) count / (double) time > 0.33) {
                        bossBar.setColor(BarColor.YELLOW);
                    } else {
                        bossBar.setColor(BarColor.GREEN);
                    }
                    bossBar.setTitle("§7" + lang.TRANSLATION_word_height + ": §e" + height + " §8§l" + lang.line + " §7" + lang.TRANSLATION_word_time + ": §a" + Timer.getTimeDisplay(time - count));
                    bossBar.setProgress((double) count / time);
                }
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Players who join while the config flag is off are not added here, and no later call adds
        // them.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    /**
     * Collects the survival players whose block Y differs from height; other game modes are
     * ignored, so an empty list means a pass, including when no survival player is online.
     */
    private static List<Player> checkPlayersHeight(int height) {
        List<Player> list = new ArrayList<Player>();
        for(Player currentPlayer : Bukkit.getOnlinePlayers()) {
            if(currentPlayer.getGameMode() == GameMode.SURVIVAL) {
                int y = currentPlayer.getLocation().getBlockY();
                if(y != height) {
                    list.add(currentPlayer);
                }
            }
        }
        return list;
    }

    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

}
