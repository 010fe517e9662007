package de.dratelor.challenges.utils;

import com.dratelor.java.MathUtils;

import de.dratelor.challenges.ChallengeSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Shared helpers: text, numbers, players, inventories and files.
 */
public class Utils {

    public static final String colorByte = "§";
    public static final String dot = "●";
    public static final String x = "✘";
    public static final String v = "✔";

    /**
     * The minor version of the running server, e.g. 18 for "1.18.2-R0.1-SNAPSHOT".
     */
    public static int getServerVersion() {
        return Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].split("\\.")[1]);
    }

    /**
     * Turns an enum or key name into words, e.g. "DIAMOND_ORE" gives "Diamond Ore".
     */
    public static String getName(String enumName) {
        StringBuilder name = new StringBuilder();
        for (String word : enumName.toLowerCase().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(" ");
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /**
     * Seconds as "hh:mm:ss", with the days in front once there are any, e.g. 93784 gives
     * "1d 02:03:04".
     */
    public static String getTimeDisplay(long seconds) {
        long days = seconds / 86_400L;
        long hours = seconds % 86_400L / 3_600L;
        long minutes = seconds % 3_600L / 60L;
        long secs = seconds % 60L;
        String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "d " + time : time;
    }

    public static boolean isInt(String string) {
        return MathUtils.isInt(string);
    }

    public static int getRandomIntBetween(int min, int max) {
        return MathUtils.getRandomIntBetween(min, max);
    }

    /**
     * "@s" names the sender and "@r" a random online player; any other string is a player name.
     * Returns null when no online player matches.
     */
    public static Player getPlayerByStringForCommand(Player sender, String name) {
        if (name.equalsIgnoreCase("@s")) return sender;
        if (name.equalsIgnoreCase("@r")) return getRandomPlayer();
        return Bukkit.getPlayer(name);
    }

    /**
     * Returns null when nobody is online.
     */
    public static Player getRandomPlayer() {
        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        if (players.isEmpty()) return null;
        return players.get(ThreadLocalRandom.current().nextInt(players.size()));
    }

    /**
     * The same x, z and facing, standing on the highest block there.
     */
    public static Location getHighestBlock(Location location) {
        Location highest = location.clone();
        highest.setY(location.getWorld().getHighestBlockYAt(location) + 1);
        return highest;
    }

    /**
     * The plugin jar as a "jar:file:" URI, for opening it as a file system.
     */
    public static String getJarPath() {
        try {
            return "jar:" + ChallengeSystem.class.getProtectionDomain().getCodeSource().getLocation().toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Couldn't locate the plugin jar", e);
        }
    }

    /**
     * Drops every item of the player's inventory, armor included, at the player's feet.
     */
    public static void dropWholeInventory(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null || item.getType() == Material.AIR) continue;
            player.getWorld().dropItem(player.getLocation(), item);
        }
        player.getInventory().clear();
    }

    /**
     * Shuffles the 36 storage slots; armor and the off hand stay where they are.
     */
    public static void shuffleInventory(Player player) {
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> contents = Arrays.asList(inventory.getStorageContents());
        Collections.shuffle(contents);
        inventory.setStorageContents(contents.toArray(new ItemStack[0]));
    }

    /**
     * A random empty storage slot, or -1 when there is none.
     */
    public static int getRandomFreeSlot(Player player) {
        ItemStack[] contents = player.getInventory().getStorageContents();
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null || contents[i].getType() == Material.AIR) free.add(i);
        }
        if (free.isEmpty()) return -1;
        return free.get(ThreadLocalRandom.current().nextInt(free.size()));
    }

    /**
     * Copies "datapacks/&lt;name&gt;.zip" from the plugin jar into the main world's datapacks folder.
     */
    public static void installDatapack(String name) {
        File target = getDatapackFile(name);
        try (InputStream in = ChallengeSystem.class.getClassLoader().getResourceAsStream("datapacks/" + name + ".zip")) {
            if (in == null) {
                ChallengeSystem.getPlugin().getLogger().warning("Datapack " + name + " is not in the plugin jar");
                return;
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ChallengeSystem.getPlugin().getLogger().warning("Couldn't install datapack " + name + ": " + e.getMessage());
        }
    }

    public static void removeDatapack(String name) {
        try {
            Files.deleteIfExists(getDatapackFile(name).toPath());
        } catch (IOException e) {
            ChallengeSystem.getPlugin().getLogger().warning("Couldn't remove datapack " + name + ": " + e.getMessage());
        }
    }

    private static File getDatapackFile(String name) {
        return new File(new File(Bukkit.getWorlds().get(0).getWorldFolder(), "datapacks"), name + ".zip");
    }

    /**
     * Slabs and stairs, which a player stands inside rather than on top of.
     */
    public static boolean isHalfBlock(Material material) {
        return material.name().endsWith("_SLAB") || material.name().endsWith("_STAIRS");
    }

}
