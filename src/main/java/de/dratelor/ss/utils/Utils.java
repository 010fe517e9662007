package de.Dratelor.ss.utils;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Shared helpers of the plugin: language, names, server version, inventories and world folders.
 */
public class Utils {

	private static final Random random = new Random();

	/**
	 * The developer key this build accepts. None ships with the plugin, so no configured value can
	 * match it.
	 */
	private static final String DEV_KEY = null;

	/**
	 * "DE_de" or "EN_en" from the config key Language. Callers only compare it with "DE_de", so
	 * anything else counts as English.
	 */
	public static String getLanguage() {
		return Main.getPlugin().getConfig().getString("Language", "DE_de");
	}

	/**
	 * Turns an enum constant name into words, e.g. DIAMOND_ORE into "Diamond Ore".
	 */
	public static String getEnumName(String name) {
		StringBuilder builder = new StringBuilder();
		for (String word : name.toLowerCase().split("_")) {
			if (word.isEmpty())
				continue;
			if (builder.length() > 0)
				builder.append(' ');
			builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return builder.toString();
	}

	/**
	 * The minor Minecraft version, e.g. 16 for "1.16.5-R0.1-SNAPSHOT".
	 */
	public static int getServerVersion() {
		String[] parts = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
		try {
			return Integer.parseInt(parts[1]);
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Compares the configured DevKey with the key this build accepts. No key ships, so this is
	 * always false.
	 */
	public static boolean isValidDevKey() {
		String key = Main.getPlugin().getConfig().getString("DevKey");
		return key != null && key.equals(DEV_KEY);
	}

	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The spot standing on the highest block of the location's column, centred on the block and
	 * keeping the location's view direction.
	 */
	public static Location getHighestBlock(Location location) {
		Location highest = location.getWorld().getHighestBlockAt(location).getLocation().add(0.5, 1, 0.5);
		highest.setYaw(location.getYaw());
		highest.setPitch(location.getPitch());
		return highest;
	}

	/**
	 * A random empty slot of the main inventory (0 to 35), or -1 when it is full.
	 */
	public static int getRandomFreeSlot(Player p) {
		List<Integer> free = new ArrayList<>();
		for (int i = 0; i < 36; i++) {
			if (p.getInventory().getItem(i) == null)
				free.add(i);
		}
		if (free.isEmpty())
			return -1;
		return free.get(random.nextInt(free.size()));
	}

	/**
	 * A random online player, or null when nobody is online.
	 */
	public static Player getRandomPlayer() {
		List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
		if (players.isEmpty())
			return null;
		return players.get(random.nextInt(players.size()));
	}

	/**
	 * Both bounds are included.
	 */
	public static int randomIntBetween(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}

	/**
	 * Blocks lower than a full block that a player stands inside: slabs, stairs, carpets, beds,
	 * snow layers and the like.
	 */
	public static boolean isHalfBlock(Material material) {
		String name = material.name();
		return name.endsWith("_SLAB") || name.endsWith("_STAIRS") || name.endsWith("_CARPET") || name.endsWith("_BED")
				|| name.equals("SNOW") || name.equals("FARMLAND") || name.equals("GRASS_PATH") || name.equals("DIRT_PATH")
				|| name.equals("SOUL_SAND") || name.equals("HONEY_BLOCK") || name.equals("DAYLIGHT_DETECTOR")
				|| name.equals("ENCHANTING_TABLE") || name.equals("STONECUTTER");
	}

	/**
	 * Drops every item of the player's inventory at their feet and empties it.
	 */
	public static void dropInventory(Player p) {
		for (ItemStack item : p.getInventory().getContents()) {
			if (item != null && item.getType() != Material.AIR)
				p.getWorld().dropItemNaturally(p.getLocation(), item);
		}
		p.getInventory().clear();
	}

	/**
	 * Puts the items of the main inventory (slots 0 to 35) into a random order.
	 */
	public static void shuffleInventory(Player p) {
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < 36; i++) {
			items.add(p.getInventory().getItem(i));
		}
		Collections.shuffle(items, random);
		for (int i = 0; i < 36; i++) {
			p.getInventory().setItem(i, items.get(i));
		}
	}

	public static void forEachPlayerOnline(Consumer<Player> action) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			action.accept(p);
		}
	}

	/**
	 * Deletes the files inside the folder, depth first, then the folder itself.
	 */
	public static boolean deleteWorld(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						deleteWorld(file);
					} else {
						file.delete();
					}
				}
			}
		}
		return path.delete();
	}

	/**
	 * Second pass after deleteWorld: removes whatever is still left of the folder. True when the
	 * folder is gone.
	 */
	public static boolean deleteWorldFINAL(File path) {
		if (path.exists())
			deleteWorld(path);
		return !path.exists();
	}

	/**
	 * Online players taking part, i.e. not in spectator mode.
	 */
	public static int getPlayers() {
		int count = 0;
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getGameMode() != GameMode.SPECTATOR)
				count++;
		}
		return count;
	}

	/**
	 * Online players in spectator mode.
	 */
	public static int getSpecs() {
		return Bukkit.getOnlinePlayers().size() - getPlayers();
	}

	/**
	 * The name of the first enabled win goal (Challenges.Geschafft), or "-" when none is on.
	 */
	public static String getGeschafft() {
		String path = "Challenges.Geschafft.";
		if (Main.getPlugin().getConfig().getBoolean(path + "Enderdragon"))
			return "Enderdragon";
		if (Main.getPlugin().getConfig().getBoolean(path + "Wither"))
			return "Wither";
		if (Main.getPlugin().getConfig().getBoolean(path + "Elderguardian"))
			return "Elder Guardian";
		if (Main.getPlugin().getConfig().getBoolean(path + "MineDiamondOre"))
			return getLanguage().equals("DE_de") ? "Diamanterz abbauen" : "Mine diamond ore";
		if (Main.getPlugin().getConfig().getBoolean(path + "Bingo"))
			return "Bingo";
		if (Main.getPlugin().getConfig().getBoolean(path + "AllItems"))
			return "All Items";
		if (Main.getPlugin().getConfig().getBoolean(path + "KillAllMobs"))
			return "Kill All Mobs";
		if (Main.getPlugin().getConfig().getBoolean(path + "SelteneDingeSuchen"))
			return getLanguage().equals("DE_de") ? "Seltene Dinge suchen" : "Find rare things";
		if (Main.getPlugin().getConfig().getInt(path + "Craftitems") > 0)
			return "Craft Items";
		if (Main.getPlugin().getConfig().getBoolean(path + "CollectItems.Enabled"))
			return "Collect Items";
		return "-";
	}

}
