/*
 * Runs a timed "stand on these coordinates" challenge, driven by repeated onSecond calls and shown
 * on one shared boss bar. All state is static: timeUntilNew counts down a waiting phase, and when
 * it reaches zero it is set to -1 to mark an active instruction. During that instruction count
 * climbs toward time. A target block is then picked within 200 blocks of a random player. When
 * count reaches time, any survival player off that block ends the challenge; otherwise a new wait
 * is rolled. onEnable must run first, since it creates the random source and the boss bar that the
 * other methods use.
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
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

@SuppressWarnings("all")
public class ForceCoordsListener implements Listener {

    private static BossBar bossBar;
    /**
     * Seconds elapsed in the active instruction; reset to 0 when a new target is announced.
     */
    private static int count;
    /**
     * Seconds left before the next target is picked; -1 means a target is active and count is
     * running.
     */
    private static int timeUntilNew;
    /**
     * Length in seconds of the active instruction, rolled from mintimeE and maxtimeE.
     */
    private static int time;
    private static int coordsX;
    private static int coordsY;
    private static int coordsZ;
    private static Location loc;
    private static Random newRandom;
    /**
     * The four bounds are held in seconds; the plain pair bounds the wait between instructions and
     * the E pair bounds an instruction's length.
     */
    private static int maxtime;
    private static int mintime;
    private static int maxtimeE;
    private static int mintimeE;

    /**
     * Sets only time, leaving count and timeUntilNew as they are.
     */
    public static void onTimerStart() {
        time = 125;
    }

    public static void onEnable() {
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MaxMinutes") * 60;
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MinMinutes") * 60;
        maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MaxMinutesE") * 60;
        mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MinMinutesE") * 60;
        newRandom = new Random();

        //set next instruction
        if(maxtime != mintime) {
            // nextInt excludes its bound, so MinMinutes 5 and MaxMinutes 10 give 300 + [0, 300), a
            // wait of 300 to 599 seconds; a Max below Min makes nextInt throw
            // IllegalArgumentException.
            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
        } else timeUntilNew = maxtime;

        // A fresh bar is created on each enable, and every player online at that moment is added
        // to it.
        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        addAllPlayersToBossBar();
    }

    public static void onDisable() {

        // After this, onTimeUpdate with the challenge enabled would dereference the null random
        // unless onEnable runs again.
        newRandom = null;
        timeUntilNew = 0;
        bossBar.removeAll();
    }

    public static void onTimeUpdate() {
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {
            // Rereads all four bounds so config edits apply without re-enabling.
            maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MaxMinutes") * 60;
            mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MinMinutes") * 60;
            maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MaxMinutesE") * 60;
            mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceCoords.MinMinutesE") * 60;
            if(maxtime != mintime) {
                // Overwrites timeUntilNew even when it holds the -1 marker, so an active
                // instruction is dropped and the waiting phase starts over.
                timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
            } else timeUntilNew = maxtime;
        }
    }

    public static void onSecond() {
        if(!Challenge.isEneabled())
            return;

        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {

            // While the challenge is paused the bar is shown full and red, and the early return
            // freezes both countdowns.
            if(!Challenge.isStarted()) {
                bossBar.setColor(BarColor.RED);
                bossBar.setProgress(1);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                return;
            }

            if (Challenge.isStarted()) {

                //Check for new or increase count
                if(timeUntilNew != -1) {
                    // Waiting phase: one second comes off the wait on each call until it reaches
                    // zero.
                    timeUntilNew--;

                    if(timeUntilNew <= 0) {
                        //Set next instruction coords
                        timeUntilNew = -1;

                        if(maxtimeE != mintimeE) {
                            // Same rolling rule as the wait, but with the E bounds, giving the
                            // seconds allowed to reach the target.
                            time = newRandom.nextInt(maxtimeE - mintimeE) + mintimeE;
                        } else time = maxtimeE;

                        // The target is drawn around one player's position, so other players may
                        // be far from it.
                        loc = getRandomLocation(Utils.getRandomPlayer());
                        // Whole block coordinates are cached for the messages, the bar title and
                        // the later check.
                        coordsX = loc.getBlockX();
                        coordsY = loc.getBlockY();
                        coordsZ = loc.getBlockZ();

                        //Broadcast message
                        count = 0;

                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de") ? " \u00a7a\u00a7lNeue Anweisung! \u00a77Stehe in \u00a79\u00a7l" + Timer.getTimeDisplay(time) + " \u00a77auf den Koordinaten \u00a7c\u00a7l" + coordsX + "\u00a77\u00a7l/\u00a7c\u00a7l" + coordsY + "\u00a77\u00a7l/\u00a7c\u00a7l" + coordsZ + "\u00a77!" : " \u00a7a\u00a7lNew instruction! \u00a77You have \u00a79\u00a7l" + Timer.getTimeDisplay(time) + " \u00a77to stay on the coords \u00a7c\u00a7l" + coordsX + "\u00a77\u00a7l/\u00a7c\u00a7l" + coordsY + "\u00a77\u00a7l/\u00a7c\u00a7l" + coordsZ + "\u00a77!"));
                    }

                    // The bar stays in its waiting look on the call that announces a target too;
                    // the return skips the counting, so counting starts on the next call.
                    bossBar.setColor(BarColor.WHITE);
                    bossBar.setTitle(lang.FORCEbossbarWaitingForCoords);
                    bossBar.setProgress(1);
                    return;
                } else
                    count++;

                //Check or remove
                if(count >= time) {
                    // Holds the survival players who are not on the target block; an empty list,
                    // including when no one is in survival, counts as success.
                    List<Player> players = checkPlayersCoords(loc);

                    //Check if every survival player stands on the coords
                    if(!players.isEmpty()) {
                        //Failed
                        Timer.pause(false);

                        for (Player p : Bukkit.getOnlinePlayers())
                            Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage (" ");
                        // Only the first listed offender, in online-player order, is named in the
                        // fail message.
                        Bukkit.broadcastMessage (lang.FORCE_COORDS_messageOnFail.replace("%player%", players.get(0).getPlayer().getName())
                                .replace("%x%", coordsX + "")
                                .replace("%y%", coordsY + "")
                                .replace("%z%", coordsZ + ""));

                        //Danach
                        Challenge.EndMessage();
                        // An exception while switching game modes is swallowed so that the new
                        // wait below is still rolled; an exception leaves any remaining players
                        // unchanged.
                        try {
                            for (Player p : Bukkit.getOnlinePlayers())
                                p.setGameMode(GameMode.SPECTATOR);
                        } catch (Exception ignored) {}
                        players.clear();

                    } else {
                        //All players stood on the coords
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de") ? " Alle standen auf \u00a7e" + coordsX + "\u00a77/\u00a7e" + coordsY + "\u00a77/\u00a7e" +coordsZ + "\u00a77." : " All players stood on \u00a7e" + coordsX + "\u00a77/\u00a7e" + coordsY + "\u00a77/\u00a7e" + coordsZ + "\u00a77."));
                        // Shows the timer's current seconds plus the minimum wait, the earliest
                        // moment the next target can appear.
                        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de") ? " \u00a7aNächste Anweisung in frühestens \u00a72" : " \u00a7aNext instruction in the earliest \u00a72") + Timer.getTimeDisplay((Timer.getCurrentSeconds() + mintime)));

                        //Ton abspielen
                        for (Player p : Bukkit.getOnlinePlayers())
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    }

                    //Set next instruction
                    if(maxtime != mintime) {
                        // A new wait is rolled after both outcomes, so timeUntilNew leaves -1 and
                        // the next call is back in the waiting phase.
                        timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
                    } else timeUntilNew = maxtime;
                }


                //Update BossBar
                if ((double) count / time > 0.66)
                    bossBar.setColor(BarColor.RED);
                else if ((double) count / time > 0.33)
                    bossBar.setColor(BarColor.YELLOW);
                else bossBar.setColor(BarColor.GREEN);
                // The colour set above follows the share of time used: with time 300, a count of
                // 200 gives 0.667 (red), 100 gives 0.333 (yellow) and 99 gives exactly 0.33
                // (green). The title shows the remaining seconds, time - count.
                bossBar.setTitle("\u00a77" + lang.TRANSLATION_word_coords + ": \u00a7e" + coordsX + "\u00a77/\u00a7e" + coordsY + "\u00a77/\u00a7e" + coordsZ + " \u00a78\u00a7l"+lang.line+" \u00a77"+lang.TRANSLATION_word_time+": \u00a7a" + Timer.getTimeDisplay((time - count)));
                // The bar fills from empty toward full as the deadline approaches.
                bossBar.setProgress((double) count / time);
            }
        }



    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Joining players only see the bar while the challenge is enabled in config.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled"))
            bossBar.addPlayer(event.getPlayer());
    }

    /**
     * Compares whole block coordinates, so any position inside the target block counts; players in
     * non-survival modes are never listed.
     */
    private static List<Player> checkPlayersCoords(Location loc) {
        List<Player> list = new ArrayList<>();

        for (Player currentPlayer : Bukkit.getOnlinePlayers()) {
            if (currentPlayer.getGameMode() == GameMode.SURVIVAL) {
                if (currentPlayer.getLocation().getBlockX() == loc.getBlockX())
                    if (currentPlayer.getLocation().getBlockY() == loc.getBlockY())
                        if (currentPlayer.getLocation().getBlockZ() == loc.getBlockZ())
                            continue;
                list.add(currentPlayer);
            }
        }

        return list;
    }


    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers())
            bossBar.addPlayer(player);
    }

    public static Location getRandomLocation(Player p) {
        // X and Z span 200 blocks either side of the player's block, and Y runs from 5 to five
        // below the world's max height.
        double minX = p.getLocation().getBlockX()-200;
        double minY = 5;
        double minZ = p.getLocation().getBlockZ()-200;
        double maxX = p.getLocation().getBlockX() + 200;
        double maxY = (p.getWorld().getMaxHeight()-5);
        double maxZ = p.getLocation().getBlockZ() + 200;

        return new Location(p.getWorld(), randomDouble(minX,maxX), randomDouble(minY, maxY), randomDouble(minZ, maxZ));
    }
    public static double randomDouble(double min, double max) {
        // The +1 widens the range so that max itself can be hit at block level: a min of -100 and
        // a max of 300 draw from [-100, 301), giving block X from -100 to 300.
        return min + ThreadLocalRandom.current().nextDouble(Math.abs(max - min + 1));
    }
}
