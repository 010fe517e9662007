package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Every MinMinutes to MaxMinutes minutes, all survival players are sent to a freshly built jump
 * and run in flatWorld with an empty inventory. Falling off sends a player back to the start to
 * try again; standing on the gold block at the end brings the player back to where they were, with
 * their inventory. The next countdown starts once everybody has finished.
 */
public class JumpAndRunListener implements Listener {

	/**
	 * The "jumpandrun" world, created and assigned by Main.setupWorlds.
	 */
	public static World flatWorld;

	private static final String PREFIX = "§7[§aJump And Run§7] §8»§7";
	/**
	 * The course starts at this height; the jumps between the start platform and the goal.
	 */
	private static final int START_Y = 100;
	private static final int JUMPS = 10;

	private static int timeUntilNew;
	private static int mintime, maxtime;
	private static Random newRandom;
	private static int jumpandruntask = -1;

	/**
	 * Players on the course, with what they had and where they stood before.
	 */
	private static final Map<Player, ItemStack[]> inventories = new HashMap<>();
	private static final Map<Player, Location> locations = new HashMap<>();
	private static final Map<Player, Integer> slots = new HashMap<>();
	/**
	 * Blocks of the current course, removed again once the last player has finished.
	 */
	private static final List<Block> course = new ArrayList<>();
	private static Location start;
	private static Block goal;
	private static int lowestY;

	public static void onEnable() {
		// A second onEnable replaces the running task instead of doubling it.
		if(jumpandruntask != -1) {
			Bukkit.getScheduler().cancelTask(jumpandruntask);
		}
		newRandom = new Random();
		readTimes();
		jumpandruntask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				onSecond();
			}
		}, 0, 20);
	}

	/**
	 * Stops the countdown and brings everybody still on the course back.
	 */
	public static void onDisable() {
		if(jumpandruntask != -1) {
			Bukkit.getScheduler().cancelTask(jumpandruntask);
			jumpandruntask = -1;
		}
		for(Player p : new ArrayList<>(inventories.keySet())) {
			bringBack(p);
		}
		clearCourse();
		newRandom = null;
	}

	/**
	 * Re-reads the times after a change in the settings menu and restarts the countdown. Does
	 * nothing while the challenge is off.
	 */
	public static void onUpdate() {
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun.Enabled") && newRandom != null) {
			readTimes();
		}
	}

	/**
	 * Config minutes become seconds, because onSecond counts one per call. The wait is drawn from
	 * [mintime, maxtime), e.g. 5 and 10 minutes give 300 to 599 seconds.
	 */
	private static void readTimes() {
		maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.JumpAndRun.MaxMinutes") * 60;
		mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.JumpAndRun.MinMinutes") * 60;
		if(maxtime > mintime) {
			timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
		} else {
			timeUntilNew = mintime;
		}
	}

	public static void onSecond() {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun.Enabled")) return;
		// No countdown while a course is still being run.
		if(!inventories.isEmpty()) return;
		timeUntilNew--;
		if(timeUntilNew <= 0) {
			startJumpAndRun();
			readTimes();
		}
	}

	private static void startJumpAndRun() {
		if(flatWorld == null) return;
		List<Player> players = new ArrayList<>();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getGameMode() == GameMode.SURVIVAL) players.add(p);
		}
		if(players.isEmpty()) return;

		buildCourse();
		for(Player p : players) {
			inventories.put(p, p.getInventory().getContents().clone());
			locations.put(p, p.getLocation().clone());
			slots.put(p, p.getInventory().getHeldItemSlot());
			p.getInventory().clear();
			p.setFallDistance(0);
			p.teleport(start);
			p.sendMessage(PREFIX + (Utils.getLanguage().equals("DE_de") ? " §a§lJump And Run! §7Springe bis zum §6Goldblock§7!" : " §a§lJump And Run! §7Jump to the §6gold block§7!"));
		}
	}

	/**
	 * Builds a new course along +x from a 3x3 start platform. Each jump goes 2 to 4 blocks ahead
	 * (at most 3 when it goes up, and 4 only straight ahead) and up to one block up, down or
	 * sideways, so every jump can be made. The last block is the gold goal.
	 */
	private static void buildCourse() {
		clearCourse();
		Random random = new Random();
		int x = 0;
		int y = START_Y;
		int z = 0;
		flatWorld.getChunkAt(x >> 4, z >> 4).load(true);
		for(int dx = -1; dx <= 1; dx++) {
			for(int dz = -1; dz <= 1; dz++) {
				place(flatWorld.getBlockAt(x + dx, y, z + dz), Material.QUARTZ_BLOCK);
			}
		}
		// Yaw -90 faces +x, the direction of the course.
		start = new Location(flatWorld, x + 0.5, y + 1, z + 0.5, -90, 0);
		lowestY = y;
		for(int i = 0; i <= JUMPS; i++) {
			int dy = random.nextInt(3) - 1;
			// Keeps the course between 4 below and 6 above the start.
			if(y + dy < START_Y - 4 || y + dy > START_Y + 6) dy = 0;
			int step = dy == 1 ? 2 + random.nextInt(2) : 2 + random.nextInt(3);
			x += step;
			y += dy;
			// The longest jumps go straight ahead only.
			if(step < 4) z += random.nextInt(3) - 1;
			lowestY = Math.min(lowestY, y);
			Block block = flatWorld.getBlockAt(x, y, z);
			if(i == JUMPS) {
				place(block, Material.GOLD_BLOCK);
				goal = block;
			} else {
				place(block, Material.LIME_CONCRETE);
			}
		}
	}

	private static void place(Block block, Material material) {
		block.setType(material);
		course.add(block);
	}

	private static void clearCourse() {
		for(Block block : course) {
			block.setType(Material.AIR);
		}
		course.clear();
		goal = null;
	}

	/**
	 * Gives back inventory, held slot and place. Clears the course once nobody is left on it.
	 */
	private static void bringBack(Player p) {
		ItemStack[] contents = inventories.remove(p);
		Location location = locations.remove(p);
		Integer slot = slots.remove(p);
		try {
			p.getInventory().setContents(contents);
			p.getInventory().setHeldItemSlot(slot);
			p.setFallDistance(0);
			p.teleport(location);
		} catch (Exception ignore) {
		}
		if(inventories.isEmpty()) {
			clearCourse();
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		if(!inventories.containsKey(p)) return;
		if(event.getTo().getWorld() != flatWorld) return;
		// Fell off: back to the start for another try.
		if(event.getTo().getY() < lowestY - 3) {
			p.setFallDistance(0);
			p.teleport(start);
			p.sendMessage(PREFIX + (Utils.getLanguage().equals("DE_de") ? " §cHeruntergefallen! §7Versuche es noch einmal." : " §cYou fell! §7Try again."));
			return;
		}
		if(goal != null && event.getTo().getBlock().getRelative(BlockFace.DOWN).equals(goal)) {
			bringBack(p);
			Bukkit.broadcastMessage(PREFIX + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §a§l" + p.getName() + " §7hat das Jump and Run geschafft!" : " The player §a§l" + p.getName() + " §7finished the jump and run!"));
		}
	}

	/**
	 * Nothing hurts on the course; falling is handled by onMove.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onDamage(EntityDamageEvent event) {
		if(event.getEntity() instanceof Player && inventories.containsKey(event.getEntity())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if(inventories.containsKey(event.getPlayer())) {
			event.setCancelled(true);
		}
	}

	/**
	 * A player who leaves mid-course gets inventory and place back first, so they do not log in
	 * again on the course.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if(inventories.containsKey(event.getPlayer())) {
			bringBack(event.getPlayer());
		}
	}

}
