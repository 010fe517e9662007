/*
 * Limits how many blocks survival players may walk in total while the challenge runs, and shows
 * the count on a boss bar. onEnable reads the limit from config, adds all online players to a new
 * bar and starts a refresh task. onMove adds one whenever a survival player crosses into a new X
 * or Z block and ends the challenge once the shared count passes the limit. updateMaxBlocks
 * applies a changed limit and holds off the periodic refresh for 60 ticks through canUpdate.
 * onJoin, onMove and the refresh use bossBar, so onEnable has to run before them.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MaxBlocksListener implements Listener
{

    private static BossBar bossBar;
    /**
     * One counter shared by all players, not a count per player.
     */
    private static int blocks;
    private static int maxblocks;
    /**
     * Gate for the repeating task; updateMaxBlocks sets it to false and the task scheduled by
     * onUpdate sets it back to true.
     */
    private static boolean canUpdate;

    /**
     * Scheduler id returned by start, which stop needs to cancel the task.
     */
    private static int maxblockstask;

    public static void onEnable() {
        blocks = 0;
        canUpdate = true;
        maxblocks = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks");

        bossBar = Bukkit.createBossBar("§7Blocks §a" + blocks + " §8| §7Max. Blocks: §c" + maxblocks, BarColor.WHITE, BarStyle.SOLID);

        addAllPlayersToBossBar();
        start();
    }

    public static void onDisable() {
        blocks = 0;
        maxblocks = 0;
        canUpdate = false;

        bossBar.removeAll();

        stop();
    }

    /**
     * Schedules canUpdate back to true 60 ticks later. Overlapping calls each schedule their own
     * reset, so the earliest reset reopens the gate: calls at tick 0 and tick 10 reopen it at tick
     * 60.
     */
    public static void onUpdate(){

        Bukkit.getScheduler().runTaskLater(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {
             canUpdate = true;
            }
        }, 60);

    }

    public static void updateMaxBlocks(){
        // The count can be set before the challenge is switched on; onEnable reads it then.
        if(bossBar == null) return;

        canUpdate = false;

        onUpdate();

        maxblocks = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxBlocks.blocks");

        bossBar.setTitle("§7Blocks §a" + blocks + " §8| §7Max: §c" + maxblocks);

        // Dividing by maxblocks + 1 avoids division by zero when the limit is 0 and keeps progress
        // at most 1 while blocks does not exceed maxblocks + 1. With maxblocks 100, 50 blocks
        // gives 50 / 101 ≈ 0.50 and yellow, and 68 blocks gives 68 / 101 ≈ 0.67 and red.
        bossBar.setProgress((double) blocks / (maxblocks + 1));

        if ((double) blocks / (maxblocks + 1) > 0.66){
            bossBar.setColor(BarColor.RED);
        } else if ((double) blocks / (maxblocks + 1) > 0.33){
            bossBar.setColor(BarColor.YELLOW);
        }else {
            bossBar.setColor(BarColor.GREEN);
        }

    }

    public static void resetBlocks(){

        blocks = 0;
    }

    /**
     * Chooses the bar content by state. A disabled framework shows lang.FORCEbossbarOnEnable and a
     * stopped one shows the pause text. A disabled MaxBlocks flag shows a fixed notice, and
     * otherwise the bar shows the count with the same colour thresholds as updateMaxBlocks.
     */
    public static void updateBossBar(){
        if (Challenge.isEneabled()){

            if (Challenge.isStarted()){

                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled")) {
                    bossBar.setTitle("§7Blocks §a" + blocks + " §8| §7Max: §c" + maxblocks);

                    bossBar.setProgress((double) blocks / (maxblocks + 1));

                    if ((double) blocks / (maxblocks + 1) > 0.66){
                        bossBar.setColor(BarColor.RED);
                    } else if ((double) blocks / (maxblocks + 1) > 0.33){
                        bossBar.setColor(BarColor.YELLOW);
                    }else {
                        bossBar.setColor(BarColor.GREEN);
                    }

                }else {

                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle("§cChallenge §7ist §cnicht aktiviert!");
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

    @EventHandler
    public void onMove(PlayerMoveEvent event) {

        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled"))
            return;

        // Refreshes on any move, even outside survival or while the challenge is stopped, as long
        // as the count is below the limit.
        if (blocks < maxblocks)
            updateBossBar();


        if (Challenge.isEneabled() && Challenge.isStarted()) {

            if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {

                Location to = event.getTo();
                Location from = event.getFrom();

                // The loss is detected on the move after the count has passed the limit. With
                // maxblocks 3, the fourth new block sets blocks to 4, then that player's next
                // survival move ends the challenge and the counter returns to 0.
                if (blocks > maxblocks) {

                    Challenge.endChallenge();
                    Bukkit.broadcastMessage(lang.beforechallenge +  (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + event.getPlayer().getName() + " §7hat die maximalen Blöcke überschritten!" :
                            " The player §c§l" + event.getPlayer().getName() + " §7walked more than the max. blocks!"));
                    Challenge.EndMessage();
                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle(lang.MaxBLOCKSbossbar_challenge_loss);
                    bossBar.setProgress(1);
                    blocks = 0;
                    return;

                } else if (to.getBlockX() == from.getBlockX() && to.getBlockZ() == from.getBlockZ()) {

                    updateBossBar();

                } else {

                    // Each counted move adds exactly one, even if a single move event spans
                    // several blocks.
                    blocks++;

                    updateBossBar();

                }
            } else {

                if (blocks < maxblocks) updateBossBar();

            }

        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        // Players who join later are added only while MaxBlocks is enabled in config.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled"))

            bossBar.addPlayer(event.getPlayer());

    }

    private static void addAllPlayersToBossBar() {

        for (Player player : Bukkit.getOnlinePlayers())
            bossBar.addPlayer(player);
    }

    private static void start(){
        // Runs every 20 ticks starting immediately, and does nothing while the flag is off or
        // canUpdate is false.
        maxblockstask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {

                if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled"))
                    return;
                if (canUpdate) {
                    updateBossBar();
                }
            }
        }, 00L, 20L);
    }

    private static void stop(){
        Bukkit.getScheduler().cancelTask(maxblockstask);
    }



}
