/*
 * Leaves bedrock walls along the paths of counted players. Each time such a player enters a new
 * block, the player's location at that moment is captured. After value seconds, the whole vertical
 * column there becomes bedrock, apart from end portal frames, end portals and nether portals.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class BedrockWallChallenge extends SimplePropertyChallenge {

    public BedrockWallChallenge() {
        super("Bedrock Wall", "bedrock-wall", 10, false);
        this.materialDisabled = Material.BEDROCK;
        this.materialEnabled = Material.BEDROCK;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        if (!event.getFrom().getBlock().equals(event.getTo().getBlock())) {
            // getLocation hands back a new Location, so the scheduled task keeps this position
            // even after the player moves on.
            Location location = event.getPlayer().getLocation();
            // value is in seconds and is multiplied by 20 ticks, so a value of 10 waits 200 ticks
            // before the column turns.
            Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> replaceAllBlocks(location, Material.BEDROCK), value.getValue() * 20L);
        }
    }

    public void replaceAllBlocks(Location location, Material material) {
        // Fills heights from 1 up to one below the world's max height, so y=0 and anything lower
        // stays unchanged.
        for (int i = 1; i < location.getWorld().getMaxHeight(); i++) {
            // The passed location is changed in place, so after the call its Y holds the last
            // height set.
            location.setY(i);
            if (location.getBlock().getType() != Material.END_PORTAL_FRAME &&
                    location.getBlock().getType() != Material.END_PORTAL &&
                    location.getBlock().getType() != Material.NETHER_PORTAL) {
                location.getBlock().setType(material);
            }
        }
    }
}
