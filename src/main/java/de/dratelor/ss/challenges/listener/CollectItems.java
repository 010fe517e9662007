/*
 * Counts the distinct item types that survival players obtain by crafting, by clicking them in an
 * inventory or by picking them up, and declares a win once the count reaches the configured
 * target. All state is static: the list of registered types, the count, the target and a boss bar
 * that shows progress. onEnable has to run before the handlers, updateBossBar or onDisable,
 * because it creates the bar they use and starts a refresh task that runs once a second. Each
 * handler checks and registers the item, then hands off to checkItem, which tests for the win.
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
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class CollectItems implements Listener {

    /**
     * Types already counted. AIR is added on enable and after a win, so an empty slot or stack
     * never counts as a new item.
     */
    private static ArrayList<Material> itemlist = new ArrayList<>();
    private static BossBar bossBar;
    private static int items;
    private static int maxitems;
    /**
     * While false, the repeating task skips its refresh. updateMaxItems clears it, and onUpdate
     * sets it back 60 ticks later.
     */
    private static boolean canUpdate;
    /**
     * Scheduler task ID, kept so stop can cancel the repeating refresh.
     */
    private static int maxitemstask;

    public static void onEnable(){
        items = 0;
        canUpdate = true;
        maxitems = Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items");
        itemlist.clear();
        itemlist.add(Material.AIR);
        bossBar = Bukkit.createBossBar(("§7Items §a" + items + " §8| §7Collect Items: §c" + maxitems), BarColor.WHITE, BarStyle.SOLID);
        addAllPlayersToBossBar();
        start();
    }

    public static void onDisable(){
        items = 0;
        maxitems = 0;
        canUpdate = false;
        itemlist.clear();
        // Needs bossBar to have been created by an earlier onEnable.
        bossBar.removeAll();
        stop();
    }

    /**
     * Each call schedules its own task, so repeated calls overlap, and the first task to fire
     * turns refreshing back on.
     */
    public static void onUpdate(){
        Bukkit.getScheduler().runTaskLater(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {
                canUpdate = true;
            }
        }, 60);
    }

    public static void updateMaxItems(){
        // The count can be set before the challenge is switched on; onEnable reads it then.
        if(bossBar == null) return;
        // Pausing the periodic refresh keeps the new target on the bar for 60 ticks, even when
        // updateBossBar would otherwise swap in a status message because the challenge is not
        // started.
        canUpdate = false;
        onUpdate();
        maxitems = Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items");
        bossBar.setTitle("§7Items §a" + items + " §8| §7Collect Items: §c" + maxitems);
        // Dividing by maxitems+1 avoids dividing by zero when the target is 0, and the bar stays
        // just short of full at the target. With target 10, 4 items gives about 0.36 (yellow), 8
        // gives about 0.73 (red), and 10 gives about 0.91.
        double divisor = (double) (maxitems+1);
        bossBar.setProgress(Math.min(1.0, items / divisor));
        if((items/divisor) > 0.66){
            bossBar.setColor(BarColor.RED);
        }else if((items/divisor) > 0.33){
            bossBar.setColor(BarColor.YELLOW);
        }else{
            bossBar.setColor(BarColor.GREEN);
        }
    }

    /**
     * Chooses among four displays: progress when enabled, started and switched on, and otherwise a
     * full red bar whose title gives the first condition that fails.
     */
    public static void updateBossBar(){
        if(Challenge.isEneabled()){
            if(Challenge.isStarted()){
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")){
                    bossBar.setTitle("§7Items §a" + items + " §8| §7Collect Items: §c" + maxitems);
                    double divisor = (double) (maxitems+1);
                    bossBar.setProgress(Math.min(1.0, items / divisor));
                    if((items/divisor) > 0.66){
                        bossBar.setColor(BarColor.RED);
                    }else if((items/divisor) > 0.33){
                        bossBar.setColor(BarColor.YELLOW);
                    }else{
                        bossBar.setColor(BarColor.GREEN);
                    }
                }else{
                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle("§cChallenge §7not activated!");
                    bossBar.setProgress(1);
                }
            }else{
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
    public void onCraft(CraftItemEvent event){

        if(!Challenge.isEneabled() || !Challenge.isStarted() || !Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")) return;

        // Refreshing before the player and game-mode checks keeps the bar current even for events
        // that are then ignored.
        updateBossBar();
        if(!(event.getWhoClicked() instanceof Player)) return;
        Player p = (Player) event.getWhoClicked();
        if(event.getWhoClicked().getGameMode() != GameMode.SURVIVAL) return;

        // A type that is already registered only refreshes and re-checks. checkItem can still
        // declare a win here if the target was lowered below the current count.
        if(itemlist.contains(event.getCurrentItem().getType())){
            updateBossBar();
            checkItem(p);
            return;
        }
        items++;
        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_COLLEACTITEMS + (Utils.getLanguage().equals("DE_de") ? (" Das Item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7wurde §aregistriert! §7(§a" + items + "§7/§c" + maxitems + "§7)")
                : (" The item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7was registered! §7(§a" + items + "§7/§c" + maxitems + "§7)")));
        for(Player all : Bukkit.getOnlinePlayers()){
            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        }
        // getCurrentItem in a craft event is the recipe result, so the crafted item's type is what
        // gets registered.
        itemlist.add(event.getCurrentItem().getType());
        updateBossBar();
        checkItem(p);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){

        // Any view whose title contains the colour code §8 is ignored before all other checks.
        if(event.getView().getTitle().contains("§8")) return;

        if(!Challenge.isEneabled() || !Challenge.isStarted() || !Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")) return;

        updateBossBar();
        if(!(event.getWhoClicked() instanceof Player)) return;
        Player p = (Player) event.getWhoClicked();
        if(event.getWhoClicked().getGameMode() != GameMode.SURVIVAL) return;
        // clicks outside the inventory or on empty slots have no item
        if(event.getCurrentItem() == null) return;

        // The clicked slot can belong to any open container, so clicking an item in a chest also
        // registers it.
        if(itemlist.contains(event.getCurrentItem().getType())){
            updateBossBar();
            checkItem(p);
            return;
        }
        items++;
        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_COLLEACTITEMS + (Utils.getLanguage().equals("DE_de") ? (" Das Item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7wurde §aregistriert! §7(§a" + items + "§7/§c" + maxitems + "§7)")
                : (" The item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7was registered! §7(§a" + items + "§7/§c" + maxitems + "§7)")));
        for(Player all : Bukkit.getOnlinePlayers()){
            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        }
        itemlist.add(event.getCurrentItem().getType());
        updateBossBar();
        checkItem(p);
    }

    @EventHandler
    public void onPickUp(PlayerPickupItemEvent event){

        if(!Challenge.isEneabled() || !Challenge.isStarted() || !Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")) return;

        updateBossBar();
        // getPlayer already returns a Player, so this check only filters out a null player.
        if(!(event.getPlayer() instanceof Player)) return;
        Player p = event.getPlayer();
        ItemStack item = event.getItem().getItemStack();
        if(event.getPlayer().getGameMode() != GameMode.SURVIVAL) return;

        if(itemlist.contains(item.getType())){
            updateBossBar();
            checkItem(p);
            return;
        }
        items++;
        // The message uses the dropped entity's name, while itemlist records the stack's material
        // type.
        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_COLLEACTITEMS + (Utils.getLanguage().equals("DE_de") ? (" Das Item §c§l" + Utils.getEnumName(event.getItem().getName()) + " §7wurde §aregistriert! §7(§a" + items + "§7/§c" + maxitems + "§7)")
                : (" The item §c§l" + Utils.getEnumName(event.getItem().getName()) + " §7was registered! §7(§a" + items + "§7/§c" + maxitems + "§7)")));
        for(Player all : Bukkit.getOnlinePlayers()){
            all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        }
        itemlist.add(item.getType());
        updateBossBar();
        checkItem(p);
    }

    /**
     * A win needs items >= maxitems. Afterwards the count and the list reset, with AIR seeded
     * again, so collecting starts over from zero against the same target.
     */
    public static void checkItem(Player p){
        if(items >= maxitems){
            Timer.pause(false);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? (" §7Die §9" + maxitems + " §7Items wurden eingessammelt!")
                    : (" §7The §9" + maxitems + " §7Items were collected!")));
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            itemlist.clear();
            itemlist.add(Material.AIR);
            items = 0;
            for(Player all : Bukkit.getOnlinePlayers()){
                Title.send(all, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
            }
            updateBossBar();
        }else{
            updateBossBar();
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")){
            // Needs bossBar to have been created by onEnable.
            bossBar.addPlayer(event.getPlayer());
        }
    }

    private static void addAllPlayersToBossBar(){
        for(Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

    private static void start(){
        // Runs immediately and then every 20 ticks, and refreshes only while the option is on and
        // canUpdate is true.
        maxitemstask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {

                if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")){
                    if(canUpdate){
                        updateBossBar();
                    }
                }

            }
        }, 0, 20);
    }

    private static void stop(){
        Bukkit.getScheduler().cancelTask(maxitemstask);
    }

}
