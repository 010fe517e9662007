/*
 * Runs a challenge that is won once players have crafted a configured number of distinct item
 * types, with progress shown on a shared boss bar. onEnable resets the count, reads the target
 * from the config, builds the bar and starts a once-a-second task that redraws it through
 * updateBossBar. onDisable clears the state and cancels that task. onCraft records each new
 * material, broadcasts it and checks for the win. The static fields are shared by all these paths,
 * so onEnable must run before any event or redraw touches bossBar.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class CraftItemsListener implements Listener {

    /**
     * Materials already counted; a material counts only the first time it is crafted, and the list
     * is emptied on enable, on disable and after a win.
     */
    private static ArrayList<Material> itemlist = new ArrayList<>();

    private static BossBar bossBar;
    private static int items2;
    /**
     * Target cached when the challenge is enabled or the target changes; the redraw shows this
     * cached value even though it checks the live config.
     */
    private static int itemsToCraft2;

    /**
     * While false, the repeating task skips its redraw, so the bar drawn by updateItemsToCraft is
     * not overwritten for about three seconds.
     */
    private static boolean canUpdate;

    private static int craftitemstask;

    public static void onEnable(){
        items2 = 0;
        canUpdate = true;
        // The target is read before the bar is built so the first title already shows it.
        itemsToCraft2 = Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems");
        itemlist.clear();
        bossBar = Bukkit.createBossBar("§7" + lang.TRANSLATION_word_items + ": §a" + items2 + " §8| §7" + lang.TRANSLATION_word_items_to_win + ": §c" + itemsToCraft2, BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);
        // The bar must exist before players are added and before the task starts redrawing it.
        addAllPlayersToBossBar();
        start();
    }

    public static void onDisable(){
        // A right click at 0 disables a challenge that was never on; there is nothing to stop.
        if(bossBar == null) return;
        items2 = 0;
        itemsToCraft2 = 0;
        canUpdate = false;
        itemlist.clear();
        bossBar.removeAll();
        stop();
    }

    public static void onUpdate(){
        // Re-enables redraws after 60 ticks, which is three seconds at the normal 20 ticks per
        // second.
        Bukkit.getScheduler().runTaskLater(Main.getPlugin(), new Runnable() {

            @Override
            public void run() {
                canUpdate = true;
            }
        },60);
    }

    public static void updateItemsToCraft(){
        // Pauses the repeating redraw first, then re-reads the target and draws the bar once
        // directly.
        canUpdate = false;
        onUpdate();
        itemsToCraft2 = Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems");
        bossBar.setColor(BarColor.GREEN);
        bossBar.setTitle("§7" + lang.TRANSLATION_word_items + ": §a" + items2 + " §8| §7" + lang.TRANSLATION_word_items_to_win + ": §c" + itemsToCraft2);
        // Progress is the count divided by the target plus one, capped at 1. For example, 5 of 10
        // gives 5/11 ≈ 0.45, and even 10 of 10 gives about 0.91, so only the win branch in onCraft
        // fills the bar. The +1 also makes a target of 0 give 0 rather than NaN.
        double divisor = itemsToCraft2 + 1;
        bossBar.setProgress(Math.min(1.0, items2/divisor));
    }

    public static void updateBossBar(){
        // Picks one of four states: challenge off, timer paused, target of 0 or less, or live
        // progress. Only the last state uses items2 and itemsToCraft2.
        if(Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 0) {
                    bossBar.setColor(BarColor.GREEN);
                    bossBar.setTitle("§7" + lang.TRANSLATION_word_items + ": §a" + items2 + " §8| §7" + lang.TRANSLATION_word_items_to_win + ": §c" + itemsToCraft2);
                    double divisor = itemsToCraft2 + 1;
                    bossBar.setProgress(Math.min(1.0, items2 / divisor));
                } else {
                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle("§cChallenge §7ist §cnicht aktiviert!");
                    bossBar.setProgress(1);
                }
            } else {
                bossBar.setColor(BarColor.RED);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                bossBar.setProgress(1);
            }
        }else{
            bossBar.setColor(BarColor.RED);
            bossBar.setTitle(lang.FORCEbossbarOnEnable);
            bossBar.setProgress(1);
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent e){
        // Ignores crafts unless the challenge is on, the timer runs and a positive target is set.
        if(!Challenge.isEneabled()||!Challenge.isStarted()||Main.getPlugin().getConfig().getDouble("Challenges.Geschafft.Craftitems") <= 0) return;
        updateBossBar();
        // Only survival crafters add items, but the win check below runs for every crafter.
        if(e.getWhoClicked().getGameMode() == GameMode.SURVIVAL) {
            // A material already in the list only refreshes the bar.
            if (itemlist.contains(e.getCurrentItem().getType())) {
                updateBossBar();
            } else {
                items2++;
                Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_MAXITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§l" + Utils.getEnumName(e.getCurrentItem().getType().name()) + " §7wurde §aregistriert! §7(§a" + items2 + "§7/§c" + itemsToCraft2 + "§7)" : " The item §c§l" + Utils.getEnumName(e.getCurrentItem().getType().name()) + " §7was registered! §7(§a" + items2 + "§7/§c" + itemsToCraft2 + "§7)"));
                for(Player p : Bukkit.getOnlinePlayers()){
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                }
                itemlist.add(e.getCurrentItem().getType());
                updateBossBar();
            }
        }
        // With a target of 10, the tenth new material wins. The list and count are then reset, so
        // later crafts count again from zero.
        if(items2 >= itemsToCraft2){
            Timer.pause(false);
            for(Player p : Bukkit.getOnlinePlayers()){
                Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
            }
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_CRAFTITEMS.replace("%player%",e.getWhoClicked().getName()));
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            bossBar.setColor(BarColor.GREEN);
            bossBar.setTitle(lang.ANVILSbossbarWON);
            bossBar.setProgress(1);
            itemlist.clear();
            items2 = 0;
        }

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // Joining players get the bar only while a positive target is configured.
        if(Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 0){
            bossBar.addPlayer(e.getPlayer());
        }
    }

    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

    private static void start(){
        // Redraws every 20 ticks from the first tick on, skipping runs while the target is 0 or
        // less or canUpdate is false.
        craftitemstask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if(Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 0 && canUpdate){
                    updateBossBar();
                }
            }
        },0,20);
    }

    private static void stop(){
        Bukkit.getScheduler().cancelTask(craftitemstask);
    }

}
