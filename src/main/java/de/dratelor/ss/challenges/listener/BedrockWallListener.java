/*
 * Whenever a survival player moves into a different block during a running challenge, schedules a
 * bedrock column to replace the world at the player's position after a configured number of
 * seconds. The delay is reread from the config by each of onEnable, onDisable and onUpdateSeconds,
 * and is read again only when a wall is scheduled, so a change affects only walls scheduled
 * afterwards.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class BedrockWallListener implements Listener {


    private static int seconds;

    public static void onEnable() {
        seconds = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds");
    }

    public static void onDisable() {
        seconds = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds");
    }

    public static void onUpdateSeconds() {
        seconds = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds");
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted()) {
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.BedrockWall.Enabled")) {
                if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                    // Moves inside the same block, including turning in place, schedule nothing.
                    if (event.getFrom().getBlock().equals(event.getTo().getBlock())) {
                        return;
                    }
                    // The position is captured now, so the wall goes up where the player stood;
                    // seconds * 20 turns seconds into ticks.
                    Location location = event.getPlayer().getLocation();
                    // Build the wall after the configured delay in seconds
                    Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> replaceAllBlocks(location, Material.BEDROCK), seconds *20);
                }
            }
        }
    }
    /**
     * Moves the given location upward from y 1 to one below the world's maximum height and sets
     * each block to the material; y 0 is never changed, and end portal frames, end portals and
     * nether portal blocks are skipped so portals stay intact.
     */
    public void replaceAllBlocks(Location location, Material material) {
        for(int height = 1; height < location.getWorld().getMaxHeight(); height++) {
            location.setY(height);
            if (location.getBlock().getType() == Material.END_PORTAL_FRAME || location.getBlock().getType() == Material.END_PORTAL || location.getBlock().getType() == Material.NETHER_PORTAL) continue;
            location.getBlock().setType(material);
        }
    }
}
