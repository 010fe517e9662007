/*
 * Caps how many living entities may die near players while the challenge runs. onDeath counts each
 * non-dragon death within 100 blocks of an online player in the same world. checkKills then either
 * broadcasts the kill with the remaining allowance or ends the challenge once the count passes
 * maxkills. A repeating task started by onEnable redraws a boss bar through onSecond, and onUpdate
 * re-reads the limit; onEnable creates the bar, so it must run before the task or onDisable use
 * it.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class MaxEntityKills implements Listener {

    /**
     * Shared count of counted deaths; it is set to 0 on enable, on disable and after a loss.
     */
    private static int currentkills;
    private static int maxkills;

    private static BossBar bossBar;

    private static int task;

    public static void onEnable(){

        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);

        currentkills = 0;
        maxkills = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxEntityKills.maxkills");

        addAllPlayersToBossBar();
        start();
    }

    public static void onDisable(){

        currentkills = 0;
        maxkills = 0;

        bossBar.removeAll();

        stop();
    }

    /**
     * Only reloads the limit; the bar shows the new value on the next run of the task.
     */
    public static void onUpdate() {

        maxkills = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxEntityKills.maxkills");
    }


    /**
     * Red when no kills are left (currentkills >= maxkills), blue otherwise, and the bar is always
     * full, so only title and colour carry the count. With maxkills 5 and 3 kills the title reads
     * 2/5.
     */
    public static void onSecond(){
        if (Challenge.isEneabled()){

            if (Challenge.isStarted()){

                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled")){

                    if (currentkills >= maxkills){

                        bossBar.setColor(BarColor.RED);
                        bossBar.setTitle("§7Kills: §c" + (maxkills - currentkills) + "§7/§c" + maxkills + " " + lang.TRANSLATION_word_left);

                    } else {

                        bossBar.setColor(BarColor.BLUE);
                        bossBar.setTitle("§7Kills: §9" + (maxkills - currentkills) + "§7/§9" + maxkills + " " + lang.TRANSLATION_word_left);
                    }

                    bossBar.setProgress(1);

                }else {

                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle("§4§lERROR! Restart the server!");
                    bossBar.setProgress(1);
                }
            }else {
                bossBar.setColor(BarColor.RED);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                bossBar.setProgress(1);
            }
        } else {
            bossBar.setColor(BarColor.RED);
            bossBar.setTitle(lang.FORCEbossbarOnEnable);
            bossBar.setProgress(1);
        }
    }

    public static void start(){

        // The period is 29 ticks, not 20, so at 20 ticks per second onSecond runs about every 1.45
        // seconds.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled"))
                    onSecond();
            }
        }, 0, 29L);
    }

    public static void stop(){
        Bukkit.getScheduler().cancelTask(task);
    }

    @EventHandler
    public static void onDeath(EntityDeathEvent event){

        if (!Challenge.isEneabled() || !Challenge.isStarted())

            return;

        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled"))

            return;

        if (!(event.getEntity() instanceof LivingEntity))
            return;

        // Ender dragon deaths never count toward the limit.
        if (event.getEntity().getType() == EntityType.ENDER_DRAGON)
            return;


        // The first online player within 100 blocks in the same world is credited and the method
        // returns, so a death counts once, and deaths far from every player are ignored. Worlds
        // are compared first because Location.distance throws across worlds.
        for (Player p : Bukkit.getOnlinePlayers()) {

            if (p.getWorld().equals(event.getEntity().getWorld()) && event.getEntity().getLocation().distance(p.getLocation()) <= 100) {

                currentkills = currentkills + 1;
                // The distance is rounded to whole blocks, and Math.toIntExact converts the long
                // from Math.round; the value is at most 100, so it fits.
                checkKills(event.getEntity(), p, Math.toIntExact(Math.round(event.getEntity().getLocation().distance(p.getLocation()))));
                return;

            }
        }
    }

    /**
     * Called after the increment, so maxkills kills are allowed and the next one loses. With
     * maxkills 3, kills 1 to 3 report 2, 1 and 0 left, and the fourth ends the challenge and
     * resets the count to 0.
     */
    public static void checkKills(Entity entity, Player p, int distance) {

        if (currentkills > maxkills) {

            Challenge.endChallenge();
            Bukkit.broadcastMessage(lang.beforechallenge +
                    (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + p.getName() + " §7hat ein Entity zu viel getötet§7!" : " The player §c§l" + p.getName() + " §7killed too much entitys!"));
            Challenge.EndMessage();

            currentkills = 0;

        } else {

            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_MAXENTITYKILLS +
                    (Utils.getLanguage().equals("DE_de") ? " §7Das Entity §c§l" + entity.getName() + " §7ist gestorben! §8(§7Der Spieler §c" + p.getName() + " §7war §c" + distance + " Blöcke §7entfernt§8)" :
                            " §7The entity §c§l" + entity.getName() + " §7died! §8(§7The player §c" + p.getName() + " §7was §c" + distance + " blocks §7away§8)"));

            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_MAXENTITYKILLS +
                    (Utils.getLanguage().equals("DE_de") ? " §7Es bleiben noch §c" + (maxkills - currentkills) + " Kills §7übrig." : " §7There are §c" + (maxkills - currentkills) + " Kills §7left."));
        }
    }

    /**
     * Only players online at this moment are added to the bar.
     */
    private static void addAllPlayersToBossBar(){

        for (Player player : Bukkit.getOnlinePlayers())
            bossBar.addPlayer(player);
    }

}
