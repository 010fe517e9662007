/*
 * Ends the challenge as soon as two online players have exactly the same health. onEnable starts a
 * once-a-second task that, while the EqualHP flag is set, first counts down the grace period and
 * then checks every player through onCheck. A timer start opens a 60-second grace period shown on
 * a boss bar, during which no check ends the challenge. Pausing the timer removes the bar and ends
 * the grace period early. isGraceTime, GraceTimeInSeconds and bossBar are shared by the task and
 * the event handlers.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.events.timer.TimerPauseEvent;
import de.Dratelor.ss.challenges.events.timer.TimerStartEvent;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EqualHPListener implements Listener {

    private static BossBar bossBar;

    /**
     * True only between startGracePeriod and removeBossbar; bossBar is set whenever this is true.
     */
    private static boolean isGraceTime;
    private static int GraceTimeInSeconds;

    private static int equalhptask;

    public static void onEnable(){
        start();
    }

    public static void onDisable(){
        stop();
        // The bar exists only during the grace period, so it is removed only then.
        if(isGraceTime){
            removeBossbar();
        }
    }

    public static void onCheck(Player p){
        if(!Challenge.isEneabled()||!Challenge.isStarted()) return;
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")) {
            if(isGraceTime) return;
            for(Player all : Bukkit.getOnlinePlayers()){
                if(!all.getUniqueId().equals(p.getUniqueId())){
                    // Health is compared as exact doubles, so 19.5 and 20.0 count as different.
                    if(p.getHealth() == all.getHealth()){
                        Challenge.endChallenge();
                        Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + p.getName() + " §7und §c§l" + all.getName() + " §7hatten " + p.getHealth() + " HP!" : " The player §c§l" + p.getName() + " §7amd §c§l" + all.getName() + " §7had " + p.getHealth() + " HP!"));
                        Challenge.EndMessage();
                        // Stops after the first matching pair so the end messages are sent once
                        // per call.
                        return;
                    }
                }
            }
        }
    }

    private static void start(){
        equalhptask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")) {
                    checkGracePeriod();
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        onCheck(p);
                    }
                }
            }
        },0,20);
    }

    public static void stop(){
        Bukkit.getScheduler().cancelTask(equalhptask);
    }

    private static void startGracePeriod() {
        if (isGraceTime) return;
        // The bar title starts at 60 seconds.
        GraceTimeInSeconds = 60;
        bossBar = Bukkit.createBossBar(lang.EqualHPbossbar.replace("%time%",Timer.getTimeDisplay(GraceTimeInSeconds)), BarColor.RED, BarStyle.SOLID, new BarFlag[0]);
        addAllPlayersToBossBar();
        isGraceTime = true;

    }

    /**
     * Called once a second: starting from 60, the title counts down to 0 over 60 runs, and the run
     * after that removes the bar.
     */
    private static void checkGracePeriod() {
        if (!isGraceTime) return;
        if (GraceTimeInSeconds <= 0) {
            isGraceTime = false;
        }
        if (isGraceTime) {
            GraceTimeInSeconds--;
            bossBar.setTitle(lang.EqualHPbossbar.replace("%time%",Timer.getTimeDisplay(GraceTimeInSeconds)));
        } else {
            removeBossbar();
        }
    }

    @EventHandler
    public void onTimerStart(TimerStartEvent event) {
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")) {
            startGracePeriod();
        }
    }

    @EventHandler
    public void onTimerPause(TimerPauseEvent event) {
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")) {
            // Pausing ends the grace period, so the next timer start opens a new full 60 seconds.
            if(isGraceTime) {
                removeBossbar();
            }
        }

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")) {
            if(isGraceTime) {
                bossBar.addPlayer(e.getPlayer());
            }
        }
    }

    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

    private static void removeBossbar(){
        // Resets the counter and flag along with the bar so that startGracePeriod can run again.
        GraceTimeInSeconds = 0;
        bossBar.removeAll();
        bossBar = null;
        isGraceTime = false;
    }
}
