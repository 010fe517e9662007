package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Chunk destruction: every "Seconds" seconds, each chunk a survival player stands in loses its top
 * layer, so the ground around the players is eaten away bit by bit.
 */
public class ChunkDestructionListener implements Listener {

	private static int seconds;
	private static int count;
	private static int destructiontask = -1;

	public static void onEnable() {
		// A second onEnable replaces the running task instead of doubling the speed.
		onDisable();
		onTimeUpdate();
		destructiontask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				onSecond();
			}
		}, 20, 20);
	}

	public static void onDisable() {
		if(destructiontask != -1) {
			Bukkit.getScheduler().cancelTask(destructiontask);
			destructiontask = -1;
		}
		count = 0;
	}

	/**
	 * Re-reads the interval and restarts the count. Seconds 0 counts as 1, the shortest step.
	 */
	public static void onTimeUpdate() {
		seconds = Math.max(1, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkDestruction.Seconds"));
		count = 0;
	}

	private static void onSecond() {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkDestruction.Enabled")) return;
		count++;
		if(count >= seconds) {
			count = 0;
			onTimeActivation();
		}
	}

	/**
	 * Removes the highest layer of every chunk with a survival player in it. Each chunk loses one
	 * layer per call, even when several players stand in it. The lowest layer of the world is
	 * never removed, and portal blocks are kept so portals stay usable.
	 */
	public static void onTimeActivation() {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		// Keyed by world and chunk coordinates, so two players in one chunk count once.
		Map<String, Chunk> chunks = new HashMap<>();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getGameMode() == GameMode.SURVIVAL) {
				Chunk chunk = p.getLocation().getChunk();
				chunks.put(chunk.getWorld().getName() + ";" + chunk.getX() + ";" + chunk.getZ(), chunk);
			}
		}
		for(Chunk chunk : chunks.values()) {
			World world = chunk.getWorld();
			int top = world.getMinHeight();
			for(int x = 0; x < 16; x++) {
				for(int z = 0; z < 16; z++) {
					top = Math.max(top, world.getHighestBlockYAt(chunk.getX() * 16 + x, chunk.getZ() * 16 + z));
				}
			}
			if(top <= world.getMinHeight()) continue;
			for(int x = 0; x < 16; x++) {
				for(int z = 0; z < 16; z++) {
					Block block = world.getBlockAt(chunk.getX() * 16 + x, top, chunk.getZ() * 16 + z);
					if(block.getType() == Material.END_PORTAL_FRAME || block.getType() == Material.END_PORTAL || block.getType() == Material.NETHER_PORTAL) continue;
					block.setType(Material.AIR);
				}
			}
		}
	}

}
