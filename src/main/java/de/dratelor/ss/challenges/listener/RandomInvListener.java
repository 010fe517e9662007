/*
 * Periodically shuffles and partly drops the inventories of survival players. onEnable reads the
 * min and max from config, rolls a countdown and starts a repeating task that calls onSecond every
 * 20 ticks. onSecond counts down and, at zero, runs randomizeInv on every survival player and
 * rolls a new countdown. onDisable cancels the task and clears newRandom, which onTimeUpdate
 * treats as the sign that the challenge is off. All state is static and shared.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RandomInvListener {

    /**
     * Countdown measured in task runs; the value -1 makes onSecond reroll without counting down.
     */
    static int timeUntilNew;
    static int mintime;
    static int maxtime;
    private static Random newRandom;
    /**
     * Task id from scheduleSyncRepeatingTask, which onStop needs to cancel the task.
     */
    static int randominvtask;


    static int toRand;
    static int toDrop;
    static Random rand;

    public static void onEnable() {
        newRandom = new Random();
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RandomInv.MaxMinutes");
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RandomInv.MinMinutes");
        if (maxtime != mintime) {
            // nextInt(max - min) + min yields min up to max - 1, so bounds 2 and 5 give a
            // countdown of 2, 3 or 4. nextInt throws when max is below min.
            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
        } else {
            timeUntilNew = maxtime;
        }
        onStart();
    }

    public static void onDisable() {
        onStop();
        newRandom = null;
    }

    /**
     * Rereads the bounds and rolls a new countdown; while the challenge is off there is nothing to
     * update, onEnable rolls it then.
     */
    public static void onTimeUpdate() {
        if (newRandom == null) return;
        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RandomInv.MaxMinutes");
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.RandomInv.MinMinutes");
        if (maxtime != mintime) {
            timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
        } else {
            timeUntilNew = maxtime;
        }
    }


    public static void onSecond() {
        // The task in onStart already checks these gates; repeating them here also guards direct
        // calls.
        if (!Challenge.isEneabled() || !Challenge.isStarted()) return;
        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomInv.Enabled"))return;
        if (timeUntilNew != -1) {
            timeUntilNew = timeUntilNew - 1;
            // Using <= 0 also fires when the rolled countdown was 0, as with both bounds set to 0,
            // because the decrement takes it to -1.
            if (timeUntilNew <= 0) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (p.getGameMode() == GameMode.SURVIVAL)
                        randomizeInv(p);
                }
                if (maxtime != mintime) {
                    timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
                } else {
                    timeUntilNew = maxtime;
                }
            }
        } else {
            if (maxtime != mintime) {
                timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
            } else {
                timeUntilNew = maxtime;
            }
        }
    }

    public static void onStart() {
        randominvtask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (Challenge.isEneabled()) {
                    if (Challenge.isStarted()) {
                        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomInv.Enabled")) {
                            onSecond();
                        }
                    }
                }
            }
        }, 0, 20);
    }

    public static void onStop() {
        Bukkit.getScheduler().cancelTask(randominvtask);
    }




    public static void randomizeInv(Player p) {

        // Integer division gives a tenth of the storage slots, rounded down, so 36 slots give 3
        // slots to move and 3 to drop.
        toRand = Math.toIntExact(Math.round(p.getInventory().getStorageContents().length / 10));
        toDrop = Math.toIntExact(Math.round(p.getInventory().getStorageContents().length / 10));

        List<Integer> items = new ArrayList<Integer>();
        // All storage slots are the candidates for both selections.
        for(int i = 0; i < p.getInventory().getStorageContents().length; i++) {
            items.add(i);
        }

        List<Integer> itemsToRandomize = new ArrayList<Integer>();
        List<Integer> itemsToDrop = new ArrayList<Integer>();

        while(itemsToRandomize.size() < toRand) {
            rand = new Random();
            Integer item = items.get(rand.nextInt(items.size()));
            itemsToRandomize.add(item);
            // The Integer argument selects remove(Object), which deletes that slot number rather
            // than the element at that index, so the two selections never share a slot.
            items.remove(item);
        }
        while(itemsToDrop.size() < toDrop) {
            rand = new Random();
            Integer item = items.get(rand.nextInt(items.size()));
            itemsToDrop.add(item);
            items.remove(item);
        }

        for(int i = 0; i < p.getInventory().getStorageContents().length; i++) {
            // Selected slots that are empty are skipped, so fewer items than toRand or toDrop may
            // be affected.
            if(p.getInventory().getItem(i) == null) {
            } else {
                if(itemsToDrop.contains(i)) {
                    ItemStack item = p.getInventory().getItem(i);
                    p.getInventory().setItem(i, null);
                    p.getLocation().getWorld().dropItem(p.getLocation(), item);

                }
                // The item is cleared from its slot before a free slot is requested. If it lands
                // on a later selected slot, the loop handles it again there.
                if(itemsToRandomize.contains(i)) {
                    ItemStack item = p.getInventory().getItem(i);
                    p.getInventory().setItem(i, null);
                    p.getInventory().setItem(Utils.getRandomFreeSlot(p), item);
                }
            }
        }
    }

}
