/*
 * Runs a timed item challenge: after a random wait, a random material is announced, and some
 * survival player must pick it up, craft it or click it in an inventory before a random deadline,
 * or the challenge is lost. Static fields hold the state. timeUntilNew counts down the wait, and
 * -1 marks a running instruction, whose seconds count counts up to time. Each onSecond call
 * advances this by one step. The event handlers only set foundItem and push count to time, so
 * onSecond settles the outcome on its next call. onEnable must run before onSecond, since it
 * builds the bar and the random generators.
 */
package de.Dratelor.ss.challenges.force;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.RandomizerUtil;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;

import java.util.List;
import java.util.Random;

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

public class ForceItemListener implements Listener{

    /**
     * One bar shared by all players; created in onEnable, only emptied in onDisable.
     */
    private static BossBar bossBar;
    /**
     * Seconds elapsed in the running instruction; the event handlers set it to time to end it
     * early.
     */
    private static int count;
    private static int timeUntilNew;
    private static int time;
    private static Material material;
    private static Random materialRandom;
    private static Random newRandom;
    private static int maxtime;
    private static int mintime;
    private static int maxtimeE;
    private static int mintimeE;
    /**
     * Set by any matching pickup, craft or click; read and cleared when the deadline is settled.
     */
    private static boolean foundItem;
    /**
     * Filled once when the class is initialised; every material draw picks from it, so an empty
     * list would make nextInt(0) throw.
     */
    private static List<Material> materials = RandomizerUtil.getForceItemItems();

    public static void onEnable() {
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MaxMinutes") * 60;
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MinMinutes") * 60;
        maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MaxMinutesE") * 60;
        mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MinMinutesE") * 60;
        materialRandom = new Random();
        newRandom = new Random();
        // The wait lands in mintime..maxtime-1 because nextInt excludes its bound, e.g. 5 and 10
        // minutes give 300..599 seconds; equal limits skip nextInt, which throws on 0.
        if (maxtime != mintime) {
            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
        } else {
            timeUntilNew = maxtime;
        }
        // A material is drawn here already, although the wait phase never shows it; a fresh one is
        // drawn when the instruction actually begins.
        material = materials.get(materialRandom.nextInt(materials.size()));
        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        foundItem = false;
        addAllPlayersToBossBar();
    }

    public static void onDisable() {
        materialRandom = null;
        newRandom = null;
        timeUntilNew = 0;
        foundItem = false;
        bossBar.removeAll();
    }

    /**
     * Re-reads the limits and restarts the wait. Only timeUntilNew == -1 marks a running
     * instruction, which keeps its countdown.
     */
    public static void onTimeUpdate() {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
            maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MaxMinutes") * 60;
            mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MinMinutes") * 60;
            maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MaxMinutesE") * 60;
            mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceItem.MinMinutesE") * 60;
            if (timeUntilNew == -1) {
                // A running instruction keeps its countdown; the wait is rerolled when it ends.
            } else if (maxtime != mintime) {
                timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
            } else {
                timeUntilNew = maxtime;
            }
        }
    }

    public static void onSecond() {
        if (Challenge.isEneabled()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
                // While not started, the bar shows the pause state and nothing counts, so both
                // phases freeze.
                if (!Challenge.isStarted()) {
                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                    bossBar.setProgress(1);
                    return;
                }
                if (Challenge.isStarted()) {
                    if (timeUntilNew != -1) {
                        timeUntilNew--;
                        // Starting an instruction resets foundItem and count, so a match made
                        // during the wait does not carry over into it.
                        if (timeUntilNew <= 0) {
                            timeUntilNew = -1;
                            if (maxtimeE != mintimeE) {
                                time = newRandom.nextInt(maxtimeE - mintimeE) + mintimeE;
                            } else {
                                time = maxtimeE;
                            }
                            material = materials.get(materialRandom.nextInt(materials.size()));
                            foundItem = false;
                            count = 0;
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
                                    ? " §a§lNeue Anweisung! §7Finde das Item §c§l" + Utils.getEnumName(material.name()) + " §7in §9§l" + Timer.getTimeDisplay(time) + "§7!"
                                    : " §a§lNew instruction! §7You have §9§l" + Timer.getTimeDisplay(time) + " §7to find the item §c§l" + Utils.getEnumName(material.name()) + "§7!"));
                        }
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setProgress(1);
                        bossBar.setTitle(lang.FORCEbossbarWaitingForItem);
                        return;
                    }
                    // A find sets count to time, so this increment puts count past time and the
                    // check below settles the outcome within a second.
                    count++;
                    if (count >= time) {
                        // Nobody matched the material before the deadline: pause the timer, show
                        // the lost title and switch everyone to spectator.
                        if (!foundItem) {
                            Timer.pause(false);
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);
                            }
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(lang.FORCE_ITEM_messageOnFail.replace("%material%", Utils.getEnumName(material.name())));
                            Challenge.EndMessage();
                            // An exception while switching game modes is swallowed, so the wait
                            // below is still drawn.
                            try {
                                for (Player p : Bukkit.getOnlinePlayers()) {
                                    p.setGameMode(GameMode.SPECTATOR);
                                }
                            } catch (Exception exception) {
                            }
                            foundItem = false;
                        } else {
                            // The earliest next start is the current timer reading plus mintime,
                            // the shortest possible wait.
                            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
                                    ? " §aNächste Anweisung in frühestens §2" : " §aNext instruction in the earliest §2") + Timer
                                    .getTimeDisplay(Timer.getCurrentSeconds() + mintime));
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                            }
                            foundItem = false;
                        }
                        // Both outcomes draw a new wait, which also leaves the -1 phase so the
                        // next call runs the wait branch.
                        if (maxtime != mintime) {
                            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
                        } else {
                            timeUntilNew = maxtime;
                        }
                        // The bar is set to the waiting state before returning, so a settled
                        // instruction never shows its own progress or colour.
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setProgress(1);
                        bossBar.setTitle(lang.FORCEbossbarWaitingForItem);
                        return;
                    }
                    // With time 300: green up to count 99, yellow from 100 (0.333), red from 199
                    // (0.663).
                    if ((double) count / (double) time > 0.66) {
                        bossBar.setColor(BarColor.RED);
                    } else if ((double) count / (double) time > 0.33) {
                        bossBar.setColor(BarColor.YELLOW);
                    } else {
                        bossBar.setColor(BarColor.GREEN);
                    }
                    bossBar.setTitle("§7" + lang.TRANSLATION_word_item + ": §e" + Utils.getEnumName(material.name()) + " §8§l" + lang.line + " §7" + lang.TRANSLATION_word_time + ": §a" + Timer.getTimeDisplay(time - count));
                    // Remaining time is time - count, shown beside the item's display name.
                    bossBar.setProgress(Math.min(1, (double) count / time));
                }
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    /**
     * These handlers share the name onJoin; Bukkit dispatches each one by its parameter's event
     * type, so pickups, crafts and clicks are handled separately.
     */
    @EventHandler
    public void onJoin(PlayerPickupItemEvent event) {
        if (Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
                    if(event.getPlayer().getGameMode() != GameMode.SURVIVAL) return;
                    // Only the material is compared, so a stack of any size counts; a repeat find
                    // just repeats the message and keeps count at time.
                    if(event.getItem().getItemStack().getType() == material) {
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de")
                                ? "Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + event.getPlayer().getName() + " §7gefunden!"
                                : "The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + event.getPlayer().getName() + "§7!"));
                        // During the wait phase a match has no lasting effect, because the wait
                        // branch returns before count is read and the next instruction resets both
                        // fields.
                        foundItem = true;
                        count = time;
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setProgress(1);
                        bossBar.setTitle(lang.FORCEbossbarWaitingForItem);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onJoin(CraftItemEvent event) {
        if (Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
                    if(event.getWhoClicked().getGameMode() != GameMode.SURVIVAL) return;
                    // The crafted result counts as soon as the craft event fires, before the item
                    // reaches an inventory.
                    if(event.getCurrentItem().getType() == material) {
                        Player p = (Player) event.getWhoClicked();
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de")
                                ? "Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + p.getName() + " §7gefunden!"
                                : "The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + p.getName() + "§7!"));
                        foundItem = true;
                        count = time;
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setProgress(1);
                        bossBar.setTitle(lang.FORCEbossbarWaitingForItem);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onJoin(InventoryClickEvent event) {
        if (Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
                    if(event.getWhoClicked().getGameMode() != GameMode.SURVIVAL) return;
                    // Clicking an empty slot yields no current item
                    if(event.getCurrentItem() != null && event.getCurrentItem().getType() == material) {
                        // Any click on a slot holding the material counts, so taking it out of a
                        // container scores as well.
                        Player p = (Player) event.getWhoClicked();
                        Bukkit.broadcastMessage(" ");
                        Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de")
                                ? "Das Item §c§c" + Utils.getEnumName(material.name()) + " §7wurde von §9" + p.getName() + " §7gefunden!"
                                : "The item §c§l" + Utils.getEnumName(material.name()) + " §7was found by §9" + p.getName() + "§7!"));
                        foundItem = true;
                        count = time;
                        bossBar.setColor(BarColor.WHITE);
                        bossBar.setProgress(1);
                        bossBar.setTitle(lang.FORCEbossbarWaitingForItem);
                    }
                }
            }
        }
    }

    /**
     * Only players online at enable time are added here; onJoin covers later arrivals.
     */
    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }
    }

}
