package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Bedrock path: the block a survival player walks on turns into bedrock.
 */
public class BedrockPathListener implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Bedrockpath")) {
				if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					Block below = event.getTo().getBlock().getRelative(BlockFace.DOWN);
					// Air, water, plants and other passable blocks stay, so jumping or swimming
					// leaves no bedrock in the air.
					if(below.isPassable()) return;
					// Portal blocks and frames are kept so portals stay usable.
					if(below.getType() == Material.BEDROCK || below.getType() == Material.END_PORTAL_FRAME || below.getType() == Material.END_PORTAL || below.getType() == Material.NETHER_PORTAL) return;
					below.setType(Material.BEDROCK);
				}
			}
		}
	}

}
