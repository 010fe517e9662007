package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Breaking a block turns its whole column, from the world's minimum to its maximum height, into
 * air. The broken block itself is left to the normal break, so it still drops.
 */
public class JackhammerChallenge extends BasicChallenge {

    public JackhammerChallenge() {
        super("Jackhammer", "jackhammer", false);
        // World#getMinHeight exists from 1.17 on.
        this.minVersion = 17;
        this.materialDisabled = Material.STONE_PICKAXE;
        this.materialEnabled = Material.NETHERITE_PICKAXE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        Block broken = event.getBlock();
        World world = broken.getWorld();
        for (int y = world.getMinHeight(); y < world.getMaxHeight(); y++) {
            if (y == broken.getY()) continue;
            Block block = world.getBlockAt(broken.getX(), y, broken.getZ());
            // Portals and end portal frames are kept, as in The Floor is Air.
            if (block.getType() == Material.AIR || block.getType() == Material.END_PORTAL_FRAME || block.getType() == Material.END_PORTAL || block.getType() == Material.NETHER_PORTAL) continue;
            block.setType(Material.AIR);
        }
    }
}
