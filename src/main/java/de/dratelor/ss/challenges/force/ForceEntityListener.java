/*
 * Runs a timed "kill this entity type" challenge, driven by repeated onSecond calls and shown on
 * one shared boss bar. The flow matches the coordinate variant: a waiting countdown in
 * timeUntilNew, then a -1 marker while count climbs toward time for a randomly chosen type. onKill
 * records matching deaths in killed and pushes count to time, so the next onSecond call evaluates
 * the instruction right away. An empty killed list at the deadline ends the challenge with every
 * player set to spectator, and a non-empty one announces success. In both cases killed is cleared
 * and a new wait is rolled. onEnable must run before the other static methods, since it creates
 * the random sources, the list and the bar.
 */
package de.Dratelor.ss.challenges.force;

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
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class ForceEntityListener implements Listener {

    private static BossBar bossBar;
    private static int count;
    private static int timeUntilNew; //Time until next entity
    /**
     * Seconds allowed for the active entity, rolled from the E bounds.
     */
    private static int time;
    /**
     * The entity type players must kill; null before the first pick and after onDisable.
     */
    public static EntityType entity;
    private static Random maxRandom;
    private static Random entitiyRandom;
    private static Random newRandom;
    /**
     * Filled once when the class loads; picking from it throws if it is empty.
     */
    private static final List<EntityType> entities = RandomizerUtil.getForceEntityEntities();

    private static int maxtime;
    private static int mintime;
    private static int maxtimeE;
    private static int mintimeE;

    /**
     * Matching kills during the active instruction; only whether it is empty matters, so repeated
     * kills change nothing.
     */
    private static List<EntityType> killed;


    public static void onEnable() {
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MaxMinutes") * 60;
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MinMinutes") * 60;
        maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MaxMinutesE") * 60;
        mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MinMinutesE") * 60;
        maxRandom = new Random();
        newRandom = new Random();
        entitiyRandom = new Random();
        killed = new ArrayList<>();

        //set next entity
        if(maxtime != mintime) {
            // With MinMinutes 2 and MaxMinutes 4 the wait is 120 + [0, 120), so 120 to 239
            // seconds.
            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
        } else timeUntilNew = maxtime;

        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        addAllPlayersToBossBar();
    }

    public static void onDisable() {

        // Clears all per-run state; onEnable has to recreate it before onSecond or onKill can run
        // again.
        maxRandom = null;
        newRandom = null;
        entitiyRandom = null;
        entity = null;
        killed = null;
        timeUntilNew = 0;
        bossBar.removeAll();
    }

    /**
     * Rereads the config and restarts the waiting countdown. A running instruction keeps its -1
     * marker and is evaluated as usual.
     */
    public static void onTimeUpdate() {
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {
            maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MaxMinutes") * 60;
            mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MinMinutes") * 60;
            maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MaxMinutesE") * 60;
            mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceEntity.MinMinutesE") * 60;
            if(timeUntilNew == -1) {
                // A running instruction keeps its countdown; the wait is rerolled when it ends.
            } else if(maxtime != mintime) {
                timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
            } else timeUntilNew = maxtime;
        }
    }

    public static void onSecond() {
        if(!Challenge.isEneabled())
            return;

        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {

            // While paused, the bar is shown full and red and the early return freezes both
            // countdowns.
            if(!Challenge.isStarted()) {
                //BossBar
                bossBar.setColor(BarColor.RED);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                bossBar.setProgress(1);
                return;
            }


            if (Challenge.isStarted()) {

                //Check for new or increase count
                if(timeUntilNew != -1) {
                    // Waiting phase: one second comes off on each call until the next entity is
                    // due.
                    timeUntilNew--;

                    if(timeUntilNew <= 0) {
                        //Set next entity
                        timeUntilNew = -1;

                        if(maxtimeE != mintimeE) {
                            time = newRandom.nextInt(maxtimeE - mintimeE) + mintimeE;
                        } else time = maxtimeE;

                        // Each type in the list is equally likely, and the same type can come up
                        // twice in a row.
                        entity = entities.get(entitiyRandom.nextInt(entities.size()));
                        //Broadcast message
                        count = 0;


                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de") ? " \u00a7a\u00a7lNeue Anweisung! \u00a77Besiege das Entity \u00a7c\u00a7l" + Utils.getEnumName(entity.name()) + " \u00a77in \u00a79\u00a7l" + Timer.getTimeDisplay(time) + "\u00a77!" : " \u00a7a\u00a7lNew instruction! \u00a77You have \u00a79\u00a7l" + Timer.getTimeDisplay(time) + " \u00a77 to kill the entity \u00a7c\u00a7l" + Utils.getEnumName(entity.name()) + "\u00a77!"));
                    }

                    //Update bossBar
                    bossBar.setColor(BarColor.WHITE);
                    bossBar.setProgress(1);
                    // Counting starts on the next call; the call that picks the entity does not
                    // advance count.
                    bossBar.setTitle(lang.FORCEbossbarWaitingForEntity);
                    return;
                } else {
                    // Advances the active instruction by one second.
                    count++;
                }

                //Check for failed
                if(count >= time) {
                    //Check for successful
                    if(killed.isEmpty()) {
                        //Failed
                        Timer.pause(false);

                        // Reached only when the deadline passed with no matching kill recorded.
                        for (Player p : Bukkit.getOnlinePlayers())
                            Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.FORCE_ENTITY_messageOnFail.replace("%entity%", Utils.getEnumName(entity.name())));

                        //Danach
                        Challenge.EndMessage();
                        // Game-mode errors are swallowed so that the list reset and new wait below
                        // still run.
                        try {
                            for (Player p : Bukkit.getOnlinePlayers())
                                p.setGameMode(GameMode.SPECTATOR);
                        } catch (Exception ignored) {}


                    } else {
                        //Player killed the entity
                        Bukkit.broadcastMessage(" ");
                        // Reached when a matching kill was recorded, usually on the call right
                        // after onKill has set count to time.
                        Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de") ? " Das Entity \u00a7c\u00a7l" + Utils.getEnumName(entity.name()) + " \u00a77wurde \u00a7abesiegt\u00a77." : " The Entity \u00a7c\u00a7l" + Utils.getEnumName(entity.name()) + " \u00a77was \u00a7akilled\u00a77."));
                        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de") ? " \u00a7aNächste Anweisung in frühestens \u00a72" : " \u00a7aNext instruction in the earliest \u00a72") + Timer.getTimeDisplay((Timer.getCurrentSeconds() + mintime)));

                        //Ton abspielen
                        for (Player p : Bukkit.getOnlinePlayers())
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    }

                    //Reset
                    killed.clear();

                    // killed has just been emptied for the next instruction, and this roll ends
                    // the -1 marker, returning the next call to the waiting phase.
                    if(maxtime != mintime) {
                        timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
                    } else timeUntilNew = maxtime;
                }

                //Update BossBar

                if(time > -1) {
                    // Colours follow the share of time used: with time 600, a count of 400 is
                    // 0.667 (red) and 200 is 0.333 (yellow).
                    if ((double) count / time > 0.66)
                        bossBar.setColor(BarColor.RED);
                    else if ((double) count / time > 0.33)
                        bossBar.setColor(BarColor.YELLOW);
                    else bossBar.setColor(BarColor.GREEN);
                    bossBar.setTitle("\u00a77Entity: \u00a7e" + Utils.getEnumName(entity.name()) + " \u00a78\u00a7l" + lang.line + " \u00a77" + lang.TRANSLATION_word_time + ": \u00a7a" + Timer.getTimeDisplay((time - count)));
                    try{
                        // setProgress rejects values outside 0 to 1; after a kill, count reaches
                        // time + 1, so time 300 gives 301 / 300 = 1.003, and the catch falls back
                        // to an empty bar.
                        bossBar.setProgress((double) count / time);
                    } catch (IllegalArgumentException onreset) {
                        bossBar.setProgress(0);
                    }
                } else {
                    // A negative time shows the waiting bar in place of the countdown.
                    bossBar.setColor(BarColor.WHITE);
                    bossBar.setProgress(1);
                    bossBar.setTitle(lang.FORCEbossbarWaitingForEntity);
                }
            }
        }
    }


    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Joining players only get the bar while the challenge is enabled in config.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled"))
            bossBar.addPlayer(event.getPlayer());
    }

    @EventHandler
    public void onKill(EntityDeathEvent event) {
        // Kills count only while the challenge is enabled, started and switched on in config.
        if(Challenge.isEneabled() && Challenge.isStarted())
            if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {
                // The -1 check ignores kills made during the waiting phase, even of the type that
                // comes up next.
                if (timeUntilNew == -1 && event.getEntity().getType() == entity) {
                    // Records the kill, which is what later counts as success.
                    killed.add(event.getEntity().getType());
                    bossBar.setColor(BarColor.WHITE);
                    bossBar.setProgress(1);
                    bossBar.setTitle(lang.FORCEbossbarWaitingForEntity);
                    count = time; //force end of waiting
                }
            }
    }


    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers())
            bossBar.addPlayer(player);
    }

}
