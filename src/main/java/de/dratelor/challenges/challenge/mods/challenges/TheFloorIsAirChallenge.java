/*
 * Clears the whole column of blocks at a player's position a set number of seconds after that
 * player moves onto another block. The delay is the property value, and each qualifying move
 * schedules its own removal, so a walking player leaves a trail of empty columns behind.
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

public class TheFloorIsAirChallenge extends SimplePropertyChallenge {

    public TheFloorIsAirChallenge() {
        super("The Floor is Air", "air-floor", 10, false);
        this.materialDisabled = Material.GLASS;
        this.materialEnabled = Material.BLUE_STAINED_GLASS;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event){
        if(canBeExecuted()){
            if(Challenge.ignorePlayer(event.getPlayer())) return;
            if(event.getFrom().getBlock().equals(event.getTo().getBlock())) return;
            Location location = event.getPlayer().getLocation();
            // Delay is value seconds converted to ticks, so 10 gives 200; the column is taken at
            // the player's location as read when the event fired.
            Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> replaceAllBlocks(location, Material.AIR), value.getValue() * 20L);
        }
    }

    public void replaceAllBlocks(Location location, Material material){
        // Covers the world's min height up to but not including its max height; end portal frames,
        // end portals and nether portals are left in place.
        for(int i = location.getWorld().getMinHeight(); i<location.getWorld().getMaxHeight(); i++){
            // Mutates the passed location, so after the call its Y is the top layer.
            location.setY(i);
            if(location.getBlock().getType() != Material.END_PORTAL_FRAME && location.getBlock().getType() != Material.END_PORTAL && location.getBlock().getType() != Material.NETHER_PORTAL)
            location.getBlock().setType(material);
        }
    }

}
