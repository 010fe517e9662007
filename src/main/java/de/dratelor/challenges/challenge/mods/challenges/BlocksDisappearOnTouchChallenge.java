package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * The block a player stands on turns into air as soon as the player touches it.
 */
public class BlocksDisappearOnTouchChallenge extends BasicChallenge {

    public BlocksDisappearOnTouchChallenge() {
        super("Blocks Disappear On Touch", "blocks-disappear-on-touch", false);

        this.materialDisabled = Material.WHITE_STAINED_GLASS;
        this.materialEnabled = Material.TINTED_GLASS;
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

        if (event.getTo() == null) return;

        // Just below the feet: the block stood on, or a slab stood in.
        Block block = event.getTo().clone().subtract(0, 0.15, 0).getBlock();
        Material type = block.getType();

        // Portals and end portal frames are kept, as in The Floor is Air.
        if (type == Material.AIR || type == Material.END_PORTAL_FRAME || type == Material.END_PORTAL || type == Material.NETHER_PORTAL) return;

        block.setType(Material.AIR);
    }
}
