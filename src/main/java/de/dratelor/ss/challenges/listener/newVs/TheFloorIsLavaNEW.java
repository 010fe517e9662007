/*
 * Schedules the floor under a survival player to become magma and later lava while the challenge
 * is enabled, started and FloorIsLava is configured. When LavaToBlock is configured, the lava
 * later becomes stone. Each qualifying move event schedules its own delayed tasks for that block,
 * with the delays scaled by value.
 */
package de.Dratelor.ss.challenges.listener.newVs;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class TheFloorIsLavaNEW implements Listener {

    /**
     * Delay unit in seconds, scaled to ticks as 20*value. With 10, the block becomes magma at 200
     * ticks, lava at 400 ticks and stone at 800 ticks.
     */
    private int value = 10;

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event){
        if(Challenge.isEneabled()){
            if(Challenge.isStarted()){
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava")){
                    if(event.getPlayer().getGameMode() == GameMode.SURVIVAL){
                        // Continues only when from and to lie in the same block. Every such move
                        // inside one block schedules a new set of tasks.
                        if(!event.getFrom().getBlock().equals(event.getTo().getBlock())){
                            return;
                        }
                        Location location = event.getPlayer().getLocation();

                        // A half block that is not a slab counts as the floor itself; otherwise
                        // the floor is the block below the feet.
                        if(Utils.isHalfBlock(location.getBlock().getType()) && !location.getBlock().getType().name().contains("SLAB")){
                            // the player stands inside a half block, so that block is the floor
                        }else {
                            location.subtract(0, 1, 0);
                        }

                        // Passable blocks, portals, obsidian and slabs are never converted.
                        if(location.getBlock().isPassable() || location.getBlock().getType() == Material.END_PORTAL || location.getBlock().getType() == Material.END_PORTAL_FRAME || location.getBlock().getType() == Material.NETHER_PORTAL || location.getBlock().getType() == Material.OBSIDIAN || location.getBlock().getType().name().contains("SLAB")){
                            return;
                        }
                        Block block = location.getBlock();

                        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
                            // Skips the magma step if the block is already lava, for example after
                            // an earlier event's lava task has run.
                            if(block.getType() == Material.LAVA){
                                return;
                            }
                            block.setType(Material.MAGMA_BLOCK);
                        }, 20*value);

                        // Runs at twice the magma delay and sets lava whatever the block's type is
                        // by then.
                        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> block.setType(Material.LAVA), 20*value*2);

                        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.LavaToBlock")){
                            // Runs at four times the base delay, which is after the lava step.
                            Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> block.setType(Material.STONE), 20*value*4);
                        }
                    }
                }
            }
        }
    }
}
