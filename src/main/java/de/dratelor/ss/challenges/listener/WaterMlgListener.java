/*
 * Runs a recurring water-bucket landing test in the world stored in flatWorld. A task repeating
 * every 20 ticks calls onSecond, which counts timeUntilNew down, then triggers onTimeActivation
 * and draws a new random delay between the configured minimum and maximum minutes. Activation
 * saves each survival player's inventory, position and held slot, leaves them only a water bucket
 * and teleports them high into flatWorld; 100 ticks later everything is restored and the recorded
 * water blocks are set to air. Emptying a bucket in flatWorld counts as success, and a survival
 * death there ends the challenge.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemStack;

public class WaterMlgListener implements Listener {

    public static World flatWorld;

    /**
     * Blocks where buckets were emptied in flatWorld; the restore step sets each one to air.
     */
    private static final ArrayList<Block> blocks = new ArrayList<>();
    /**
     * Seconds until the next activation. The value -1 means the countdown has run out and
     * activation happens on the next onSecond call.
     */
    private static int timeUntilNew;
    private static Random newRandom;
    private static int mlgcount;
    private static int watertaks, maxtime, mintime;

    public static void onEnable() {

        mlgcount = 0;

        maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.WaterMLG.MaxMinutes") * 60;
        mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.WaterMLG.MinMinutes") * 60;

        newRandom = new Random();

        // Equal bounds give a fixed delay. Otherwise nextInt(max - min) + min picks a value from
        // min up to max - 1, so bounds of 5 and 10 minutes give 300 to 599 seconds.
        if (maxtime == mintime) {
            timeUntilNew = maxtime;
        } else timeUntilNew = newRandom.nextInt((maxtime - mintime)) + mintime;

        // Starts the repeating task; onDisable cancels it through onStop.
        onStart();
    }

    public static void onDisable() {
        newRandom = null;

        onStop();
    }

    public static void onTimeUpdate() {
        // Recomputes only while the mode is enabled, and restarts the countdown with a new delay
        // instead of keeping the time already elapsed.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {

            maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.WaterMLG.MaxMinutes") * 60;
            mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.WaterMLG.MinMinutes") * 60;

            if (maxtime == mintime) {
                timeUntilNew = maxtime;
            } else timeUntilNew = newRandom.nextInt((maxtime - mintime)) + mintime;
        }
    }

    public static void onSecond() {
        if (Challenge.isEneabled() && Challenge.isStarted() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {
            if (timeUntilNew != -1) {
                timeUntilNew--;
                // Reaching zero only sets -1, and activation happens on the following call, so a
                // delay of 300 fires on the 301st call.
                if (timeUntilNew <= 0) {
                    timeUntilNew = -1;
                }
            } else {
                onTimeActivation();
                // The next delay is drawn right after activation is scheduled, so the countdown
                // already runs during the 200-tick MLG sequence.
                if (maxtime == mintime) {
                    timeUntilNew = maxtime;
                } else timeUntilNew = newRandom.nextInt((maxtime - mintime)) + mintime;
            }
        }
    }

    public static void onTimeActivation() {
        if (Challenge.isEneabled() && Challenge.isStarted()) {

            // Each pass changes only y, so every iteration loads the same chunk at x 0.5, z 0.5 of
            // flatWorld.
            final Location chunkLocation = new Location(flatWorld, 0.5, 100, 0.5);

            for (Player player : Bukkit.getOnlinePlayers()) {
                final Location startLocation = chunkLocation.add(0, 50, 0);
                final Chunk chunk = startLocation.getChunk();

                chunk.load(true);

            }

            Bukkit.getConsoleSender().sendMessage(lang.PREFIX_CHALLENGE_MLG + " §c§lMLG!");
            // Players are moved 100 ticks after this, which is 5 seconds at 20 ticks per second.
            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {

                final Location location = new Location(flatWorld, 0.5, 100, 0.5);

                final HashMap<Player, ItemStack[]> playerInventories = new HashMap<>();
                final HashMap<Player, Location> playerLocations = new HashMap<>();
                final HashMap<Player, Integer> playerSlots = new HashMap<>();

                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.getGameMode() == GameMode.SURVIVAL) {
                        // The three maps are filled only for survival players, so only those
                        // players are moved and later restored.
                        playerInventories.put(player, player.getInventory().getContents().clone());
                        playerLocations.put(player, player.getLocation().clone());
                        playerSlots.put(player, player.getInventory().getHeldItemSlot());

                        // add changes location itself, so the first survival player starts at x
                        // 50.5, the next at 100.5 and so on, all at y 100. clone stops later
                        // shifts from moving a start point that was already used.
                        Location startLocation = location.add(50, 0, 0).clone();
                        Chunk chunk = startLocation.getChunk();

                        chunk.load(true);

                        player.getInventory().clear();
                        // Slot 4 is the middle hotbar slot, and selecting it puts the bucket in
                        // the player's hand.
                        player.getInventory().setItem(4, new ItemStack(Material.WATER_BUCKET));
                        player.getInventory().setHeldItemSlot(4);
                        player.teleport(startLocation);
                        player.sendMessage(lang.PREFIX_CHALLENGE_MLG + " §c§lMLG!");
                    }
                }

                // The counter goes up once per activation, not once per player, and onPlace shows
                // it in the success message.
                mlgcount++;


                // The restore waits another 100 ticks, so players have about 5 seconds from the
                // teleport to land.
                Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                    for (Map.Entry<Player, ItemStack[]> entry : playerInventories.entrySet()) {
                        // An exception for one player is swallowed, so the loop still restores the
                        // remaining players.
                        try {
                            entry.getKey().getInventory().setContents(entry.getValue());
                            entry.getKey().teleport(playerLocations.get(entry.getKey()));
                            entry.getKey().getInventory().setHeldItemSlot(playerSlots.get(entry.getKey()));
                        } catch (Exception ignore) {
                        }
                    }
                    // Each recorded block becomes air, with physics applied.
                    for (Block block : blocks) {
                        block.setType(Material.AIR, true);
                    }

                }, 100);
            }, 100);
        }
    }

    public static void onStart() {
        watertaks = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                onSecond();
            }
        }, 0, 20);
    }

    public static void onStop() {
        Bukkit.getScheduler().cancelTask(watertaks);
    }

    @EventHandler
    public void onPlace(PlayerBucketEmptyEvent event) {

        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {
            // The world is compared by reference, so buckets emptied in any other world are
            // ignored.
            if (event.getBlock().getLocation().getWorld() == flatWorld) {
                blocks.add(event.getBlock());
                event.getPlayer().sendMessage(lang.PREFIX_CHALLENGE_MLG + (Utils.getLanguage().equals("DE_de") ? " §a§lGeschafft! §7Das war dein §c" + mlgcount + ". §7Mlg." : " §a§lSuccess! §7That was your §c" + mlgcount + ". §7Mlg."));
            }
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {
            // Only survival deaths in flatWorld end the challenge; setting the death message to
            // null removes the normal message, and the broadcast replaces it.
            if (event.getEntity().getLocation().getWorld() == flatWorld) {
                if (event.getEntity() instanceof Player) {
                    if (event.getEntity().getGameMode() == GameMode.SURVIVAL) {
                        event.setDeathMessage(null);
                        Challenge.endChallenge();
                        Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + event.getEntity().getName() + " §7hat den Mlg nicht geschafft!" : " The player §c§l" + event.getEntity().getName() + " §7failed his MLG!"));
                        Challenge.EndMessage();
                    }
                }
            }
        }
    }
}
