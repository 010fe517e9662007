/*
 * Runs a challenge in which players must obtain items one at a time, each drawn at random from the
 * list RandomizerUtil supplies, minus the names already recorded under "Items" in AllItemsConfig.
 * onEnable loads that list and the current target, builds a boss bar and schedules onSecond to
 * repeat every 20 ticks. The pickup, craft and inventory-click handlers and the command handler
 * only raise the shared foundItem flag. The next onSecond then records the item, draws and
 * persists the next target, and declares the win once nothing is left. All state is static and
 * shared by these paths, so onEnable must run before any handler, onSecond or onDisable.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.configs.AllItemsConfig;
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
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class AllItemsListener implements Listener, CommandExecutor {

    /**
     * Shown to every player; onSecond rewrites its title on each run with the current target and a
     * found/total count.
     */
    private static BossBar bossBar;
    /**
     * Materials still to find; one entry is removed by insertItem per completed find.
     */
    private static List<Material> toFind;
    /**
     * Raised by the handlers and the command, consumed by onSecond; several finds inside one
     * second advance the challenge only once.
     */
    private static boolean foundItem;
    /**
     * Current target, compared by every handler and persisted as "Current-item" so a restart
     * resumes on the same item.
     */
    private static Material material;
    private static Random materialRandom;
    /**
     * Scheduler id kept so stop can cancel the repeating task.
     */
    private static int allitemstask;

    /**
     * materialRandom must exist before setupItems, which may draw a random target, and the bar
     * must exist before players are added and the task starts, since onSecond writes to it
     * immediately (delay 0).
     */
    public static void onEnable() {
        materialRandom = new Random();
        setupItems();
        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        foundItem = false;
        addAllPlayersToBossBar();
        start();
    }

    /**
     * Drops the list, detaches the bar from all players and cancels the task; onEnable has to run
     * again before the challenge can resume.
     */
    public static void onDisable() {
        toFind.clear();
        toFind = null;
        bossBar.removeAll();

        stop();
    }

    public static void onSecond() {
        if (Challenge.isEneabled()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
                // While paused, the bar turns red and a raised foundItem is left untouched; the
                // command can raise it during a pause, and it is then processed on the first
                // second after the timer resumes.
                if (!Challenge.isStarted()) {
                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                    bossBar.setProgress(1);
                    return;
                }

                // Completing a find records the item, picks a new one, saves it, announces it with
                // a sound and lowers the flag.
                if (foundItem) {
                    if (toFind.size() <= 0) {
                        // With the list empty, the win is announced as titles to each online
                        // player plus a broadcast of the elapsed time taken from Timer.
                        Timer.pause(false);
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1,5,1);
                        }
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.CHALLENGE_WON_ALLITEMS);
                        Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
                        Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(" ");
                        return;
                    }
                    insertItem(material);
                    // With nothing left, the check above declares the win on the next second.
                    if (toFind.isEmpty()) return;
                    // nextInt(size) picks uniformly among the remaining materials; the check above
                    // guarantees size is at least 1, so the call cannot throw.
                    material = toFind.get(materialRandom.nextInt(toFind.size()));
                    String name = material.name();
                    // Saving then reloading keeps the file and the in-memory config in step, so a
                    // restart picks up this item instead of drawing a new one.
                    AllItemsConfig.getConfig().set("Current-item", name);
                    AllItemsConfig.saveConfig();
                    AllItemsConfig.reload();

                    Bukkit.broadcastMessage(" ");
                    // The German text is used only when the language is exactly "DE_de"; every
                    // other value gets English.
                    Bukkit.broadcastMessage(lang.PREFIX_ALLITEMS + (Utils.getLanguage().equals("DE_de") ? " §a§lNächstes Item! §7Finde das Item §c§l" + Utils.getEnumName(material.name()) + "§7!" : " §a§lNext item! §7Find the item §c§l" + Utils.getEnumName(material.name()) + "§7!"));
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    }
                    foundItem = false;
                }
                bossBar.setColor(BarColor.WHITE);
                // The count is total minus remaining over total; for example 100 items with 97
                // still to find shows 3/100.
                bossBar.setTitle("§7" + lang.TRANSLATION_word_item + ": §e" + Utils.getEnumName(material.name()) + " §8§l" + lang.line + " §a" + (RandomizerUtil.getAllItemsItems().size() - toFind.size()) + "§7/§2" + RandomizerUtil.getAllItemsItems().size());
                bossBar.setProgress(1);
            }
        }
    }

    private static void start() {
        // Repeats every 20 ticks with no initial delay; the config flag is checked here and again
        // inside onSecond.
        allitemstask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
                    onSecond();
                }
            }
        }, 0, 20);
    }

    private static void stop() {
        Bukkit.getScheduler().cancelTask(allitemstask);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Players online at enable time were added by addAllPlayersToBossBar; later joiners are
        // added here while the challenge is configured on.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @EventHandler
    public void onJoin(PlayerPickupItemEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
                // Only survival players count, so creative or spectator players cannot complete an
                // item.
                if (event.getPlayer().getGameMode() != GameMode.SURVIVAL) {
                    return;
                }
                if (event.getItem().getItemStack().getType() == material) {
                    Bukkit.broadcastMessage(" ");
                    Bukkit.broadcastMessage(lang.PREFIX_ALLITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + event.getPlayer().getName() + " §7gefunden!" : " The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + event.getPlayer().getName() + "§7!"));
                    foundItem = true;
                }
            }
        }
    }

    @EventHandler
    public void onJoin(CraftItemEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
                if (event.getWhoClicked().getGameMode() != GameMode.SURVIVAL) {
                    return;
                }
                // For a craft, the current item is the crafted result.
                if (event.getCurrentItem().getType() == material) {
                    Player p = (Player) event.getWhoClicked();

                    Bukkit.broadcastMessage(" ");
                    Bukkit.broadcastMessage(lang.PREFIX_ALLITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + p.getName() + " §7gefunden!" : " The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + p.getName() + "§7!"));
                    foundItem = true;
                }
            }
        }
    }

    @EventHandler
    public void onJoin(InventoryClickEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
                if (event.getWhoClicked().getGameMode() != GameMode.SURVIVAL) {
                    return;
                }
                // The null check covers clicks where there is no current item.
                if (event.getCurrentItem() != null && event.getCurrentItem().getType() == material) {
                    Player p = (Player) event.getWhoClicked();

                    Bukkit.broadcastMessage(" ");
                    Bukkit.broadcastMessage(lang.PREFIX_ALLITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + p.getName() + " §7gefunden!" : " The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + p.getName() + "§7!"));
                    foundItem = true;
                }
            }
        }
    }

    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

    private static void setupItems() {
        // Starts from the full item list and removes each material already recorded; a stored name
        // that matches no material gives null, which removes nothing from a list without nulls.
        toFind = RandomizerUtil.getAllItemsItems();
        for (String item : AllItemsConfig.getConfig().getStringList("Items")) {
            toFind.remove(Material.getMaterial(item));
        }

        // "NONE" (written by resetConfig) means no target is saved yet, so a new one is drawn and
        // persisted; any other value restores the saved target.
        if (!AllItemsConfig.getConfig().getString("Current-item").equals("NONE")) {
            material = Material.getMaterial(AllItemsConfig.getConfig().getString("Current-item"));
        }
        else {
            material = toFind.get(materialRandom.nextInt(toFind.size()));
            String name = material.name();
            AllItemsConfig.getConfig().set("Current-item", name);
            AllItemsConfig.saveConfig();
            AllItemsConfig.reload();
        }
    }

    /**
     * Resets only the file: found items are cleared and the target becomes "NONE", so the next
     * setupItems starts from the full list; the in-memory list and target are left as they are.
     */
    public static void resetConfig() {
        AllItemsConfig.getConfig().set("Items", null);
        AllItemsConfig.getConfig().set("Current-item", "NONE");
        AllItemsConfig.saveConfig();
        AllItemsConfig.reload();
    }

    /**
     * Copies the stored names, appends this one, writes the list back, then removes the material
     * from toFind so the file and the list stay in step.
     */
    private static void insertItem(Material material) {
        String name = material.name();
        ArrayList<String> items = new ArrayList<>();
        for (String item : AllItemsConfig.getConfig().getStringList("Items")) {
            items.add(item);
        }
        items.add(name);

        AllItemsConfig.getConfig().set("Items", items);
        AllItemsConfig.saveConfig();
        AllItemsConfig.reload();
        toFind.remove(material);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any argument makes it show the usage text and return false, which also lets Bukkit show
        // the command's usage.
        if (args.length > 0) {
            sender.sendMessage(lang.touse + " §c/skipitem");
            return false;
        }

        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
            sender.sendMessage(lang.ALLITEMS_NOTACTIVE);
            return true;
        }

        Bukkit.broadcastMessage(" ");
        // Treats the current item as found by the sender, so it is skipped on the next onSecond; a
        // sender that is not a player is named "Console".
        Bukkit.broadcastMessage(lang.PREFIX_ALLITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + (sender instanceof Player ? sender.getName() : "Console") + " §7gefunden!" : " The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + (sender instanceof Player ? sender.getName() : "Console") + "§7!"));
        foundItem = true;
        return true;
    }
}
