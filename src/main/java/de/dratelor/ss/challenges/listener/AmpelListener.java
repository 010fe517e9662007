/*
 * Runs a red-light challenge shown as a three-lamp traffic light in a boss bar. Each onSecond call
 * counts a green phase down, turns the light yellow once the count reaches the warn threshold,
 * then switches to red for a drawn length before returning to green with fresh random lengths.
 * While red, any change of position by a survival player ends the challenge through onMove. Phase
 * lengths come from configured min/max pairs, read in onEnable and reread in onTimeUpdate;
 * onEnable must run first because it creates the Random and the bar.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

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
import org.bukkit.event.player.PlayerMoveEvent;

public class AmpelListener implements Listener {

    private static BossBar bossBar;
    /**
     * timeUntilNew counts down the green phase and holds -1 while red; warn is the threshold at
     * which yellow starts; time is the red length and count how far into it the light is.
     */
    private static int count, timeUntilNew,time,warn;
    /**
     * Read by onMove to decide whether movement ends the challenge.
     */
    private static boolean red;
    private static Random newRandom;
    private static int maxtime;
    private static int mintime;
    private static int maxtimeW, mintimeW;
    private static int maxtimeR, mintimeR;
    /**
     * Full-block character that replaces the placeholder letters in the bar titles, so each lamp
     * shows as four blocks.
     */
    static String ampel = "\u2588";

    public static void onEnable() {
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutes");
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutes");
        maxtimeW = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutesWarn");
        mintimeW = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutesWarn");
        maxtimeR = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutesRed");
        mintimeR = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutesRed");

        newRandom = new Random();
        // nextInt(max-min)+min yields min through max-1, for example 5 to 9 for bounds 5 and 10;
        // equal bounds skip the call because nextInt(0) throws, and a max below its min also
        // throws.
        if (maxtime != mintime) {
            timeUntilNew = newRandom.nextInt(maxtime-mintime)+mintime;
        } else {
            timeUntilNew = maxtime;
        }
        if (maxtimeW != mintimeW) {
            warn = newRandom.nextInt(maxtimeW-mintimeW)+mintimeW;
        } else {
            warn = maxtimeW;
        }
        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        addAllPlayersToBossBar();
    }

    /**
     * Clears the Random, counters and red flag and detaches the bar from all players.
     */
    public static void onDisable() {
        newRandom = null;
        warn = 0;
        timeUntilNew = 0;
        bossBar.removeAll();
        red = false;
    }

    /**
     * Rereads all six bounds and restarts a green phase; red becomes false at once, so movement is
     * allowed again straight away.
     */
    public static void onTimeUpdate() {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {
            maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutes");
            mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutes");
            maxtimeW = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutesWarn");
            mintimeW = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutesWarn");
            maxtimeR = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MaxMinutesRed");
            mintimeR = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RedLight.MinMinutesRed");
            if (maxtime != mintime) {
                timeUntilNew = newRandom.nextInt(maxtime-mintime)+mintime;
            } else {
                timeUntilNew = maxtime;
            }
            if (maxtimeW != mintimeW) {
                warn = newRandom.nextInt(maxtimeW-mintimeW)+mintimeW;
            } else {
                warn = maxtimeW;
            }
            red = false;
        }
    }

    public static void onSecond() {
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {
            // While paused, the bar shows red and no counters change.
            if (!Challenge.isStarted()) {
                bossBar.setColor(BarColor.RED);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                bossBar.setProgress(1);
                return;
            }
            if (Challenge.isStarted()) {
                // Green phase trace with timeUntilNew 10 and warn 3: seven calls bring it from 9
                // down to 3, the first three of those turning the light yellow; two more calls
                // stay yellow (2, 1) with a bass sound each call, and the tenth call reaches 0 and
                // switches to red.
                if (timeUntilNew != -1) {
                    timeUntilNew--;
                    if (timeUntilNew <= warn && timeUntilNew > 0) {
                        bossBar.setColor(BarColor.YELLOW);
                        bossBar.setProgress(1);
                        bossBar.setTitle("§8[ §7§laaaa §8] §8[ §e§laaaa §8] §8[ §7§laaaa §8]".replace("a", ampel));
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,5,2);
                        }
                    } else if (timeUntilNew <= 0) {
                        // -1 marks the red phase, so later calls skip this block and run the red
                        // countdown below.
                        timeUntilNew = -1;
                        if (maxtimeR != mintimeR) {
                            time = newRandom.nextInt(maxtimeR - mintimeR)+mintimeR;
                        } else {
                            time = maxtimeR;
                        }
                        if (maxtimeW != mintimeW) {
                            warn = newRandom.nextInt(maxtimeW-mintimeW)+mintimeW;
                        } else {
                            warn = maxtimeW;
                        }
                        count = 0;
                        warn = 0;
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_DIDGERIDOO,10,0);
                        }
                        bossBar.setColor(BarColor.RED);
                        bossBar.setProgress(1);
                        bossBar.setTitle("§8[ §7§laaaa §8] §8[ §7§laaaa §8] §8[ §c§laaaa §8]".replace("a", ampel));
                        red = true;
                    } else {
                        bossBar.setColor(BarColor.GREEN);
                        bossBar.setProgress(1);
                        bossBar.setTitle("§8[ §a§lgggg §8] §8[ §7§lgggg §8] §8[ §7§lgggg §8]".replace("g", ampel));
                    }
                    return;
                }
                // Red phase trace with time 4: the switch call turns the light red, the next three
                // calls (count 1 to 3) keep it red, and at count 4 it turns green with newly drawn
                // green and warn lengths, so red covers four calls in all.
                count++;
                if (count < time) {
                    bossBar.setColor(BarColor.RED);
                    bossBar.setProgress(1);
                    bossBar.setTitle("§8[ §7§laaaa §8] §8[ §7§laaaa §8] §8[ §c§laaaa §8]".replace("a", ampel));
                    red = true;
                }
                if (count >= time) {
                    red = false;
                    bossBar.setColor(BarColor.GREEN);
                    bossBar.setProgress(1);
                    bossBar.setTitle("§8[ §a§lgggg §8] §8[ §7§lgggg §8] §8[ §7§lgggg §8]".replace("g", ampel));
                    if (maxtime != mintime) {
                        timeUntilNew = newRandom.nextInt(maxtime-mintime)+mintime;
                    } else {
                        timeUntilNew = maxtime;
                    }
                    if (maxtimeW != mintimeW) {
                        warn = newRandom.nextInt(maxtimeW-mintimeW)+mintimeW;
                    } else {
                        warn = maxtimeW;
                    }
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING,5,1);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {
                if (red) {
                    if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                        // Only x, y and z are compared, so turning the head without changing
                        // position is allowed.
                        if ((event.getTo().getX() == event.getFrom().getX()) && (event.getTo().getY() == event.getFrom().getY()) && (event.getTo().getZ() == event.getFrom().getZ())) {
                        } else {
                            Challenge.endChallenge();
                            Bukkit.broadcastMessage(lang.RED_LIGHT_messageOnFail.replace("%player%", event.getPlayer().getName()));
                            Challenge.EndMessage();
                            // Setting count to time makes the next onSecond reach count >= time
                            // and end the red phase.
                            count = time;
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    /**
     * Covers players online at enable time; onJoin adds later joiners.
     */
    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }
}
