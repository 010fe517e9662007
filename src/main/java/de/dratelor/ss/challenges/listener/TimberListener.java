package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Timber setting: breaking a log breaks every log of the same kind connected to it, so the whole
 * trunk falls.
 */
public class TimberListener implements Listener {

	/**
	 * Upper bound of logs felled by one break, so a log house or a huge tree cannot stall the
	 * server.
	 */
	private static final int MAX_LOGS = 256;

	@EventHandler(ignoreCancelled = true)
	public void onBreak(BlockBreakEvent event) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Timber")) return;
		if(event.getPlayer().getGameMode() != GameMode.SURVIVAL) return;
		Material type = event.getBlock().getType();
		if(!isLog(type)) return;

		// Walks all 26 neighbours, so diagonal branches (acacia, dark oak) are found too. The
		// broken block itself is left to the event.
		Set<Location> seen = new HashSet<>();
		ArrayDeque<Block> open = new ArrayDeque<>();
		seen.add(event.getBlock().getLocation());
		open.add(event.getBlock());
		int felled = 0;
		while(!open.isEmpty() && felled < MAX_LOGS) {
			Block current = open.poll();
			for(int x = -1; x <= 1; x++) {
				for(int y = -1; y <= 1; y++) {
					for(int z = -1; z <= 1; z++) {
						Block next = current.getRelative(x, y, z);
						if(next.getType() != type || !seen.add(next.getLocation())) continue;
						open.add(next);
					}
				}
			}
			if(current != event.getBlock()) {
				current.breakNaturally();
				felled++;
			}
		}
	}

	private static boolean isLog(Material type) {
		return type.name().endsWith("_LOG") || type == Material.CRIMSON_STEM || type == Material.WARPED_STEM;
	}

}
