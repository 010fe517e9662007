package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Anvil rain: while the challenge runs, anvils fall from above around every survival player at a
 * fixed rate. A roof over your head helps.
 */
public class AnvilRainListener implements Listener {

	/**
	 * Ticks between two showers; 40 ticks are about 2 seconds.
	 */
	private static final int PERIOD = 40;
	/**
	 * Anvils per player and shower, spread over a square of RADIUS blocks around the player.
	 */
	private static final int ANVILS = 4;
	private static final int RADIUS = 8;
	/**
	 * Blocks above the player where the anvils appear.
	 */
	private static final int HEIGHT = 25;

	private static int anviltask = -1;
	private static final Random random = new Random();

	public static void onEnable() {
		// A second onEnable replaces the running task instead of doubling the rain.
		onDisable();
		anviltask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if(Challenge.isEneabled() && Challenge.isStarted() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.AnvilRain")) {
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(p.getGameMode() == GameMode.SURVIVAL) {
							rain(p);
						}
					}
				}
			}
		}, PERIOD, PERIOD);
	}

	public static void onDisable() {
		if(anviltask != -1) {
			Bukkit.getScheduler().cancelTask(anviltask);
			anviltask = -1;
		}
	}

	@SuppressWarnings("deprecation")
	private static void rain(Player p) {
		World world = p.getWorld();
		for(int i = 0; i < ANVILS; i++) {
			// Random block column within RADIUS of the player, e.g. RADIUS 8 gives -8 to +8.
			double x = p.getLocation().getBlockX() + random.nextInt(RADIUS * 2 + 1) - RADIUS + 0.5;
			double z = p.getLocation().getBlockZ() + random.nextInt(RADIUS * 2 + 1) - RADIUS + 0.5;
			double y = Math.min(p.getLocation().getBlockY() + HEIGHT, world.getMaxHeight() - 1);
			Location location = new Location(world, x, y, z);
			// Only spawn in open air, so no anvil appears inside a mountain or a roof.
			if(location.getBlock().getType() != Material.AIR) continue;
			FallingBlock anvil = world.spawnFallingBlock(location, Material.ANVIL, (byte) 0);
			anvil.setHurtEntities(true);
			anvil.setDropItem(false);
		}
	}

}
